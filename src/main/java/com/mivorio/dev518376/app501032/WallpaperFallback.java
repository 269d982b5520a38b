/*
 * Three static helpers around the system wallpaper. They reach the platform through the instance
 * kept by MivorioApplication, so that application's onCreate must have run. launch throws
 * ActivityNotFoundException when nothing answers ACTION_SET_WALLPAPER, and isAvailable tells that
 * in advance.
 */
package com.mivorio.dev518376.app501032;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;

/**
 * The system's own wallpaper picker, for when no app takes the "set picture as" chooser.
 */
public final class WallpaperFallback {
    /** True when WallpaperManager may not set a wallpaper directly. */
    public static boolean isDirectSetBlocked() {
        return !WallpaperManager.getInstance(MivorioApplication.getInstance()).isSetWallpaperAllowed();
    }

    public static boolean isAvailable() {
        Intent picker = new Intent(Intent.ACTION_SET_WALLPAPER);
        // resolveActivity gives null when no installed activity handles the intent.
        return picker.resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
