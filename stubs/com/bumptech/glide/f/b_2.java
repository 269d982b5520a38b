package com.bumptech.glide.f;

/**
 * Stand-in for Glide 3's Request, under its shrunk name. Targets only hold it, so it has no
 * members.
 */
public interface b_2 {
}
