/*
 * Starts the given intent from the given activity with no flags or checks added, so an
 * ActivityNotFoundException from startActivity reaches the caller.
 */
package com.mivorio.dev518376.app501032;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens.
 */
public final class ActivityLauncher {
    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
