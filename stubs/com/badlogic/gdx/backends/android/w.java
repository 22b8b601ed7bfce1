// Stand-in for the graphics backend the wallpaper calls: the wallpaper listener interface. See README.
package com.badlogic.gdx.backends.android;

/** Wallpaper-only callbacks, passed on by the engine s. */
public interface w {
    /** The launcher's wallpaper offsets changed. */
    void a(float xOffset, float yOffset, float xStep, float yStep, int xPixels, int yPixels);

    /** Whether the wallpaper runs as a preview. */
    void a(boolean preview);
}
