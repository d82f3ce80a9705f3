// The host's gap: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class, so at
// SDK 35 every WallpaperManager use fails without it.
package android.app.wallpaper;

public class WallpaperDescription {
}
