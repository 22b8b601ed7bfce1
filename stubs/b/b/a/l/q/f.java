// Stand-in for the graphics backend the wallpaper calls: a shader program. It compiles nothing. See README.
package b.b.a.l.q;

import com.badlogic.gdx.math.Matrix4;

import java.util.HashMap;
import java.util.Map;

/** A shader program that keeps its sources and the uniform values set on it. */
public class f {
    /** A global flag the wallpaper sets; the stand-in does not read it. */
    public static boolean t;

    public final String vertexSource;
    public final String fragmentSource;
    /**
     * Uniform values by name: an int or float as a one-element array, a vec3 as three, a matrix as a
     * copy of its 16 column-major values.
     */
    public final Map<String, float[]> uniforms = new HashMap<>();
    /** True between a() and c(). */
    public boolean begun;
    public boolean disposed;

    public f(String vertexSource, String fragmentSource) {
        this.vertexSource = vertexSource;
        this.fragmentSource = fragmentSource;
    }

    /** Begin. */
    public void a() {
        begun = true;
    }

    /** End. */
    public void c() {
        begun = false;
    }

    /** Dispose. */
    public void b() {
        disposed = true;
    }

    public void a(String name, int value) {
        uniforms.put(name, new float[] {value});
    }

    public void a(String name, float value) {
        uniforms.put(name, new float[] {value});
    }

    public void a(String name, float x, float y, float z) {
        uniforms.put(name, new float[] {x, y, z});
    }

    public void a(String name, Matrix4 matrix) {
        uniforms.put(name, matrix.values.clone());
    }
}
