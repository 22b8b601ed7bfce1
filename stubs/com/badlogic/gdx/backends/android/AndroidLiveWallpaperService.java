// Stand-in for the graphics backend the wallpaper calls: the wallpaper service base. See README.
package com.badlogic.gdx.backends.android;

import a.c.a_2;
import engine.core.Services;

/**
 * Base of the wallpaper service. The subclass builds its listener in c() and hands it to
 * a(listener, config); its engines (s) then pass the system's callbacks on to that listener.
 */
public abstract class AndroidLiveWallpaperService extends android.service.wallpaper.WallpaperService {
    /** The listener given to a(listener, config); null before that. */
    public b.b.a.c listener;
    /** The configuration given to a(listener, config). */
    public b_2 config;
    i graphics;
    o input;

    /** Called by an engine when its surface is created and no listener exists yet. Does nothing here. */
    public void c() {
    }

    /** Keeps the listener, creates graphics, input and files, and sets the global slots. */
    public void a(b.b.a.c listener, b_2 config) {
        this.listener = listener;
        this.config = config;
        this.graphics = new i(listener);
        this.input = new o();
        AssetFiles files = new AssetFiles(this);

        Services.graphics = graphics;
        Services.input = input;
        Services.files = files;
        a_2.b = graphics;
        a_2.c = input;
    }
}
