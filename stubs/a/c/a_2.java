// Stand-in for the graphics backend the wallpaper calls: the second set of global slots. See README.
package a.c;

import com.badlogic.gdx.backends.android.i;
import com.badlogic.gdx.backends.android.o;

/** Set by AndroidLiveWallpaperService.a(listener, config); the same objects as in engine.core.Services. */
public final class a_2 {
    /** The graphics. */
    public static i b;
    /** The input. */
    public static o c;

    private a_2() {
    }
}
