package com.bumptech.glide;

import com.bumptech.glide.load.DecodeFormat;

/**
 * Stand-in for Glide 3's GlideBuilder, under its shrunk field name: g is the decode format.
 */
public class GlideBuilder {
    public DecodeFormat g = DecodeFormat.PREFER_RGB_565;
}
