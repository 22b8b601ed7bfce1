package com.bradavex.poweroflifelivewallpaper;

import android.content.SharedPreferences;

import com.badlogic.gdx.backends.android.w;

/**
 * Empty base joining the preference-change listener with the listed interfaces, for subclasses to
 * implement.
 */
public abstract class SettingsListenerBase implements SharedPreferences.OnSharedPreferenceChangeListener, b.b.a.i, b.b.a.c, w
{
	
}
