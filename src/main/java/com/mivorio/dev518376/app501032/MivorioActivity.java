/*
 * onCreate asks the subclass's answers in a set order: a detail screen gets its style overlay
 * before super.onCreate, then the layout is set, then the action bar is hidden and Up is enabled
 * according to those answers. The first entry of getParentClassNamesArray is both the target of Up
 * and, in ParentReachabilityChecker, the one screen that never shows Up. Neither this class nor
 * its subclasses may return an empty array, because element 0 is read in both places.
 */
package com.mivorio.dev518376.app501032;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens. onCreate lays out the screen through setContentView(), shows the
 * action bar when the screen wants it and Up when its parent is reachable; Up opens the home
 * screen, the first of getParentClassNamesArray(). Each resume reports a view to Analytics.
 */
public abstract class MivorioActivity extends FragmentActivity {

    /** Decides whether Up is shown: with "material" navigation, on every screen but home. */
    public static class ParentReachabilityChecker {
        public boolean isReachable(MivorioActivity activity, String navigation) {
            // With "material" navigation, the home screen, whose class name is element 0, gets
            // false and every other screen true; any other navigation value, null included, gives
            // false.
            return "material".equals(navigation)
                    && !activity.getClass().getName().equals(activity.getParentClassNamesArray()[0]);
        }
    }

    protected abstract void setContentView();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract boolean isParentReachable();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    /** The style a detail screen lays over its theme; the app has no background image. */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /** Called when ads may load; the screens that show ads override it. */
    public void onDelayedAdLoad() {
    }

    protected void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            // Applied before super.onCreate so the overlay is already in the theme when the window
            // and views are built; passing true lets the overlay's values replace those of the
            // theme.
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        // getActionBar is null when the theme has no action bar, and then neither hiding nor Up
        // applies.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            if (!isToolbarEnabled()) {
                actionBar.hide();
            }
            // Up is set from isParentReachable even when the bar has just been hidden.
            actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to a screen counts as another View event.
        Analytics.trackEvent(getActivityTypeForAnalytics(), "View", getActivityTitleForAnalytics());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent parent = new Intent();
            // Element 0 is taken as the Up target whatever screen this is, so Up always leads to
            // the same screen.
            parent.setClassName(this, getParentClassNamesArray()[0]);
            // CLEAR_TOP makes an existing instance of that screen come forward, with the screens
            // above it finished, instead of stacking a new instance.
            parent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(parent);
            // This screen is finished as well, so it is gone even if it was not above that
            // instance.
            finish();
            return true;
        }
        // Any other item goes to the framework's default handling.
        return super.onOptionsItemSelected(item);
    }
}
