/*
 * doInBackground reads and decodes the asset on a worker thread, using the Resources of the view.
 * onPostExecute, back on the main thread, caches the result and gives it to the view only if the
 * view's tag still equals the path. A failed read or undecodable data yields null, which leaves
 * both the cache and the view untouched.
 */
package com.mivorio.dev518376.app501032;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes one asset image off the main thread and puts it in the ImageCacheManager. The view shows
 * it only while its tag still names this path (a recycled view may wait for another image by
 * then); the tag is then cleared.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final ImageView imageView;
    private final String path;
    private final Resources resources;

    public ImageLoadTask(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
        // Captured at construction on the calling thread, so the background step needs nothing
        // from the view.
        this.resources = imageView.getResources();
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try (InputStream in = resources.getAssets().open(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream gives null for data it cannot decode, and then no drawable is built.
            return bitmap != null ? new BitmapDrawable(resources, bitmap) : null;
        } catch (IOException e) {
            // A missing or unreadable asset is logged and then treated like undecodable data.
            Log.w("ImageLoadTask", "Cannot read " + path, e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable == null) {
            return;
        }
        // Cached even when the view has moved on to another image, so the next request for this
        // path is a hit.
        ImageCacheManager.getInstance(imageView.getContext()).put(path, drawable);
        if (path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            // Clearing the tag marks the view as served: a later task for the same path compares
            // the path with null, fails, and leaves the view alone.
            imageView.setTag(null);
        }
    }
}
