package com.bradavex.poweroflifelivewallpaper;

import android.content.SharedPreferences;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.backends.android.b_2;

public class WallpaperService extends AndroidLiveWallpaperService
{
	/**
	 * Builds the renderer with settings from the same named preferences file that
	 * WallpaperSettings writes to.
	 */
	@Override
	public void c()
	{
		super.c();
		
		b_2 config = new b_2();
		config.h = true;
		config.i = false;
		SharedPreferences sp = this.getSharedPreferences("com.bradavex.poweroflifelivewallpaper.settings", MODE_PRIVATE);
		
		WallpaperRenderer r = new WallpaperRenderer(sp);
		a(r, config);
	}

	@Override
	public Engine onCreateEngine()
	{
        return new LiveWallpaperEngine(this);
	}
}
