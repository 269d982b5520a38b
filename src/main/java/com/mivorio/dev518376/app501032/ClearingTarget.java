package com.mivorio.dev518376.app501032;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.f.b_2;

/**
 * Glide target that ignores every load and lifecycle event. It only reads and writes its request
 * through the shared RequestHolder.
 */
public final class ClearingTarget<Z> implements com.bumptech.glide.f.b.i<Z> {
    private RequestHolder request;

    public ClearingTarget(RequestHolder request) {
        this.request = request;
    }

    @Override
    public void a(Drawable drawable) {
    }

    @Override
    public void b(Drawable drawable) {
    }

    @Override
    public void a(com.bumptech.glide.f.b.g g) {
        g.a(Integer.MIN_VALUE, Integer.MIN_VALUE);
        throw new IllegalArgumentException("May need to properly implement getSize() in ClearingTarget. (Didn't expect this to get called!)");
    }

    @Override
    public void e_() {
        // No-op
    }

    @Override
    public void b() {
        // No-op
    }

    @Override
    public void c() {
        // No-op
    }

    @Override
    public b_2 a() {
        // Request storage is delegated, so whoever holds the same RequestHolder sees the request
        // set here.
        return request.getRequest();
    }

    @Override
    public void a(b_2 request) {
        this.request.setRequest(request);
    }

    @Override
    public void a(Z resource, com.bumptech.glide.f.a.c<? super Z> transition) {
        // No-op
    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {
        // No-op
    }
}
