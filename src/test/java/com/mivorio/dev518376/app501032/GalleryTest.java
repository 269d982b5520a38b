/*
 * Robolectric tests that drive the gallery screen end to end: the thumbnail grid, the tap that
 * opens a photo, the "Set as wallpaper" flow with its storage permission, sharing, and the content
 * provider that serves asset photos to other apps. openGrid runs AsyncTasks inline, so image
 * decoding happens during setup. The helpers idle, choose, chosen, asset, read, noAppsFor and
 * denyThenGrantStorage come from the static import of Phone.
 */
package com.mivorio.dev518376.app501032;

import static com.mivorio.dev518376.app501032.Phone.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * The label of the grid menu entry that the wallpaper tests pick.
     */
    private static final String WALLPAPER = "Set as wallpaper";
    /**
     * The base of the content URIs that the share test expects and the provider tests read; an
     * asset path is appended to it.
     */
    private static final String PROVIDER = "content://com.mivorio.dev518376.app501032.provider.FileAssetProvider/";

    private final Application app = RuntimeEnvironment.getApplication();
    private Gallery67308 gallery;
    private GridView grid;

    @Before
    public void openGrid() {
        // Runs each AsyncTask on the calling thread, so ImageLoadTask decodes during execute; its
        // result is still posted to the main looper, hence the idle calls.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        LegacyMediaStore.install();
        // setup() takes the activity through create, start, resume and visible, so the grid is
        // laid out and its cells exist.
        gallery = Robolectric.buildActivity(Gallery67308.class).setup().get();
        grid = gallery.findViewById(R.id.recycler);
    }

    @Test
    public void opensWithOneThumbnailPerEntry() {
        // Lets the posted image results reach the thumbnails before they are checked.
        idle();
        String[] thumbnails = gallery.getResources().getStringArray(R.array.Gallery67308_photo_index_files);
        assertEquals(thumbnails.length, grid.getChildCount());
        // A 320 px wide screen: columns of min(320, 470) / 3 = 106 px, rounded up to 4 columns.
        assertEquals(4, grid.getNumColumns());
        for (int i = 0; i < thumbnails.length; i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            assertNotNull(thumbnail.getDrawable());
            // A null tag means each cell was served, either from the cache or by its task.
            assertNull(thumbnail.getTag());
            assertEquals(80, thumbnail.getLayoutParams().width);
            assertEquals(2, grid.getChildAt(i).getPaddingLeft()); // half of 4 dp at mdpi
        }
    }

    @Test
    public void aLoadedThumbnailShowsOnlyInACellStillWaitingForIt() {
        String path = "Gallery67308/gallery_0/photo_yellow.jpg";
        ImageView waiting = new ImageView(gallery);
        waiting.setTag(path);
        ImageView reused = new ImageView(gallery);
        reused.setTag("Gallery67308/gallery_0/photo_red.jpg");
        // Both tasks load the same path, but only the view whose tag still names it may take the
        // image.
        new ImageLoadTask(waiting, path).execute();
        new ImageLoadTask(reused, path).execute();
        idle();
        assertNotNull(waiting.getDrawable());
        assertNull(waiting.getTag());
        // The view tagged for the red photo keeps that tag and gets no drawable.
        assertNull(reused.getDrawable());
        // The path is now cached, so this is a hit and the null task is never executed.
        assertNotNull(ImageCacheManager.getInstance(gallery).getDrawable(path, null));
    }

    @Test
    public void tapOpensThatPhoto() {
        // The third cell's click must start the photo screen at index 2.
        grid.getChildAt(2).performClick();
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery67308_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void setAsWallpaperCopiesPhotoAndOffersSetPictureAs() throws Exception {
        // Granted up front, so the copy happens without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        choose(grid.getChildAt(1), WALLPAPER);
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Broken Screen Wallpapers/wallpaper.jpg");
        // The copy in Pictures must match the green photo's asset byte for byte.
        assertArrayEquals(asset("Gallery67308/gallery_0/photo_green.jpg"), Files.readAllBytes(copy.toPath()));
        // The first broadcast must be a media scan, which makes the new file known to media apps.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(app).getBroadcastIntents().get(0).getAction());
        Intent setAs = chosen(gallery);
        // The chooser's inner intent is ATTACH_DATA, the platform's "set picture as" action, and
        // it must carry the copy as data.
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertNotNull(setAs.getData());

        // A second copy must not overwrite the first; it gets the next numbered name,
        // wallpaper1.jpg.
        choose(grid.getChildAt(1), WALLPAPER);
        assertTrue(new File(copy.getParentFile(), "wallpaper1.jpg").exists());
    }

    @Test
    public void setAsWallpaperAsksForStorageFirst() {
        // Without the permission no chooser appears; it comes only after the denial and then the
        // grant.
        choose(grid.getChildAt(0), WALLPAPER);
        denyThenGrantStorage(gallery);
        assertEquals(Intent.ACTION_ATTACH_DATA, chosen(gallery).getAction());
    }

    @Test
    public void setAsWallpaperExplainsWhenTheSystemSaysTo() {
        // When the system asks for a rationale, a dialog comes first and no request is made until
        // its positive button is pressed.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        choose(grid.getChildAt(0), WALLPAPER);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNull(shadowOf(gallery).getLastRequestedPermission());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // After the dialog is accepted, the request is made with code 2.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withNoAppToSetPictureTheWallpaperIsSetDirectly() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With no app for "set picture as" and no picker registered, no activity starts and the
        // bitmap is written straight to WallpaperManager's system wallpaper.
        noAppsFor();
        choose(grid.getChildAt(3), WALLPAPER);
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertNotNull(shadowOf(android.app.WallpaperManager.getInstance(app)).getBitmap(android.app.WallpaperManager.FLAG_SYSTEM));

        // The first wallpaper-changed broadcast shows the toast; the second must not show another,
        // so the count stays at 1.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void withNoAppToSetPictureTheSystemPickerOpens() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        noAppsFor();
        // Registering a resolvable ACTION_SET_WALLPAPER activity makes the flow open the system
        // picker instead of setting the wallpaper directly.
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "android";
        picker.activityInfo.name = "WallpaperPicker";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
        choose(grid.getChildAt(3), WALLPAPER);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(gallery).getNextStartedActivity().getAction());
    }

    @Test
    public void shareOffersThePhotoThroughFileAssetProvider() {
        // Sharing hands out a provider URI rather than a file path, typed image/jpeg.
        choose(grid.getChildAt(2), "Share");
        Intent send = chosen(gallery);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.parse(PROVIDER + "Gallery67308/gallery_0/photo_blue.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void anotherAppReadsAPhotoThroughFileAssetProvider() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        Uri photo = Uri.parse(PROVIDER + "Gallery67308/gallery_0/photo_red.jpg");
        byte[] bytes = asset("Gallery67308/gallery_0/photo_red.jpg");
        assertArrayEquals(bytes, read(resolver.openInputStream(photo)));
        assertArrayEquals(bytes, read(resolver.openTypedAssetFileDescriptor(photo, "image/*", null).createInputStream()));
        assertEquals("image/jpeg", resolver.getType(photo));
        // The query must answer the OpenableColumns name and size together with the MIME type.
        try (Cursor cursor = resolver.query(photo, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_red.jpg", cursor.getString(cursor.getColumnIndexOrThrow("_display_name")));
            assertEquals(bytes.length, cursor.getLong(cursor.getColumnIndexOrThrow("_size")));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndexOrThrow("mime_type")));
        }
    }

    @Test
    public void aMissingAssetIsNotFound() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        // A missing asset makes openInputStream throw FileNotFoundException with the resolver's
        // message.
        Uri missing = Uri.parse(PROVIDER + "Gallery67308/gallery_0/none.jpg");
        try {
            resolver.openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open " + missing, e.getMessage());
        }
        try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
            // The query still returns a cursor, but without a _size column; getColumnIndex gives
            // -1 for an absent column.
            assertEquals(-1, cursor.getColumnIndex("_size"));
        }
    }
}
