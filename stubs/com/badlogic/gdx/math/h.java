// Stand-in for the graphics backend the wallpaper calls: a 2-component float vector. See README.
package com.badlogic.gdx.math;

/** A point in 2D. */
public class h {
    /** x */
    public float a;
    /** y */
    public float b_3;

    public h() {
    }
}
