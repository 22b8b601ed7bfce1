// Stand-in for the graphics backend the wallpaper calls: a texture. It uploads nothing. See README.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.graphics.glutils.PixmapTextureData;

/** A texture that keeps its data, filters, wraps and bound unit; nothing reaches the GPU. */
public class Texture {
    public enum TextureFilter {
        MipMap,
        Linear
    }

    public enum TextureWrap {
        Repeat
    }

    public final PixmapTextureData data;
    public TextureFilter minFilter;
    public TextureFilter magFilter;
    public TextureWrap uWrap;
    public TextureWrap vWrap;
    /** The unit last given to bind; -1 before that. */
    public int boundUnit = -1;
    public boolean disposed;

    public Texture(PixmapTextureData data) {
        // libGDX uploads here and disposes the pixmap if disposePixmap is set; this keeps both.
        this.data = data;
    }

    /** Sets the minification and magnification filters. */
    public void setFilter(TextureFilter min, TextureFilter mag) {
        this.minFilter = min;
        this.magFilter = mag;
    }

    /** Sets the wrap modes along u and v. */
    public void setWrap(TextureWrap u, TextureWrap v) {
        this.uWrap = u;
        this.vWrap = v;
    }

    /** Binds to the texture unit. */
    public void bind(int unit) {
        this.boundUnit = unit;
    }

    public void dispose() {
        disposed = true;
    }
}
