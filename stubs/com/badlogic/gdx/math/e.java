// Stand-in for the graphics backend the wallpaper calls: a plane. See README.
package com.badlogic.gdx.math;

/** The points p with normal . p + d = 0. */
public class e {
    public final i normal;
    public final float d;

    public e(i normal, float d) {
        this.normal = new i().d(normal);
        this.d = d;
    }
}
