// Stand-in for the graphics backend the wallpaper calls: a texture wrap mode. See README.
package b.b.a.l;

/** Texture wrap mode. */
public enum j {
    Repeat
}
