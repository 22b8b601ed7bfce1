// Stand-in for the graphics backend the wallpaper calls: intersection tests. See README.
package com.badlogic.gdx.math;

import com.badlogic.gdx.math.l.a_2;

/** Intersection tests. */
public final class b_2 {
    private b_2() {
    }

    /**
     * Where the ray meets the plane, written into out. Returns false, leaving out unchanged, when the
     * ray runs parallel to the plane or the plane lies behind the ray's origin.
     */
    public static boolean a(a_2 ray, e plane, i out) {
        i n = plane.normal;
        i o = ray.origin;
        i dir = ray.direction;
        float denominator = n.a * dir.a + n.b_3 * dir.b_3 + n.c * dir.c;
        if (Math.abs(denominator) < 1e-6f) {
            return false;
        }
        float t = -(n.a * o.a + n.b_3 * o.b_3 + n.c * o.c + plane.d) / denominator;
        if (t < 0) {
            return false;
        }
        out.a(o.a + dir.a * t, o.b_3 + dir.b_3 * t, o.c + dir.c * t);
        return true;
    }
}
