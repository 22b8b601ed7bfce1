// Stand-in for the graphics backend the wallpaper calls: a ray. See README.
package com.badlogic.gdx.math.l;

import com.badlogic.gdx.math.i;

/** A ray: an origin and a unit direction (both copied, the direction normalised). */
public class a_2 {
    public final i origin;
    public final i direction;

    public a_2(i origin, i direction) {
        this.origin = new i().d(origin);
        this.direction = new i().d(direction);
        float length = (float) Math.sqrt(direction.a * direction.a + direction.b_3 * direction.b_3
                + direction.c * direction.c);
        if (length != 0) {
            this.direction.a(direction.a / length, direction.b_3 / length, direction.c / length);
        }
    }
}
