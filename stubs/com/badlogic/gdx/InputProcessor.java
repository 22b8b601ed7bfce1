// Stand-in for the graphics backend the wallpaper calls: the input processor interface. See README.
package com.badlogic.gdx;

/** Receives input events; each returns whether it handled the event. */
public interface InputProcessor {
    boolean keyDown(int keycode);

    boolean keyUp(int keycode);

    boolean keyTyped(char character);

    boolean touchDown(int screenX, int screenY, int pointer, int button);

    boolean touchUp(int screenX, int screenY, int pointer, int button);

    boolean touchDragged(int screenX, int screenY, int pointer);

    boolean mouseMoved(int screenX, int screenY);

    boolean scrolled(int amount);
}
