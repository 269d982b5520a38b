/*
 * Holds only the three playback states as an enum; the outer class has no members of its own.
 */
package com.mivorio.dev518376.app501032;

/**
 * The audio player's side of the playback broadcasts: the states it reports.
 */
public final class AudioService {
    public enum PlaybackState {
        Playing,
        Paused,
        Stopped
    }
}
