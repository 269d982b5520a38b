/*
 * Static helpers that ask the platform what the device supports and start other apps for links.
 * Wallpaper support is read through the instance kept by MivorioApplication, so it relies on that
 * application's onCreate having run. openUrl, tryOpenUri and createIntent build view or messaging
 * intents from a link and differ in how a missing handler shows: openUrl lets the exception
 * through, tryOpenUri turns it into false, and createIntent starts nothing.
 */
package com.mivorio.dev518376.app501032;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URISyntaxException;

/**
 * What the device offers: wallpaper support, and the apps that open links.
 */
public final class DeviceCapabilities {
    public static boolean isWallpaperUnsupported() {
        // The negation makes true mean that the device offers no wallpaper.
        return !WallpaperManager.getInstance(MivorioApplication.getInstance()).isWallpaperSupported();
    }

    /**
     * Opens url in another app, in a new task; an intent: URL is read as the intent it describes.
     * ActivityNotFoundException reaches the caller when no app takes it.
     */
    public static void openUrl(Context context, String url) {
        Intent intent;
        try {
            intent = url.startsWith("intent:") ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } catch (URISyntaxException e) {
            // A malformed intent: string still goes out, as ACTION_VIEW of the raw text.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        // Needed because context may be a non-activity Context, and starting an activity from one
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Views uri in whatever app takes it; false when none does. */
    public static boolean tryOpenUri(Activity activity, Uri uri) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** The messaging intent for an sms or smsto link: smsto writes to the number, sms views it. */
    public static Intent createIntent(Uri uri, String scheme) {
        // Any scheme other than "smsto", null included, gives ACTION_VIEW.
        return new Intent("smsto".equals(scheme) ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW, uri);
    }
}
