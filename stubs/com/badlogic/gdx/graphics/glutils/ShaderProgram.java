// Stand-in for the graphics backend the wallpaper calls: a shader program. It compiles nothing. See README.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.math.Matrix4;

import java.util.HashMap;
import java.util.Map;

/** A shader program that keeps its sources and the uniform values set on it. */
public class ShaderProgram {
    /** A global flag the wallpaper sets; the stand-in does not read it. */
    public static boolean pedantic;

    public final String vertexSource;
    public final String fragmentSource;
    /**
     * Uniform values by name: an int or float as a one-element array, a vec3 as three, a matrix as a
     * copy of its 16 column-major values.
     */
    public final Map<String, float[]> uniforms = new HashMap<>();
    /** True between begin() and end(). */
    public boolean begun;
    public boolean disposed;

    public ShaderProgram(String vertexSource, String fragmentSource) {
        this.vertexSource = vertexSource;
        this.fragmentSource = fragmentSource;
    }

    public void begin() {
        begun = true;
    }

    public void end() {
        begun = false;
    }

    public void dispose() {
        disposed = true;
    }

    public void setUniformi(String name, int value) {
        // Any name is kept; libGDX with pedantic set throws IllegalArgumentException for a uniform
        // the shader lacks.
        uniforms.put(name, new float[] {value});
    }

    public void setUniformf(String name, float value) {
        uniforms.put(name, new float[] {value});
    }

    public void setUniformf(String name, float x, float y, float z) {
        uniforms.put(name, new float[] {x, y, z});
    }

    public void setUniformMatrix(String name, Matrix4 matrix) {
        uniforms.put(name, matrix.val.clone());
    }
}
