// Stand-in for the graphics backend the wallpaper calls: a decoded image (pixmap). See README.
package com.badlogic.gdx.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** An image decoded from bytes with android.graphics. */
public class Pixmap {
    /** Pixel format. */
    public enum Format {
        RGB565
    }

    public final Bitmap bitmap;
    public boolean disposed;

    /** Decodes length bytes from offset; throws IllegalArgumentException when they are no image. */
    public Pixmap(byte[] data, int offset, int length) {
        Bitmap decoded = BitmapFactory.decodeByteArray(data, offset, length);
        if (decoded == null) {
            // libGDX throws GdxRuntimeException here instead.
            throw new IllegalArgumentException("could not decode an image from " + length + " bytes");
        }
        this.bitmap = decoded;
    }

    /** Recycles the bitmap. */
    public void dispose() {
        bitmap.recycle();
        disposed = true;
    }
}
