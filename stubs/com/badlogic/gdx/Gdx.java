// Stand-in for the graphics backend the wallpaper calls: the global service slots. See README.
package com.badlogic.gdx;

import com.badlogic.gdx.backends.android.AndroidGraphicsLiveWallpaper;
import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.backends.android.AssetFiles;

/** Set by AndroidLiveWallpaperService.initialize(listener, config). */
public final class Gdx {
    public static AndroidGraphicsLiveWallpaper graphics;
    public static AndroidInput input;
    public static AssetFiles files;

    private Gdx() {
    }
}
