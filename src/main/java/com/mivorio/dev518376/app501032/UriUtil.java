/*
 * Scheme and text checks on a Uri that decide how a link is handled and how it is shown. None of
 * them change their input.
 */
package com.mivorio.dev518376.app501032;

import android.net.Uri;

/**
 * How the website screen reads the addresses it is asked to open.
 */
public final class UriUtil {
    /** The app's own scheme, which is always handed to another app. */
    public static boolean isSpecialScheme(Uri uri) {
        return "mivorio".equals(uri.getScheme());
    }

    /** The address without its scheme and "//", e.g. "mivorio://open/a" gives "open/a". */
    public static String getDisplayUrl(Uri uri) {
        String url = uri.toString();
        String scheme = uri.getScheme();
        if (scheme != null) {
            // Cuts the scheme and its colon; for example, "tel:555" becomes "555".
            url = url.substring(scheme.length() + 1);
        }
        // The "//" check also strips the leading slashes of a scheme-less "//host/x".
        return url.startsWith("//") ? url.substring(2) : url;
    }

    /** Drops one trailing "/". */
    public static String formatUrl(String url) {
        // Only one slash goes, so "a//" gives "a/".
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /** "tel://555" becomes "tel:555"; other numbers stay as they are. */
    public static Uri normalizeTelUri(Uri uri) {
        String url = uri.toString();
        return url.startsWith("tel://") ? Uri.parse("tel:" + url.substring(6)) : uri;
    }

    /** Addresses that only the WebView can show: file, about, data and javascript. */
    public static boolean shouldLoadInternally(Uri uri) {
        String scheme = uri.getScheme();
        // The comparison is case-sensitive, so "FILE" does not match, and a Uri with no scheme
        // gives false.
        return "file".equals(scheme) || "about".equals(scheme) || "data".equals(scheme)
                || "javascript".equals(scheme);
    }
}
