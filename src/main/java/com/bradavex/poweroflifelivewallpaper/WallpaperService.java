/*
 * Runs the live wallpaper. It builds a renderer around the private preferences file that the
 * settings screen writes and initializes the backend with it. onCreateEngine returns a custom
 * engine.
 */
package com.bradavex.poweroflifelivewallpaper;

import android.content.SharedPreferences;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

public class WallpaperService extends AndroidLiveWallpaperService
{
	@Override
	public void onCreateApplication()
	{
		super.onCreateApplication();
		
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.h = true;
		config.i = false;
		// This name must match the one set in WallpaperSettings, or the renderer reads different
		// values.
		SharedPreferences sp = this.getSharedPreferences("com.bradavex.poweroflifelivewallpaper.settings", MODE_PRIVATE);
		
		WallpaperRenderer r = new WallpaperRenderer(sp);
		initialize(r, config);
	}

	@Override
	public Engine onCreateEngine()
	{
        return new LiveWallpaperEngine(this);
	}
}
