// Stand-in for the graphics backend the wallpaper calls: access to the app's assets. See README.
package com.badlogic.gdx.backends.android;

import android.content.Context;

/** Hands out handles on the app's assets. */
public class AssetFiles {
    private final Context context;

    public AssetFiles(Context context) {
        this.context = context;
    }

    /** A handle on the asset at path, e.g. "data/p.png". */
    public AssetFile internal(String path) {
        return new AssetFile(context, path);
    }
}
