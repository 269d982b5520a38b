/*
 * Tests the photo pager screen Gallery67308_Content opened from the grid at position 1, where the
 * pages are titled Green, Blue and Yellow at positions 1, 2 and 3. Setup runs async tasks inline
 * and installs LegacyMediaStore before building the screen. The tests drive the screen through
 * menu items, context menus, swipes and permission answers, then check the shown page, the started
 * intents and the shared file.
 */
package com.mivorio.dev518376.app501032;

import static com.mivorio.dev518376.app501032.Phone.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can recreate the screen, after which photos must be set to the new instance.
     */
    private ActivityController<Gallery67308_Content> controller;
    private Gallery67308_Content photos;

    @Before
    public void openAtSecondPhoto() {
        // An AsyncTask now runs on the calling thread as soon as it is executed; this is set
        // before the build so loading is done when setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        LegacyMediaStore.install();
        Intent fromGrid = new Intent(app, Gallery67308_Content.class).putExtra("index_position", 1);
        controller = Robolectric.buildActivity(Gallery67308_Content.class, fromGrid).setup();
        photos = controller.get();
        idle();
    }

    private View shownPage() {
        PhotoViewPager pager = photos.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Takes the first visible child as the current page, which relies on the pager hiding
            // the other pages.
            if (pager.getChildAt(i).getVisibility() == View.VISIBLE) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    private String shownTitle() {
        return ((TextView) shownPage().findViewById(R.id.title)).getText().toString();
    }

    private void fling(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        // The events fall at t, t + 10 and t + 20 ms with y fixed at 100; 250 to 20 drags leftward
        // to the next page, and 20 to 250 goes back.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void opensAtTheTappedPhotoAndMovesBetweenPages() {
        assertEquals("Green", shownTitle());
        assertEquals("A plain green placeholder photo",
                ((TextView) shownPage().findViewById(R.id.caption)).getText().toString());
        assertNotNull(((ImageView) shownPage().findViewById(R.id.photo)).getDrawable());

        PhotoViewPager pager = photos.findViewById(R.id.pager);
        // The move is animated, yet Blue must show at once with no time advanced.
        pager.setCurrentItem(2, true);
        assertEquals("Blue", shownTitle());
        fling(pager, 250, 20);
        assertEquals("Yellow", shownTitle());
        fling(pager, 20, 250);
        assertEquals("Blue", shownTitle());
    }

    @Test
    public void captionsItemTogglesEveryPageAndTheStateSurvivesARestart() {
        PhotoViewPager pager = photos.findViewById(R.id.pager);
        assertEquals(View.GONE, shownPage().findViewById(R.id.caption).getVisibility());
        shadowOf(photos).clickMenuItem(R.id.captions);
        // Every page the pager holds changes, not only the one shown.
        for (int i = 0; i < pager.getChildCount(); i++) {
            assertEquals(View.VISIBLE, pager.getChildAt(i).findViewById(R.id.caption).getVisibility());
        }
        // Turned off again, so the state carried through the restart is hidden captions.
        shadowOf(photos).clickMenuItem(R.id.captions);

        // recreate saves state and restores it into a new activity; the old instance is destroyed.
        photos = controller.recreate().get();
        idle();
        ((PhotoViewPager) photos.findViewById(R.id.pager)).showPage(3, false);
        // Page 3 was never shown before the restart, so its hidden caption comes from the restored
        // state.
        assertEquals("Yellow", shownTitle());
        assertEquals(View.GONE, shownPage().findViewById(R.id.caption).getVisibility());
    }

    @Test
    public void shareCopiesThePhotoAndAnotherAppReadsIt() throws Exception {
        shadowOf(photos).clickMenuItem(R.id.share);
        Intent send = chosen(photos);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Without this flag the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.mivorio.dev518376.app501032.provider", shared.getAuthority());
        // The URI's last segment names the copy in the files dir.
        assertTrue(new File(photos.getFilesDir(), shared.getLastPathSegment()).exists());

        byte[] photo = asset("Gallery67308/gallery_0/photo_green.jpg");
        // Read through the content resolver as another app would, the copy must equal the bundled
        // green photo byte for byte.
        assertArrayEquals(photo, read(app.getContentResolver().openInputStream(shared)));
        assertEquals("image/jpeg", app.getContentResolver().getType(shared));

        choose(shownPage().findViewById(R.id.photo), "Share");
        assertEquals(Intent.ACTION_SEND, chosen(photos).getAction());
    }

    @Test
    public void shareThatCannotCopyThePhotoStartsNothing() throws Exception {
        File files = photos.getFilesDir();
        // A plain file now sits where the files dir was, so copying the photo there fails; delete
        // works only on an empty dir.
        assertTrue(files.delete() && files.createNewFile());
        shadowOf(photos).clickMenuItem(R.id.share);
        assertNull(shadowOf(photos).getNextStartedActivity());
    }

    @Test
    public void setAsWallpaperAsksForStorageThenOffersTheShownPhoto() {
        shadowOf(photos).clickMenuItem(R.id.set_as_wallpaper);
        // Set as wallpaper waits on storage: the denial starts nothing, and the grant lets it go
        // on.
        denyThenGrantStorage(photos);
        assertEquals(Intent.ACTION_ATTACH_DATA, chosen(photos).getAction());

        // With storage already granted, the context menu entry reaches the chooser with no
        // permission step in between.
        choose(shownPage().findViewById(R.id.photo), "Set as wallpaper");
        Intent setAs = chosen(photos);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
    }
}
