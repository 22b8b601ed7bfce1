// Stand-in for the graphics backend the wallpaper calls: a 3-component float vector. See README.
package com.badlogic.gdx.math;

/** A point or direction in 3D. */
public class Vector3 {
    public float x;
    public float y;
    public float z;

    public Vector3() {
    }

    public Vector3(float x, float y, float z) {
        set(x, y, z);
    }

    /** Sets x, y and z; returns this. */
    public Vector3 set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    /** Copies the other vector; returns this. */
    public Vector3 set(Vector3 other) {
        return set(other.x, other.y, other.z);
    }

    /** Transforms this point (w = 1) by the matrix; returns this. */
    public Vector3 mul(Matrix4 matrix) {
        float[] m = matrix.val;
        return set(m[0] * x + m[4] * y + m[8] * z + m[12],
                m[1] * x + m[5] * y + m[9] * z + m[13],
                m[2] * x + m[6] * y + m[10] * z + m[14]);
    }
}
