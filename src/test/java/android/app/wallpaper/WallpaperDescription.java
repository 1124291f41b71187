package android.app.wallpaper;

/**
 * Robolectric 4.18's ShadowWallpaperManager declares fields of this API 36 type, which the SDK 35
 * android-all jar lacks; without it any use of WallpaperManager fails to load the shadow.
 */
public final class WallpaperDescription {
}
