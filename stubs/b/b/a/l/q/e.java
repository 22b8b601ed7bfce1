// Stand-in for the graphics backend the wallpaper calls: the data a texture is made from. See README.
package b.b.a.l.q;

import b.b.a.l.g;
import b.b.a.l.h;

/** A pixmap with the format and options a texture is to be made with. */
public class e {
    public final h pixmap;
    public final g format;
    public final boolean mipMaps;
    public final boolean disposePixmap;

    public e(h pixmap, g format, boolean mipMaps, boolean disposePixmap) {
        this.pixmap = pixmap;
        this.format = format;
        this.mipMaps = mipMaps;
        this.disposePixmap = disposePixmap;
    }
}
