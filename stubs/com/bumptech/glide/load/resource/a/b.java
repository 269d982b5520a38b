package com.bumptech.glide.load.resource.a;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for Glide 3's GlideDrawable, under its shrunk names: a() tells whether it is animated,
 * a(int) sets its loop count.
 */
public abstract class b extends Drawable implements Animatable {
    public abstract boolean a();

    public abstract void a(int loopCount);
}
