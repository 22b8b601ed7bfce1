// Stand-in for the graphics backend the wallpaper calls: a set of vertex attributes. See README.
package b.b.a.l;

/** The vertex attributes of a mesh, in order. */
public class p {
    public final m[] attributes;

    public p(m... attributes) {
        this.attributes = attributes.clone();
    }
}
