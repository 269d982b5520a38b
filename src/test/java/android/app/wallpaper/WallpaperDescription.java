package android.app.wallpaper;

/**
 * Host fix, test side only: Robolectric 4.18.1's wallpaper shadow names this SDK 36 class, which
 * android-all 15 lacks, so WallpaperManager fails to load without it. It has no members.
 */
public class WallpaperDescription {
}
