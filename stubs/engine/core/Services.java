// Stand-in for the graphics backend the wallpaper calls: the global service slots. See README.
package engine.core;

import com.badlogic.gdx.backends.android.AssetFiles;
import com.badlogic.gdx.backends.android.i;
import com.badlogic.gdx.backends.android.o;

/** Set by AndroidLiveWallpaperService.a(listener, config); the same objects as in a.c.a_2. */
public final class Services {
    public static i graphics;
    public static o input;
    public static AssetFiles files;

    private Services() {
    }
}
