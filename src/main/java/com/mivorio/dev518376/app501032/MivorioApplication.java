/*
 * Records itself in a static field in onCreate, so getInstance returns null until the platform has
 * created the application.
 */
package com.mivorio.dev518376.app501032;

import android.app.Application;

/**
 * The app's Application; keeps itself for code that has no Context at hand.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
