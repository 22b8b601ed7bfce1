// Stand-in for the graphics backend the wallpaper calls: a perspective camera. See README.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

/**
 * A perspective camera. The public fields are set by the caller; update() then rebuilds the
 * combined projection * view matrix from them.
 */
public class PerspectiveCamera {
    public final Vector3 position = new Vector3();
    /** Combined projection * view matrix, rebuilt by update(). */
    public final Matrix4 combined = new Matrix4();
    public float near = 1f;
    public float far = 100f;
    /** In pixels. */
    public float viewportWidth;
    /** In pixels. */
    public float viewportHeight;
    /** Vertical, in degrees. */
    public float fieldOfView;

    /** Unit viewing direction; set by lookAt. */
    public final Vector3 direction = new Vector3(0, 0, -1);
    /** Unit up vector, kept at right angles to direction and towards +Y. */
    public final Vector3 up = new Vector3(0, 1, 0);

    public PerspectiveCamera(float fieldOfView, float viewportWidth, float viewportHeight) {
        this.fieldOfView = fieldOfView;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        update();
    }

    /** Turns the camera to look at the point, with up towards +Y. Does not rebuild combined. */
    public void lookAt(float x, float y, float z) {
        float[] dir = normalize(new float[] {x - position.x, y - position.y, z - position.z});
        if (dir == null) {
            return;
        }
        // Builds up from +Y; libGDX takes the current up as reference, so a rolled camera differs.
        float[] right = normalize(cross(dir, new float[] {0, 1, 0}));
        if (right == null) {
            // Looking straight up or down: keep the old up as the reference instead.
            right = normalize(cross(dir, new float[] {up.x, up.y, up.z}));
            if (right == null) {
                return;
            }
        }
        float[] newUp = cross(right, dir);
        direction.set(dir[0], dir[1], dir[2]);
        up.set(newUp[0], newUp[1], newUp[2]);
    }

    /** Rebuilds combined = projection * view from the fields. */
    public void update() {
        // A zero height gives aspect 1 here; libGDX divides as is, with no such guard.
        float aspect = viewportHeight == 0 ? 1f : viewportWidth / viewportHeight;
        float focal = (float) (1.0 / Math.tan(Math.toRadians(fieldOfView) / 2.0));

        // Projection, column-major.
        float[] p = new float[16];
        p[0] = focal / aspect;
        p[5] = focal;
        p[10] = (far + near) / (near - far);
        p[11] = -1f;
        p[14] = 2f * far * near / (near - far);

        // View: rows are right, up and -direction, moved so the camera sits at the origin.
        float[] fwd = {direction.x, direction.y, direction.z};
        float[] right = right();
        float[] u = {up.x, up.y, up.z};
        float[] eye = {position.x, position.y, position.z};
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

        float[] out = combined.val;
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
     * The ray from the camera position through the pixel (screenX, screenY) of the viewport, origin
     * at the top left and y growing downwards.
     */
    public Ray getPickRay(float screenX, float screenY) {
        float ndcX = viewportWidth == 0 ? 0 : 2f * screenX / viewportWidth - 1f;
        float ndcY = viewportHeight == 0 ? 0 : 1f - 2f * screenY / viewportHeight;
        float aspect = viewportHeight == 0 ? 1f : viewportWidth / viewportHeight;
        float tanHalf = (float) Math.tan(Math.toRadians(fieldOfView) / 2.0);

        float[] fwd = {direction.x, direction.y, direction.z};
        float[] right = right();
        float[] u = {up.x, up.y, up.z};
        float sideways = ndcX * tanHalf * aspect;
        float upwards = ndcY * tanHalf;
        Vector3 through = new Vector3(
                fwd[0] + right[0] * sideways + u[0] * upwards,
                fwd[1] + right[1] * sideways + u[1] * upwards,
                fwd[2] + right[2] * sideways + u[2] * upwards);
        // Starts at the camera position in a new Ray on each call; libGDX starts on the near plane
        // and reuses one Ray.
        return new Ray(position, through);
    }

    /** The unit vector to the camera's right: direction x up, which lookAt keeps at right angles. */
    private float[] right() {
        return cross(new float[] {direction.x, direction.y, direction.z}, new float[] {up.x, up.y, up.z});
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
