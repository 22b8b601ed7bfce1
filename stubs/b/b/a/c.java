// Stand-in for the graphics backend the wallpaper calls: the application listener interface. See README.
package b.b.a;

/** What the backend tells the application: create, resize, render, pause, resume, dispose. */
public interface c {
    /** Create: the surface exists and has its first size. */
    void c();

    /** Resize to width w and height h in pixels. */
    void a(int w, int h);

    /** Render one frame. */
    void d();

    void pause();

    /** Resume. */
    void a();

    /** Dispose. */
    void b();
}
