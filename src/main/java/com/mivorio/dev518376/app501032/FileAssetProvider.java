/*
 * Serves files bundled in the app's assets through a content provider and reports every one as a
 * JPEG image. onCreate caches the AssetManager, which the open and query methods then use, so it
 * must run before them. The URI path minus its leading slash names the asset. Opening returns a
 * descriptor into that asset, while query reports its name, type and, when it can be measured, its
 * size in a one-row cursor. Writes are accepted but change nothing.
 */
package com.mivorio.dev518376.app501032;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    /**
     * Builds the FileNotFoundException text from a string resource with the URI filled in, reading
     * it through the application instance.
     */
    private static String buildErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Dropping the first character strips the leading slash, so a URI path of /img/a.jpg
        // yields the asset name img/a.jpg.
        String assetName = uri.getPath().substring(1);
        try {
            if (assetName != null)
                return assetManager.openFd(assetName);
            else
                throw new FileNotFoundException(buildErrorMessage(uri));
        } catch (IOException e) {
            // Any I/O failure, such as a missing or compressed asset, is rethrown as
            // FileNotFoundException, the only checked exception this method declares.
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {

        String assetName = uri.getPath().substring(1);
        try {
            if (assetName != null)
                return assetManager.openFd(assetName);
            else
                throw new FileNotFoundException(buildErrorMessage(uri));
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String assetName = uri.getPath().substring(1);
        // Zero doubles as the marker for an unknown size, so an empty asset is treated the same as
        // one that could not be opened.
        long fileSize = 0;
        try {
            if (assetName != null) {
                AssetFileDescriptor fd = assetManager.openFd(assetName);
                if (fd != null) {
                    fileSize = fd.getLength();
                    try {
                        // The descriptor is opened only to read its length, so it is closed
                        // straight away.
                        fd.close();
                    } catch (IOException e) {
                        // Ignore.
                    }
                }
            }
        } catch (IOException e) {
            // Size unknown; the size column is left out.
            fileSize = 0;
        }

        String[] columns;
        Object[] values;

        // Without a known size, the _size column is left out entirely rather than reported as
        // zero.
        if (fileSize == 0) {
            columns = new String[]{
                    "_display_name",
                    "mime_type",
                    "_data"
            };
            values = new Object[]{
                    uri.getLastPathSegment(),
                    "image/jpeg",
                    uri.getLastPathSegment()
            };
        } else {
            columns = new String[]{
                    "_display_name",
                    "_size",
                    "mime_type",
                    "_data"
            };
            values = new Object[]{
                    uri.getLastPathSegment(),
                    fileSize,
                    "image/jpeg",
                    uri.getLastPathSegment()
            };
        }


        MatrixCursor cursor = new MatrixCursor(columns);
        cursor.addRow(values);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
