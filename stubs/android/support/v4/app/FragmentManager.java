package android.support.v4.app;

/**
 * Stand-in for the support library's FragmentManager: wraps the framework fragment manager, which
 * does the work.
 */
public class FragmentManager {
    /**
     * Has none of the library class's methods.
     */
    final android.app.FragmentManager framework;

    FragmentManager(android.app.FragmentManager framework) {
        this.framework = framework;
    }
}
