/*
 * Glide image-view target that tints loaded drawables with a ColorMatrixColorFilter. A finished
 * load arrives in onResourceReady, which hands it to the two-argument setResource. There,
 * near-square still images are squared, the filter is applied, and the base class shows the
 * result; the drawable is then kept and started. setColorMatrix later re-filters the kept drawable
 * and puts it back on the view, while onStart and onStop restart or stop its animation.
 */
package com.mivorio.dev518376.app501032;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SquaringDrawable;

/**
 * ImageView target that applies the current color matrix to every resource it shows, and to
 * drawables passed to setDrawable(Drawable).
 */
public class ColorMatrixTarget extends ImageViewTarget<GlideDrawable> {
    private GlideDrawable drawable;
    /**
     * Nothing in this class changes it from LOOP_FOREVER, so animated drawables repeat without end
     * each time the count is applied.
     */
    private int loopCount = GlideDrawable.LOOP_FOREVER;
    private ColorMatrix colorMatrix;

    public ColorMatrixTarget(ImageView view, ColorMatrix colorMatrix) {
        super(view);
        this.colorMatrix = colorMatrix;
    }

    private void setDrawableResource(GlideDrawable resource) {
        this.view.setImageDrawable(resource);
    }

    public final void setColorMatrix(ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;
        // A null matrix is only stored and the filter already on the drawable stays. With no
        // drawable yet, the matrix simply waits for the next setResource.
        if (this.drawable != null && colorMatrix != null) {
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
            // mutate gives the drawable its own state, so the filter does not spread to other
            // drawables sharing the same constant state.
            this.drawable.mutate();
            this.drawable.setColorFilter(colorFilter);
            this.drawable.setLoopCount(this.loopCount);
            setDrawableResource(this.drawable);
        }
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    public void setResource(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        if (!resource.isAnimated()) {
            // Squaring needs both the view and the image within 0.05 of square. For example, a
            // 300x290 view (ratio about 1.034) showing a 100x100 image gets a SquaringDrawable 300
            // wide; animated drawables are never wrapped.
            float viewRatio = ((float) this.view.getWidth()) / ((float) this.view.getHeight());
            float drawableRatio = ((float) resource.getIntrinsicWidth()) / ((float) resource.getIntrinsicHeight());
            if (Math.abs(viewRatio - 1.0f) <= 0.05f && Math.abs(drawableRatio - 1.0f) <= 0.05f) {
                resource = new SquaringDrawable(resource, this.view.getWidth());
            }
        }
        if (!(resource == null || this.colorMatrix == null)) {
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(this.colorMatrix);
            resource.mutate();
            resource.setColorFilter(colorFilter);
        }
        super.onResourceReady(resource, glideAnimation);
        // The drawable is kept so setColorMatrix, onStart() and onStop() can recolor, restart or
        // stop it. loopCount is applied again each time.
        this.drawable = resource;
        this.drawable.setLoopCount(this.loopCount);
        this.drawable.start();
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public final void setResource(GlideDrawable resource) {
        setDrawableResource(resource);
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        setResource(resource, glideAnimation);
    }

    @Override
    public final void onStart() {
        if (this.drawable != null) {
            this.drawable.start();
        }
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
    }

    @Override
    public final void onStop() {
        if (this.drawable != null) {
            this.drawable.stop();
        }
    }

    @Override
    public final void setDrawable(Drawable current) {
        if (!(current == null || this.colorMatrix == null)) {
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(this.colorMatrix);
            current.mutate();
            current.setColorFilter(colorFilter);
        }
        this.view.setImageDrawable(current);
    }
}
