// Stand-in for the graphics backend the wallpaper calls: the input processor interface. See README.
package b.b.a;

/** Receives input events; each returns whether it handled the event. */
public interface i {
    /** Key down. */
    boolean a(int keycode);

    /** Key up. */
    boolean b(int keycode);

    /** Key typed. */
    boolean a(char character);

    /** Touch down. */
    boolean a(int x, int y, int pointer, int button);

    /** Touch up. */
    boolean b(int x, int y, int pointer, int button);

    /** Touch dragged. */
    boolean a(int x, int y, int pointer);

    /** Mouse moved. */
    boolean b(int x, int y);

    /** Scrolled. */
    boolean c(int amount);
}
