package com.bradavex.poweroflifelivewallpaper;

import android.app.WallpaperColors;
import android.os.Build;
import android.view.SurfaceHolder;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

/**
 * The engine that will do the work.
 */
public class LiveWallpaperEngine extends AndroidLiveWallpaperService.AndroidWallpaperEngine {
    final WallpaperService wallpaperService;

    public LiveWallpaperEngine(WallpaperService wallpaperService) {
        wallpaperService.super();
        this.wallpaperService = wallpaperService;
    }

    /**
     * Override in order to set the colors of the wallpaper.
     *
     * <p>Requires at least API Level 27.</p>
     */
    @Override
    public WallpaperColors onComputeColors() {
        // Reports the colours of the black drawable as the wallpaper's colours.
        return WallpaperColors.fromDrawable(wallpaperService.getDrawable(R.drawable.black));
    }

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        // notifyColorsChanged exists only from API 27, so older devices skip it.
        if (android.os.Build.VERSION.SDK_INT >= 27) {
            notifyColorsChanged();
        }
    }
}
