// Stand-in for the graphics backend the wallpaper calls: a mesh. It draws nothing. See README.
package b.b.a.l;

/** A mesh that keeps its vertices and records each draw call; nothing reaches the GPU. */
public class d {
    /** The two flags as given to the constructor, in order. */
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final int maxVertices;
    public final int maxIndices;
    public final p attributes;

    /** A copy of the array last given to a(float[]); null before that. */
    public float[] vertices;
    /** How many times a(shader, primitiveType) ran, and with what. */
    public int drawCount;
    public b.b.a.l.q.f lastShader;
    public int lastPrimitiveType = -1;
    public boolean disposed;

    public d(boolean firstFlag, boolean secondFlag, int maxVertices, int maxIndices, p attributes) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.maxVertices = maxVertices;
        this.maxIndices = maxIndices;
        this.attributes = attributes;
    }

    /** Keeps (a copy of) the vertices. */
    public void a(float[] vertices) {
        this.vertices = vertices.clone();
    }

    /** Draws the vertices with the shader as the given primitive type: here it only records the call. */
    public void a(b.b.a.l.q.f shader, int primitiveType) {
        drawCount++;
        lastShader = shader;
        lastPrimitiveType = primitiveType;
    }

    /** Disposes. */
    public void a() {
        disposed = true;
    }
}
