package com.bumptech.glide.f.b;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.f.b_2;

/**
 * Stand-in for Glide 3's Target with its lifecycle, under the shrunk names.
 */
public interface i<R> {
    /** Load started, with the placeholder. */
    void a(Drawable placeholder);

    /** Load failed, with the error drawable. */
    void a(Exception e, Drawable errorDrawable);

    /** Resource ready. */
    void a(R resource, com.bumptech.glide.f.a.c<? super R> animation);

    /** Load cleared, with the placeholder. */
    void b(Drawable placeholder);

    /** Get size: the callback is told the size to load at. */
    void a(g callback);

    /** Set request. */
    void a(b_2 request);

    /** Get request. */
    b_2 a();

    /** Lifecycle start. */
    void b();

    /** Lifecycle stop. */
    void c();

    /** Lifecycle destroy. */
    void e_();
}
