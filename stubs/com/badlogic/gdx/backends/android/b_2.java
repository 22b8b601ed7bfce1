// Stand-in for the graphics backend the wallpaper calls: the configuration. See README.
package com.badlogic.gdx.backends.android;

/** Configuration flags the wallpaper service sets; the stand-in only keeps them. */
public class b_2 {
    public boolean h;
    public boolean i;
}
