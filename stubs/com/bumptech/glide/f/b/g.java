package com.bumptech.glide.f.b;

/**
 * Stand-in for Glide 3's SizeReadyCallback, under its shrunk name: a(width, height).
 */
public interface g {
    void a(int width, int height);
}
