package android.app.wallpaper;

/**
 * Stand-in for an Android 16 class, on the test classpath only. Robolectric 4.18.1's
 * ShadowWallpaperManager names it in its methods, and Android 15 (the SDK the tests run on) lacks
 * it, so without it every WallpaperManager call fails. Nothing creates one.
 */
public final class WallpaperDescription {
}
