// Stand-in for the graphics backend the wallpaper calls: a perspective camera. See README.
package b.b.a.l;

import com.badlogic.gdx.math.Matrix4;

/**
 * A perspective camera. The public fields are set by the caller; a() then rebuilds the combined
 * projection * view matrix f from them.
 */
public class e {
    /** Position. */
    public final com.badlogic.gdx.math.i a_3 = new com.badlogic.gdx.math.i();
    /** Combined projection * view matrix, rebuilt by a(). */
    public final Matrix4 f = new Matrix4();
    /** Near plane distance. */
    public float h = 1f;
    /** Far plane distance. */
    public float i = 100f;
    /** Viewport width in pixels. */
    public float j;
    /** Viewport height in pixels. */
    public float k;
    /** Vertical field of view in degrees. */
    public float o;

    /** Unit viewing direction; set by a(x, y, z). */
    public final com.badlogic.gdx.math.i direction = new com.badlogic.gdx.math.i(0, 0, -1);
    /** Unit up vector, kept at right angles to direction and towards +Y. */
    public final com.badlogic.gdx.math.i up = new com.badlogic.gdx.math.i(0, 1, 0);

    public e(float fieldOfView, float viewportWidth, float viewportHeight) {
        this.o = fieldOfView;
        this.j = viewportWidth;
        this.k = viewportHeight;
        a();
    }

    /** Turns the camera to look at the point, with up towards +Y. Does not rebuild f. */
    public void a(float x, float y, float z) {
        float[] dir = normalize(new float[] {x - a_3.a, y - a_3.b_3, z - a_3.c});
        if (dir == null) {
            return;
        }
        float[] right = normalize(cross(dir, new float[] {0, 1, 0}));
        if (right == null) {
            // Looking straight up or down: keep the old up as the reference instead.
            right = normalize(cross(dir, new float[] {up.a, up.b_3, up.c}));
            if (right == null) {
                return;
            }
        }
        float[] newUp = cross(right, dir);
        direction.a(dir[0], dir[1], dir[2]);
        up.a(newUp[0], newUp[1], newUp[2]);
    }

    /** Rebuilds f = projection * view from o, j, k, h, i, a_3, direction and up. */
    public void a() {
        float aspect = k == 0 ? 1f : j / k;
        float focal = (float) (1.0 / Math.tan(Math.toRadians(o) / 2.0));
        float near = h;
        float far = i;

        // Projection, column-major.
        float[] p = new float[16];
        p[0] = focal / aspect;
        p[5] = focal;
        p[10] = (far + near) / (near - far);
        p[11] = -1f;
        p[14] = 2f * far * near / (near - far);

        // View: rows are right, up and -direction, moved so the camera sits at the origin.
        float[] fwd = {direction.a, direction.b_3, direction.c};
        float[] right = right();
        float[] u = {up.a, up.b_3, up.c};
        float[] eye = {a_3.a, a_3.b_3, a_3.c};
        float[] v = new float[16];
        for (int col = 0; col < 3; col++) {
            v[col * 4] = right[col];
            v[col * 4 + 1] = u[col];
            v[col * 4 + 2] = -fwd[col];
        }
        v[12] = -dot(right, eye);
        v[13] = -dot(u, eye);
        v[14] = dot(fwd, eye);
        v[15] = 1f;

        float[] out = f.values;
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                float sum = 0;
                for (int n = 0; n < 4; n++) {
                    sum += p[n * 4 + row] * v[col * 4 + n];
                }
                out[col * 4 + row] = sum;
            }
        }
    }

    /**
     * The ray from the camera position through the pixel (screenX, screenY) of the j x k viewport,
     * origin at the top left and y growing downwards.
     */
    public com.badlogic.gdx.math.l.a_2 a(float screenX, float screenY) {
        float ndcX = j == 0 ? 0 : 2f * screenX / j - 1f;
        float ndcY = k == 0 ? 0 : 1f - 2f * screenY / k;
        float aspect = k == 0 ? 1f : j / k;
        float tanHalf = (float) Math.tan(Math.toRadians(o) / 2.0);

        float[] fwd = {direction.a, direction.b_3, direction.c};
        float[] right = right();
        float[] u = {up.a, up.b_3, up.c};
        float sideways = ndcX * tanHalf * aspect;
        float upwards = ndcY * tanHalf;
        com.badlogic.gdx.math.i through = new com.badlogic.gdx.math.i(
                fwd[0] + right[0] * sideways + u[0] * upwards,
                fwd[1] + right[1] * sideways + u[1] * upwards,
                fwd[2] + right[2] * sideways + u[2] * upwards);
        return new com.badlogic.gdx.math.l.a_2(a_3, through);
    }

    /** The unit vector to the camera's right: direction x up, which a(x, y, z) keeps at right angles. */
    private float[] right() {
        return cross(new float[] {direction.a, direction.b_3, direction.c}, new float[] {up.a, up.b_3, up.c});
    }

    private static float[] cross(float[] p, float[] q) {
        return new float[] {
            p[1] * q[2] - p[2] * q[1],
            p[2] * q[0] - p[0] * q[2],
            p[0] * q[1] - p[1] * q[0]
        };
    }

    private static float dot(float[] p, float[] q) {
        return p[0] * q[0] + p[1] * q[1] + p[2] * q[2];
    }

    /** The unit vector along v, or null when v has (almost) no length. */
    private static float[] normalize(float[] v) {
        float length = (float) Math.sqrt(dot(v, v));
        if (length < 1e-6f) {
            return null;
        }
        return new float[] {v[0] / length, v[1] / length, v[2] / length};
    }
}
