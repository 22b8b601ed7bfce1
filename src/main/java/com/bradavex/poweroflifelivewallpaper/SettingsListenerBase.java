/*
 * Abstract type that joins the preference-change, input, application and wallpaper callback
 * interfaces into one type a listener can implement.
 */
package com.bradavex.poweroflifelivewallpaper;

import android.content.SharedPreferences;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;

public abstract class SettingsListenerBase implements SharedPreferences.OnSharedPreferenceChangeListener, InputProcessor, ApplicationListener, AndroidWallpaperListener
{
	
}
