// Stand-in for the graphics backend the wallpaper calls: a plane. See README.
package com.badlogic.gdx.math;

/** The points p with normal . p + d = 0. */
public class Plane {
    public final Vector3 normal;
    public final float d;

    public Plane(Vector3 normal, float d) {
        // Keeps the normal's length; libGDX normalises it.
        this.normal = new Vector3().set(normal);
        this.d = d;
    }
}
