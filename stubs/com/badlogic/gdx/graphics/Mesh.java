// Stand-in for the graphics backend the wallpaper calls: a mesh. It draws nothing. See README.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/** A mesh that keeps its vertices and records each draw call; nothing reaches the GPU. */
public class Mesh {
    public final boolean staticVertices;
    public final boolean staticIndices;
    public final int maxVertices;
    public final int maxIndices;
    public final VertexAttributes attributes;

    /** A copy of the array last given to setVertices; null before that. */
    public float[] vertices;
    /** How many times render ran, and with what. */
    public int drawCount;
    public ShaderProgram lastShader;
    public int lastPrimitiveType = -1;
    public boolean disposed;

    public Mesh(boolean staticVertices, boolean staticIndices, int maxVertices, int maxIndices, VertexAttributes attributes) {
        this.staticVertices = staticVertices;
        this.staticIndices = staticIndices;
        this.maxVertices = maxVertices;
        this.maxIndices = maxIndices;
        this.attributes = attributes;
    }

    /** Keeps (a copy of) the vertices. */
    public void setVertices(float[] vertices) {
        this.vertices = vertices.clone();
    }

    /** Draws the vertices with the shader as the given primitive type: here it only records the call. */
    public void render(ShaderProgram shader, int primitiveType) {
        drawCount++;
        lastShader = shader;
        lastPrimitiveType = primitiveType;
    }

    public void dispose() {
        disposed = true;
    }
}
