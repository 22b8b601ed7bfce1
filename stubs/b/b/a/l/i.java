// Stand-in for the graphics backend the wallpaper calls: a texture filter. See README.
package b.b.a.l;

/** Texture filter. */
public enum i {
    MipMap,
    Linear
}
