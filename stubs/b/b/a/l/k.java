// Stand-in for the graphics backend the wallpaper calls: a texture. It uploads nothing. See README.
package b.b.a.l;

/** A texture that keeps its data, filters, wraps and bound unit; nothing reaches the GPU. */
public class k {
    public final b.b.a.l.q.e data;
    public i minFilter;
    public i magFilter;
    public j uWrap;
    public j vWrap;
    /** The unit last given to a(int); -1 before that. */
    public int boundUnit = -1;
    public boolean disposed;

    public k(b.b.a.l.q.e data) {
        this.data = data;
    }

    /** Sets the minification and magnification filters. */
    public void a(i min, i mag) {
        this.minFilter = min;
        this.magFilter = mag;
    }

    /** Sets the wrap modes along u and v. */
    public void a(j u, j v) {
        this.uWrap = u;
        this.vWrap = v;
    }

    /** Binds to the texture unit. */
    public void a(int unit) {
        this.boundUnit = unit;
    }

    /** Disposes. */
    public void e() {
        disposed = true;
    }
}
