/*
 * Tests behaviour that screens share through MivorioActivity, using concrete screens: whether the
 * action bar shows up, where up leads, parent reachability for a navigation style, and the
 * analytics entry logged on each resume.
 */
package com.mivorio.dev518376.app501032;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScreenBaseTest {
    private static boolean showsUp(MivorioActivity screen) {
        return (screen.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Test
    public void upIsShownOffTheHomeScreenAndLeadsHome() {
        Gallery67308 home = Robolectric.buildActivity(Gallery67308.class).setup().get();
        assertEquals("Gallery", home.getTitle().toString());
        assertFalse(showsUp(home));
        Website646705 website = Robolectric.buildActivity(Website646705.class).setup().get();
        assertEquals("Website", website.getTitle().toString());
        assertTrue(showsUp(website));

        Gallery67308_Content photos = Robolectric.buildActivity(Gallery67308_Content.class).setup().get();
        assertTrue(showsUp(photos));
        // The item id the action bar sends when up is tapped.
        shadowOf(photos).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(photos).getNextStartedActivity();
        assertEquals(Gallery67308.class.getName(), up.getComponent().getClassName());
        // CLEAR_TOP together with finishing the photo screen returns to a home screen already in
        // the task instead of stacking a new one.
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(photos.isFinishing());
    }

    @Test
    public void onlyMaterialNavigationReachesTheParent() {
        Website646705 website = Robolectric.buildActivity(Website646705.class).setup().get();
        // For the navigation style "classic", the parent counts as unreachable from the website
        // screen.
        assertFalse(new MivorioActivity.ParentReachabilityChecker().isReachable(website, "classic"));
    }

    @Test
    public void eachResumeReportsAScreenView() {
        // setup resumes the screen once and resume does it again, so two views are logged.
        Robolectric.buildActivity(Website646705.class).setup().pause().resume();
        long views = ShadowLog.getLogsForTag("Analytics").stream()
                .filter(log -> log.msg.equals("Website / View / Website")).count();
        assertEquals(2, views);
    }
}
