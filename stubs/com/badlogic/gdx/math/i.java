// Stand-in for the graphics backend the wallpaper calls: a 3-component float vector. See README.
package com.badlogic.gdx.math;

/** A point or direction in 3D. */
public class i {
    /** x */
    public float a;
    /** y */
    public float b_3;
    /** z */
    public float c;

    public i() {
    }

    public i(float x, float y, float z) {
        a(x, y, z);
    }

    /** Sets x, y and z; returns this. */
    public i a(float x, float y, float z) {
        this.a = x;
        this.b_3 = y;
        this.c = z;
        return this;
    }

    /** Copies the other vector; returns this. */
    public i d(i other) {
        return a(other.a, other.b_3, other.c);
    }

    /** Transforms this point (w = 1) by the matrix; returns this. */
    public i a(Matrix4 matrix) {
        float[] m = matrix.values;
        float x = a;
        float y = b_3;
        float z = c;
        return a(m[0] * x + m[4] * y + m[8] * z + m[12],
                m[1] * x + m[5] * y + m[9] * z + m[13],
                m[2] * x + m[6] * y + m[10] * z + m[14]);
    }
}
