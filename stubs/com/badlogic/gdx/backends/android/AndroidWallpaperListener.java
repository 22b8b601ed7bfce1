// Stand-in for the graphics backend the wallpaper calls: the wallpaper listener interface. See README.
package com.badlogic.gdx.backends.android;

/** Wallpaper-only callbacks, passed on by the service's engine. */
public interface AndroidWallpaperListener {
    /** The launcher's wallpaper offsets changed. */
    void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset,
            int yPixelOffset);

    /** Whether the wallpaper runs as a preview. */
    void previewStateChange(boolean isPreview);
}
