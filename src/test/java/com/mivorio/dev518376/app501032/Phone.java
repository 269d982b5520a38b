/*
 * Helpers that act as a user on a Robolectric phone and read back what the app did, for the screen
 * tests. Work the app posts to the main thread runs only when idle is called, so helpers call it
 * after each tap and before reading a result. chosen and denyThenGrantStorage take entries in
 * order from the shadow's queue of started activities, so where they sit in a test matters.
 * LegacyMediaStore keeps inserted paths in a list whose positions give the row ids.
 */
package com.mivorio.dev518376.app501032;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** What a person does on the phone, and what the test reads back. */
final class Phone {
    static void idle() {
        // Runs the tasks already due on the main looper, such as dialogs and click listeners the
        // app posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Long-presses view and picks the context menu entry with that title. */
    static void choose(View view, String title) {
        view.performLongClick();
        idle();
        // The menu is read as the newest dialog, so the long press must have opened it before this
        // line.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            // A title must equal the item's toString exactly, and when two entries share a title
            // the first one wins.
            if (title.equals(list.getItemAtPosition(i).toString())) {
                // getChildAt counts laid-out child views, so index i is the entry's view only
                // while the list is not scrolled.
                list.performItemClick(list.getChildAt(i), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no context menu entry " + title);
    }

    /** Answers the storage request (code 2) that screen made: first denied, then granted. */
    static void denyThenGrantStorage(Activity screen) {
        assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);
        // Empties the queue so that the check after the denial sees only what the denial started.
        shadowOf(screen).clearNextStartedActivities();
        String[] storage = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
        screen.onRequestPermissionsResult(2, storage, new int[] { PackageManager.PERMISSION_DENIED });
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The grant goes into the shadow first, so a permission check the screen makes on the
        // granted result agrees with it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        screen.onRequestPermissionsResult(2, storage, new int[] { PackageManager.PERMISSION_GRANTED });
    }

    /** The intent inside the chooser that activity started last. */
    static Intent chosen(Activity activity) {
        // If nothing was started this is null, and getAction throws.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** From now on, starting an intent that no installed app takes fails as on a phone. */
    static void noAppsFor() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    static byte[] read(InputStream in) throws IOException {
        // The stream is closed here even when reading fails; an empty stream gives an empty array.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            stream.transferTo(out);
            return out.toByteArray();
        }
    }

    static byte[] asset(String path) throws IOException {
        return read(RuntimeEnvironment.getApplication().getAssets().open(path));
    }

    /**
     * Host fix, test side: a media store that takes a file by its _data path, as a phone's did
     * before scoped storage. Robolectric's own media provider refuses _data on insert.
     */
    public static class LegacyMediaStore extends ContentProvider {
        /**
         * The path at index i has id i + 1, and a repeated path gets a new id each time it is
         * inserted.
         */
        private final List<String> paths = new ArrayList<>();

        static void install() {
            Robolectric.setupContentProvider(LegacyMediaStore.class, "media");
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection and selection are ignored and args[0] is matched against every path, so
            // after inserting "/a" then "/b", args {"/b"} give one row with _id 2.
            MatrixCursor cursor = new MatrixCursor(new String[] { "_id" });
            for (int i = 0; i < paths.size(); i++) {
                if (paths.get(i).equals(args[0])) {
                    cursor.addRow(new Object[] { i + 1 });
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString("_data"));
            // This is the new path's index plus one, which is the same id that query reports for
            // it.
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }
}
