// Stand-in for the graphics backend the wallpaper calls: a set of vertex attributes. See README.
package com.badlogic.gdx.graphics;

/** The vertex attributes of a mesh, in order. */
public class VertexAttributes {
    /** What a vertex attribute is used for. */
    public static final class Usage {
        public static final int Position = 1;
    }

    public final VertexAttribute[] attributes;

    public VertexAttributes(VertexAttribute... attributes) {
        this.attributes = attributes.clone();
    }
}
