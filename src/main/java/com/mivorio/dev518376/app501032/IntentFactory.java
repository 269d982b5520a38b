/*
 * Static helpers that map a link to the Uri to launch: withFlags returns its Uri unchanged, and
 * toExternalUri unwraps an intent: URI into its data.
 */
package com.mivorio.dev518376.app501032;

import android.content.Intent;
import android.net.Uri;

import java.net.URISyntaxException;

/**
 * Turns the links the website screen routes into the addresses it launches.
 */
public final class IntentFactory {
    /** The address to launch for uri; the caller's number is passed through, not read. */
    public static Uri withFlags(Uri uri, int flags) {
        return uri;
    }

    /** The data address of an intent: URI; other URIs as they are. */
    public static Uri toExternalUri(Uri uri) throws URISyntaxException {
        if ("intent".equals(uri.getScheme())) {
            // getData gives null when the intent names no data, and a malformed intent URI throws
            // URISyntaxException to the caller.
            return Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME).getData();
        }
        return uri;
    }
}
