package com.bumptech.glide.f.a;

/**
 * Stand-in for Glide 3's GlideAnimation, under its shrunk name. Targets only pass it on, so it has
 * no members.
 */
public interface c<R> {
}
