/*
 * Looks up the activity's own component in the package manager and returns the theme that its
 * manifest entry resolves to.
 */
package com.mivorio.dev518376.app501032;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Finds the theme an activity was given in the manifest.
 */
public final class ThemeResolver {
    /** The activity's theme resource id, or 0 when the package manager does not know it. */
    public static int resolveThemeId(Activity activity) {
        try {
            // getThemeResource falls back to the application's theme when the activity declares
            // none, so it is 0 only when neither sets one.
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
