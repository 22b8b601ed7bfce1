// Stand-in for the graphics backend the wallpaper calls: a pixel format. See README.
package b.b.a.l;

/** Pixel format. */
public enum g {
    RGB565
}
