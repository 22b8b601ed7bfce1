// Stand-in for the graphics backend the wallpaper calls: the input. See README.
package com.badlogic.gdx.backends.android;

/** Holds the processor that the engine s hands touch events to. */
public class o {
    /** The processor set by a(processor); null before that. */
    public b.b.a.i processor;

    /** Sets the processor that touches go to. */
    public void a(b.b.a.i processor) {
        this.processor = processor;
    }
}
