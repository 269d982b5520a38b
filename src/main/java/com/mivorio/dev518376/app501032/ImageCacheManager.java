/*
 * A lazily created singleton around an LruCache that is measured in bitmap bytes. getDrawable
 * answers a hit at once and on a miss starts the ImageLoadTask it is given; that task hands the
 * decoded image back through put. The Context first passed to getInstance fixes the cache size for
 * the rest of the process.
 */
package com.mivorio.dev518376.app501032;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * One memory cache of decoded asset images for the whole app, keyed by asset path and sized to an
 * eighth of the app's memory class.
 */
public final class ImageCacheManager {
    private static ImageCacheManager instance;

    private final LruCache<String, BitmapDrawable> cache;

    private ImageCacheManager(Context context) {
        int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // For example, a memory class of 64 MB gives 64 * 1024 * 1024 / 8 = 8388608 bytes of
        // budget.
        cache = new LruCache<String, BitmapDrawable>(memoryClass * 1024 * 1024 / 8) {
            @Override
            protected int sizeOf(String path, BitmapDrawable drawable) {
                // Counted in bytes to match the byte budget; once the total goes over it, the
                // least recently used entries are evicted.
                return drawable.getBitmap().getByteCount();
            }
        };
    }

    /**
     * Synchronized so that two threads asking for the first time cannot build two caches.
     */
    public static synchronized ImageCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCacheManager(context);
        }
        return instance;
    }

    /** The cached image of path; when there is none, starts the task that loads it and gives null. */
    public BitmapDrawable getDrawable(String path, ImageLoadTask task) {
        BitmapDrawable drawable = cache.get(path);
        if (drawable == null) {
            // Every miss starts the task it is given, so two requests for one path before the
            // first load finishes decode it twice. An AsyncTask runs only once, so each call needs
            // a new task.
            task.execute();
        }
        return drawable;
    }

    void put(String path, BitmapDrawable drawable) {
        cache.put(path, drawable);
    }
}
