// Stand-in for the graphics backend the wallpaper calls: a set of vertex attributes. See README.
package com.badlogic.gdx.graphics;

/** The vertex attributes of a mesh, in order. */
public class VertexAttributes {
    public final VertexAttribute[] attributes;

    public VertexAttributes(VertexAttribute... attributes) {
        this.attributes = attributes.clone();
    }
}
