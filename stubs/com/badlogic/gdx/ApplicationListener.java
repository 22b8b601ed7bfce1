// Stand-in for the graphics backend the wallpaper calls: the application listener interface. See README.
package com.badlogic.gdx;

/** What the backend tells the application: create, resize, render, pause, resume, dispose. */
public interface ApplicationListener {
    /** The surface exists and has its first size. */
    void create();

    /** Width and height in pixels. */
    void resize(int width, int height);

    /** Renders one frame. */
    void render();

    void pause();

    void resume();

    void dispose();
}
