// Stand-in for the graphics backend the wallpaper calls: the data a texture is made from. See README.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.graphics.Pixmap;

/** A pixmap with the format and options a texture is to be made with. */
public class PixmapTextureData {
    public final Pixmap pixmap;
    public final Pixmap.Format format;
    public final boolean mipMaps;
    public final boolean disposePixmap;

    public PixmapTextureData(Pixmap pixmap, Pixmap.Format format, boolean mipMaps, boolean disposePixmap) {
        this.pixmap = pixmap;
        this.format = format;
        this.mipMaps = mipMaps;
        this.disposePixmap = disposePixmap;
    }
}
