// Stand-in for the graphics backend the wallpaper calls: intersection tests. See README.
package com.badlogic.gdx.math;

import com.badlogic.gdx.math.collision.Ray;

/** Intersection tests. */
public final class Intersector {
    private Intersector() {
    }

    /**
     * Where the ray meets the plane, written into out. Returns false, leaving out unchanged, when the
     * ray runs parallel to the plane or the plane lies behind the ray's origin.
     */
    public static boolean intersectRayPlane(Ray ray, Plane plane, Vector3 out) {
        Vector3 n = plane.normal;
        Vector3 o = ray.origin;
        Vector3 dir = ray.direction;
        float denominator = n.x * dir.x + n.y * dir.y + n.z * dir.z;
        // Also a miss when the origin lies on the plane; libGDX returns true with the origin then.
        if (Math.abs(denominator) < 1e-6f) {
            return false;
        }
        float t = -(n.x * o.x + n.y * o.y + n.z * o.z + plane.d) / denominator;
        if (t < 0) {
            return false;
        }
        out.set(o.x + dir.x * t, o.y + dir.y * t, o.z + dir.z * t);
        return true;
    }
}
