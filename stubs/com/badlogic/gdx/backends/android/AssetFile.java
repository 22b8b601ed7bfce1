// Stand-in for the graphics backend the wallpaper calls: a handle on one asset. See README.
package com.badlogic.gdx.backends.android;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/** A handle on one asset of the app. */
public class AssetFile {
    private final Context context;
    public final String path;

    AssetFile(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    /** Opens a new stream on the asset; the caller closes it. Throws RuntimeException if it cannot. */
    public InputStream read() {
        try {
            return context.getAssets().open(path);
        } catch (IOException e) {
            throw new RuntimeException("cannot open asset " + path, e);
        }
    }
}
