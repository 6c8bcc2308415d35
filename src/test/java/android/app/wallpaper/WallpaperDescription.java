package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this SDK 36 class in its methods; SDK 35 lacks it,
 * so the shadow cannot load without this empty stand-in on the test classpath.
 */
public final class WallpaperDescription {
}
