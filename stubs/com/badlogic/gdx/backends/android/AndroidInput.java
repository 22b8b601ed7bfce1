// Stand-in for the graphics backend the wallpaper calls: the input. See README.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.InputProcessor;

/** Holds the processor that the service's engine hands touch events to. */
public class AndroidInput {
    /** The processor set by setInputProcessor; null before that. */
    public InputProcessor processor;

    public void setInputProcessor(InputProcessor processor) {
        this.processor = processor;
    }
}
