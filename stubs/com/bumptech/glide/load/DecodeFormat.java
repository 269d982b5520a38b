package com.bumptech.glide.load;

/**
 * Stand-in for Glide 3's DecodeFormat; PREFER_RGB_565 is Glide's default.
 */
public enum DecodeFormat {
    PREFER_ARGB_8888,
    PREFER_RGB_565
}
