package com.mivorio.dev518376.app501032;

/**
 * Stand-in for the ad service's settings, which are not rebuilt here: the kinds of ad a screen asks
 * for.
 */
public final class AdSettings {
    public enum AdType {
        CONTENT
    }
}
