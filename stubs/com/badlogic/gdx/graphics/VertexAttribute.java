// Stand-in for the graphics backend the wallpaper calls: one vertex attribute. See README.
package com.badlogic.gdx.graphics;

/** One vertex attribute: what it is used for, how many components, the shader's name for it. */
public class VertexAttribute {
    public final int usage;
    public final int components;
    public final String alias;

    public VertexAttribute(int usage, int components, String alias) {
        this.usage = usage;
        this.components = components;
        this.alias = alias;
    }
}
