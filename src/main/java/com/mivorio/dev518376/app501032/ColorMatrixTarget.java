package com.mivorio.dev518376.app501032;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * ImageView target that applies the current color matrix to every drawable it shows, including
 * drawables passed to c(Drawable).
 */
public class ColorMatrixTarget extends com.bumptech.glide.f.b.c {
    private com.bumptech.glide.load.resource.a.b drawable;
    private int loopCount = -1;
    private ColorMatrix colorMatrix;

    public ColorMatrixTarget(ImageView view, ColorMatrix colorMatrix) {
        super(view);
        this.colorMatrix = colorMatrix;
    }

    private void setDrawableResource(com.bumptech.glide.load.resource.a.b throwaway) {
        ((ImageView) this.h).setImageDrawable(throwaway);
    }

    public final void setColorMatrix(ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;
        // A new matrix recolors the drawable already shown; a null matrix leaves its old filter in
        // place.
        if (this.drawable != null && colorMatrix != null) {
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
            // mutate() first, so the filter stays on this drawable and not on others sharing its
            // constant state.
            this.drawable.mutate();
            this.drawable.setColorFilter(colorFilter);
            this.drawable.a(this.loopCount);
            setDrawableResource(this.drawable);
        }
    }

    @Override
    public void a(Drawable placeholder) {
        super.a(placeholder);
    }

    public void setResource(com.bumptech.glide.load.resource.a.b resource,
            com.bumptech.glide.f.a.c<? super com.bumptech.glide.load.resource.a.b> glideAnimation) {
        if (!resource.a()) {
            // A zero height makes a ratio infinite or NaN, so the square check fails and no
            // wrapping happens.
            float viewRatio = ((float) ((ImageView) this.h).getWidth()) / ((float) ((ImageView) this.h).getHeight());
            float drawableRatio = ((float) resource.getIntrinsicWidth()) / ((float) resource.getIntrinsicHeight());
            // Both ratios must be within 0.05 of 1 to count as square. For example, a 100x104 view
            // gives about 0.96 and passes.
            if (Math.abs(viewRatio - 1.0f) <= 0.05f && Math.abs(drawableRatio - 1.0f) <= 0.05f) {
                resource = new com.bumptech.glide.f.b.h(resource, ((ImageView) this.h).getWidth());
            }
        }
        if (!(resource == null || this.colorMatrix == null)) {
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(this.colorMatrix);
            resource.mutate();
            resource.setColorFilter(colorFilter);
        }
        super.a(resource, glideAnimation);
        // The drawable is kept so setColorMatrix, b() and c() can recolor, restart or stop it.
        // loopCount is applied again each time.
        this.drawable = resource;
        this.drawable.a(this.loopCount);
        this.drawable.start();
    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {
        super.a(e, errorDrawable);
    }

    @Override
    public final void a(Object resource) {
        setDrawableResource((com.bumptech.glide.load.resource.a.b) resource);
    }

    @Override
    public void a(Object resource, com.bumptech.glide.f.a.c glideAnimation) {
        setResource((com.bumptech.glide.load.resource.a.b) resource, glideAnimation);
    }

    @Override
    public final void b() {
        if (this.drawable != null) {
            this.drawable.start();
        }
    }

    @Override
    public final void b(Drawable placeholder) {
        super.b(placeholder);
    }

    @Override
    public final void c() {
        if (this.drawable != null) {
            this.drawable.stop();
        }
    }

    @Override
    public final void c(Drawable current) {
        if (!(current == null || this.colorMatrix == null)) {
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(this.colorMatrix);
            current.mutate();
            current.setColorFilter(colorFilter);
        }
        ((ImageView) this.h).setImageDrawable(current);
    }
}
