// Stand-in for the graphics backend the wallpaper calls: a 2-component float vector. See README.
package com.badlogic.gdx.math;

/** A point in 2D. */
public class Vector2 {
    public float x;
    public float y;

    public Vector2() {
    }
}
