package com.bumptech.glide.f.b;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.f.b_2;

/**
 * Stand-in for Glide 3's image-view target for GlideDrawables, under its shrunk names. Field h is
 * the view. Load started, failed and cleared show the given drawable through c(Drawable); a ready
 * resource goes to a(Object).
 */
@SuppressWarnings("rawtypes")
public abstract class c implements i {
    protected final ImageView h;
    private b_2 request;

    public c(ImageView view) {
        h = view;
    }

    /** Shows a ready resource. */
    public abstract void a(Object resource);

    /** Shows a placeholder or error drawable. */
    public void c(Drawable drawable) {
        h.setImageDrawable(drawable);
    }

    @Override
    public void a(Drawable placeholder) {
        c(placeholder);
    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {
        c(errorDrawable);
    }

    @Override
    public void a(Object resource, com.bumptech.glide.f.a.c animation) {
        a(resource);
    }

    @Override
    public void b(Drawable placeholder) {
        c(placeholder);
    }

    /** Reports the view's size, waiting for its layout when it has none yet. */
    @Override
    public void a(final g callback) {
        if (h.getWidth() > 0 && h.getHeight() > 0) {
            callback.a(h.getWidth(), h.getHeight());
            return;
        }
        h.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (right > left && bottom > top) {
                    v.removeOnLayoutChangeListener(this);
                    callback.a(right - left, bottom - top);
                }
            }
        });
    }

    @Override
    public void a(b_2 request) {
        this.request = request;
    }

    @Override
    public b_2 a() {
        return request;
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
    }

    @Override
    public void e_() {
    }
}
