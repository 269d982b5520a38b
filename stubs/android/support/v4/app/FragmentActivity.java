package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the support library's FragmentActivity: a framework Activity whose support
 * fragment manager wraps the framework's own.
 */
public class FragmentActivity extends Activity {
    public FragmentManager getSupportFragmentManager() {
        // Gives a new wrapper on each call, unlike the library's single manager.
        return new FragmentManager(getFragmentManager());
    }
}
