// Stand-in for the graphics backend the wallpaper calls: a 4x4 float matrix. See README.
package com.badlogic.gdx.math;

/** A 4x4 matrix stored column-major: the entry in row r, column c is val[c * 4 + r]. */
public class Matrix4 {
    public final float[] val = new float[16];

    /** Starts as the identity. */
    public Matrix4() {
        setIdentity();
    }

    private void setIdentity() {
        java.util.Arrays.fill(val, 0f);
        val[0] = 1f;
        val[5] = 1f;
        val[10] = 1f;
        val[15] = 1f;
    }

    /**
     * Sets this to the rotation by the given degrees about the axis (counter-clockwise when looking
     * down the axis towards the origin); returns this. A zero axis gives the identity.
     */
    public Matrix4 setToRotation(Vector3 axis, float degrees) {
        setIdentity();
        double length = Math.sqrt(axis.x * axis.x + axis.y * axis.y + axis.z * axis.z);
        if (length == 0) {
            return this;
        }
        double x = axis.x / length;
        double y = axis.y / length;
        double z = axis.z / length;
        double radians = Math.toRadians(degrees);
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        double t = 1 - cos;

        set(0, 0, t * x * x + cos);
        set(0, 1, t * x * y - sin * z);
        set(0, 2, t * x * z + sin * y);
        set(1, 0, t * x * y + sin * z);
        set(1, 1, t * y * y + cos);
        set(1, 2, t * y * z - sin * x);
        set(2, 0, t * x * z - sin * y);
        set(2, 1, t * y * z + sin * x);
        set(2, 2, t * z * z + cos);
        return this;
    }

    private void set(int row, int column, double value) {
        val[column * 4 + row] = (float) value;
    }
}
