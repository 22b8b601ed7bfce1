// Stand-in for the graphics backend the wallpaper calls: a ray. See README.
package com.badlogic.gdx.math.collision;

import com.badlogic.gdx.math.Vector3;

/** A ray: an origin and a unit direction (both copied, the direction normalised). */
public class Ray {
    public final Vector3 origin;
    public final Vector3 direction;

    public Ray(Vector3 origin, Vector3 direction) {
        this.origin = new Vector3().set(origin);
        this.direction = new Vector3().set(direction);
        float length = (float) Math.sqrt(direction.x * direction.x + direction.y * direction.y
                + direction.z * direction.z);
        if (length != 0) {
            this.direction.set(direction.x / length, direction.y / length, direction.z / length);
        }
    }
}
