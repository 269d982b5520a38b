/*
 * Glide Target that shows nothing: its load, lifecycle and resource callbacks are all no-ops. The
 * Request is stored in and read from the RequestHolder passed to the constructor, so the request
 * lives in that holder and not in the target itself.
 */
package com.mivorio.dev518376.app501032;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

public final class ClearingTarget<Z> implements Target<Z> {
    private RequestHolder requestHolder;

    public ClearingTarget(RequestHolder requestHolder) {
        this.requestHolder = requestHolder;
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        // Hands SIZE_ORIGINAL for both width and height to the callback and then throws, so the
        // callback has already run by the time the exception reaches the caller.
        cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
        throw new IllegalArgumentException("May need to properly implement getSize() in ClearingTarget. (Didn't expect this to get called!)");
    }

    @Override
    public void onDestroy() {
        // No-op
    }

    @Override
    public void onStart() {
        // No-op
    }

    @Override
    public void onStop() {
        // No-op
    }

    @Override
    public Request getRequest() {
        return requestHolder.getRequest();
    }

    @Override
    public void setRequest(Request request) {
        this.requestHolder.setRequest(request);
    }

    @Override
    public void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation) {
        // No-op
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // No-op
    }
}
