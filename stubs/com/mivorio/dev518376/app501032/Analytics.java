package com.mivorio.dev518376.app501032;

import android.util.Log;

/**
 * Stand-in for the analytics service, which is not rebuilt here: each event goes to the log.
 */
public final class Analytics {
    private static final String TAG = "Analytics";

    public static void trackEvent(String category, String action, String label) {
        Log.i(TAG, category + " / " + action + " / " + label);
    }

    public static void trackEventCount(String category, String action) {
        Log.i(TAG, category + " / " + action + " (count)");
    }
}
