package com.bumptech.glide.module;

import com.bumptech.glide.GlideBuilder;

/**
 * Stand-in for Glide 3's GlideModule, under its shrunk name: a applies options to the builder.
 */
public interface GlideModule {
    void a(GlideBuilder builder);
}
