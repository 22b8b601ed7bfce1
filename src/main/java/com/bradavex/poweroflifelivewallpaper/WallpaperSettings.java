/*
 * A settings screen bound to the same named preferences file the wallpaper service reads. onCreate
 * loads the preference tree, registers this activity as the change listener and click handler, and
 * sets which color controls are enabled from the stored timer flag and color mode.
 * onSharedPreferenceChanged repeats that logic when those values change and shows toasts when a
 * theme is saved or loaded. onClick and onPreferenceClick map a view id or preference key to a
 * browser, store or share intent and start it.
 */
package com.bradavex.poweroflifelivewallpaper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.bradavex.ui.colorpicker.ColorPickerPreference;
import com.bradavex.ui.grid.GridViewDialogPreference;
import com.bradavex.ui.seekbar.SeekBarDialogPreference;

public class WallpaperSettings extends PreferenceActivity implements Preference.OnPreferenceClickListener,
																		SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener
{
	/**
	 * Kept after onCreate so later handlers look up preferences and onDestroy unregisters from the
	 * same file.
	 */
	private PreferenceManager manager;
	private Preference ratePref;
	private Preference buyPref;
	private Preference morePref;
	/**
	 * Assigned only while the timer flag is off, in onCreate or when timerBox_pref changes; the
	 * colorsMode_pref handler reads it.
	 */
	private ListPreference colorModePref;
	private Preference getLw2Pref;
	private Preference getLw3Pref;
	private Preference getLw5Pref;
	
	{
		// Instance initializer; the later field declarations have no initializer of their own, so
		// these zeros stand.
		saveToastCount = 0;
		loadToastCount = 0;
	}
	
	/**
	 * Each counter flips between 0 and 1 on every change of its key, so a toast appears on every
	 * other change: changes one, two and three give a toast, none, a toast.
	 */
	int saveToastCount;
	int loadToastCount;
	
	@Override
	public void onClick(View view)
	{
		Intent intent;
		
		String url = "";
		if (view.getId() == R.id.blogButton)
		{
			intent = new Intent(Intent.ACTION_VIEW);
			url = "http://wallpaperstudio.example";
			intent.setData(Uri.parse(url));
		}
		else if (view.getId() == R.id.facebookButton)
		{
			intent = new Intent(Intent.ACTION_VIEW);
			url = "http://www.facebook.com/pages/WallpaperStudio/000000000000000?sk=wall";
			intent.setData(Uri.parse(url));
		}
		else if (view.getId() == R.id.twitterButton)
		{
			intent = new Intent(Intent.ACTION_VIEW);
			url = "http://twitter.com/wallpaperstudio";
			intent.setData(Uri.parse(url));
		}
		else if (view.getId() == R.id.shareButton) {
			// Share sends plain text through a chooser titled "SHARE IT:", not to one fixed app.
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Wallpaper Studio livewallpaper");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hi, see this livewallpaper from WALLPAPER STUDIO! https://play.google.com/store/apps/details?id=com.example.poweroflifelivewallpaper");

			intent = Intent.createChooser(emailIntent, "SHARE IT:");
		}
		else
		{
			// Other views start nothing; the return also keeps intent from being used unassigned.
			return;
		}
		
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);

		manager = getPreferenceManager();

		// Must run before addPreferencesFromResource so the loaded preferences read and write the
		// file the wallpaper service opens.
		manager.setSharedPreferencesName("com.bradavex.poweroflifelivewallpaper.settings");

		addPreferencesFromResource(R.xml.wallpaper_settings);

		SharedPreferences preferences = manager.getSharedPreferences();
		
		// Paired with the unregister in onDestroy.
		preferences.registerOnSharedPreferenceChangeListener(this);

		ratePref = findPreference("Rate_pref");
		ratePref.setOnPreferenceClickListener(this);
		
		morePref = findPreference("More_pref");
		morePref.setOnPreferenceClickListener(this);

		buyPref = manager.findPreference("buy_pref");
		buyPref.setOnPreferenceClickListener(this);
		
		getLw2Pref = findPreference("getLW2_pref");
		getLw2Pref.setOnPreferenceClickListener(this);
		
		getLw3Pref = findPreference("getLW3_pref");
		getLw3Pref.setOnPreferenceClickListener(this);
		
		getLw5Pref = findPreference("getLW5_pref");
		getLw5Pref.setOnPreferenceClickListener(this);
		
		findPreference("icon_visit_pref").setOnPreferenceClickListener(this);
		
		PreferenceCategory colorsCat = (PreferenceCategory) manager.findPreference("colors_cat");
		PreferenceCategory lifeCat = (PreferenceCategory) manager.findPreference("life_cat");
		
		// When the timer flag is on, both color and life categories are disabled.
		boolean timerIsActive = manager.getSharedPreferences().getBoolean("timerBox_pref", false);
		
		colorsCat.setEnabled(timerIsActive? false:true);
		lifeCat.setEnabled(timerIsActive? false:true);
		
		if (!timerIsActive)
		{
			colorModePref = (ListPreference) manager.findPreference("colorsMode_pref");
			
			// The stored mode must be a numeric string; here a non-numeric value throws
			// NumberFormatException, since this call has no try.
			int colorMode = Integer.parseInt(manager.getSharedPreferences().getString("colorsMode_pref", "0"));
			
			String colorModeString = "";
			
			// "1" gives MULTI and "0" CUSTOM; any other number leaves the title as "Color mode: "
			// and changes no enabled states.
			if (colorMode == 1)
			{
				colorModeString = "MULTI";
			}
			else if (colorMode == 0)
			{
				colorModeString = "CUSTOM";
			}
			
			colorModePref.setTitle("Color mode: " + colorModeString);
			
			// The casts check each preference's type, so a key bound to another type throws
			// ClassCastException.
			Preference colorsMultiListPref = (GridViewDialogPreference) manager.findPreference("colorsMulti2_pref");
			Preference colorsCustomListPref = (GridViewDialogPreference) manager.findPreference("colorsCustom2_pref");
			Preference lifeColorPref = (ColorPickerPreference) manager.findPreference("colorsLife_pref");
			Preference backColorPref = (ColorPickerPreference) manager.findPreference("colorsBack_pref");
			Preference seekBarPref = (SeekBarDialogPreference) manager.findPreference("colorIntensity_pref");
			
			// MULTI enables only the multi-color grid; CUSTOM enables the custom grid, both color
			// pickers and the intensity slider.
			if (colorMode == 1)
			{
				colorsMultiListPref.setEnabled(true);
				colorsCustomListPref.setEnabled(false);
				lifeColorPref.setEnabled(false);
				backColorPref.setEnabled(false);
				seekBarPref.setEnabled(false);
			}
			else if (colorMode == 0)
			{
				colorsMultiListPref.setEnabled(false);
				colorsCustomListPref.setEnabled(true);
				lifeColorPref.setEnabled(true);
				backColorPref.setEnabled(true);
				seekBarPref.setEnabled(true);
			}
		}
		
		if (timerIsActive)
		{
			Context context = this;
			CharSequence text = "ATTENTION" + "\n\n" + "'TIME OF DAY' option is active" + "\n" + "and disables the other options.";
			int duration = Toast.LENGTH_LONG;

			Toast toast = Toast.makeText(context, text, duration);
			toast.show();
		}
	}

	@Override
	protected void onDestroy()
	{
		// Unregisters before super so no change callback reaches this activity during teardown.
		manager.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		Intent intent;

		String url;
		
		// Keys are matched ignoring case; each known key maps to one browser or store URI.
		if (preference.getKey().compareToIgnoreCase("icon_visit_pref") == 0)
		{
			intent = new Intent(Intent.ACTION_VIEW);
			url = "http://wallpaperstudio.example";
			intent.setData(Uri.parse(url));
			
		}
		else if(preference.getKey().compareToIgnoreCase("More_pref") == 0)
		{
			intent = new Intent(Intent.ACTION_VIEW);
			url = "market://search?q=pub:wallpaperstudio.example";
			
			intent.setData(Uri.parse(url));
		}
		else if(preference.getKey().compareToIgnoreCase("Rate_pref") == 0)
		{
			intent = new Intent(Intent.ACTION_VIEW);
			url = "market://details?id=com.example.poweroflifelivewallpaper";
			
			intent.setData(Uri.parse(url));
		}
		else if (preference.getKey().compareToIgnoreCase("buy_pref") == 0)
		{
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.example.livewallpaper.betta"));
		}
		else if (preference.getKey().compareToIgnoreCase("getLW2_pref") == 0)
		{
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.example.livewallpaper.nanoaquarium"));
		}
		else if (preference.getKey().compareToIgnoreCase("getLW3_pref") == 0)
		{
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.example.livewallpaper.neoline"));
		}
		else if (preference.getKey().compareToIgnoreCase("getLW5_pref") == 0)
		{
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.example.livewallpaper.amoled"));
		}
		else
		{
			// An unknown key still returns true and launches nothing.
			return true;
		}
		
		startActivity(intent);

		return true;
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{
		if (key.equalsIgnoreCase("timerSave_pref"))
		{
			if (saveToastCount == 0)
			{
				saveToastCount++;
				
				Context context = this;
				CharSequence text = "\n\n" + " Theme  SAVED " + " \n\n";
				int duration = Toast.LENGTH_SHORT;

				Toast toast = Toast.makeText(context, text, duration);
				toast.show();
			}
			else
			{
				saveToastCount = 0;
			}
		}
		else if (key.equalsIgnoreCase("timerLoad_pref"))
		{
			if (loadToastCount == 0)
			{
				loadToastCount++;
				Context context = this;
				CharSequence text = "\n\n Theme LOADED " + " \n\n";
				int duration = Toast.LENGTH_SHORT;

				Toast toast = Toast.makeText(context, text, duration);
				toast.show();
			}
			else
			{
				loadToastCount = 0;
			}
		}
		else if (key.equalsIgnoreCase("timerBox_pref"))
		{
			// Reads the flag from the manager's file, the same file whose change triggered this
			// call.
			PreferenceCategory colorsCat = (PreferenceCategory) manager.findPreference("colors_cat");
			PreferenceCategory lifeCat = (PreferenceCategory) manager.findPreference("life_cat");
			
			boolean timerIsActive = manager.getSharedPreferences().getBoolean("timerBox_pref", false);
			
			colorsCat.setEnabled(timerIsActive? false:true);
			lifeCat.setEnabled(timerIsActive? false:true);
			
			// Turning the timer on only disables the categories and shows a notice; the color
			// controls keep their states.
			if (timerIsActive)
			{
				Context context = this;
				CharSequence text = "TIME OF DAY IS ACTIVE" + "\n\n" + "Started to automatically\n load custom themes";
				int duration = Toast.LENGTH_LONG;

				Toast toast = Toast.makeText(context, text, duration);
				toast.show();
					
			}
			
			// Turning the timer off re-enables the categories, so the per-mode enabled states are
			// applied again.
			if (!timerIsActive)
			{
				colorModePref = (ListPreference) manager.findPreference("colorsMode_pref");
				
				int colorMode = Integer.parseInt(manager.getSharedPreferences().getString("colorsMode_pref", "0"));
				
				String colorModeString = "";
				
				if (colorMode == 1)
				{
					colorModeString = "MULTI";
				}
				else if (colorMode == 0)
				{
					colorModeString = "CUSTOM";
				}
				
				colorModePref.setTitle("Color mode: " + colorModeString);
				
				Preference colorsMultiListPref = (GridViewDialogPreference) manager.findPreference("colorsMulti2_pref");
				Preference colorsCustomListPref = (GridViewDialogPreference) manager.findPreference("colorsCustom2_pref");
				Preference lifeColorPref = (ColorPickerPreference) manager.findPreference("colorsLife_pref");
				Preference backColorPref = (ColorPickerPreference) manager.findPreference("colorsBack_pref");
				Preference seekBarPref = (SeekBarDialogPreference) manager.findPreference("colorIntensity_pref");
				
				if (colorMode == 1)
				{
					colorsMultiListPref.setEnabled(true);
					colorsCustomListPref.setEnabled(false);
					lifeColorPref.setEnabled(false);
					backColorPref.setEnabled(false);
					seekBarPref.setEnabled(false);
				}
				else if (colorMode == 0)
				{
					colorsMultiListPref.setEnabled(false);
					colorsCustomListPref.setEnabled(true);
					lifeColorPref.setEnabled(true);
					backColorPref.setEnabled(true);
					seekBarPref.setEnabled(true);
				}
			}
			
		}
		else if (key.equalsIgnoreCase("colorsMode_pref"))
		{
			// Any exception in this branch is swallowed; a title or enabled state already set
			// before it stays set.
			try
			{
				int colorMode = Integer.parseInt(manager.getSharedPreferences().getString("colorsMode_pref", "0"));
				
				String colorModeString = "";
				
				if (colorMode == 1)
				{
					colorModeString = "MULTI";
				}
				else if (colorMode == 0)
				{
					colorModeString = "CUSTOM";
				}
				
				colorModePref.setTitle("Color mode: " + colorModeString);
				
				Preference colorsMultiListPref = (GridViewDialogPreference) manager.findPreference("colorsMulti2_pref");
				Preference colorsCustomListPref = (GridViewDialogPreference) manager.findPreference("colorsCustom2_pref");
				Preference lifeColorPref = (ColorPickerPreference) manager.findPreference("colorsLife_pref");
				Preference backColorPref = (ColorPickerPreference) manager.findPreference("colorsBack_pref");
				Preference seekBarPref = (SeekBarDialogPreference) manager.findPreference("colorIntensity_pref");
				
				if (colorMode == 1)
				{
					colorsMultiListPref.setEnabled(true);
					colorsCustomListPref.setEnabled(false);
					lifeColorPref.setEnabled(false);
					backColorPref.setEnabled(false);
					seekBarPref.setEnabled(false);
				}
				else if (colorMode == 0)
				{
					colorsMultiListPref.setEnabled(false);
					colorsCustomListPref.setEnabled(true);
					lifeColorPref.setEnabled(true);
					backColorPref.setEnabled(true);
					seekBarPref.setEnabled(true);
				}
			} catch (Exception e)
			{
			}
		}
		else if (key.equalsIgnoreCase("colorsCustom2_pref"))
		{
			// toggle the color pickers off and on again
			try
			{
				Preference lifeColorPref = (ColorPickerPreference) manager.findPreference("colorsLife_pref");
				Preference backColorPref = (ColorPickerPreference) manager.findPreference("colorsBack_pref");

				lifeColorPref.setEnabled(false);
				backColorPref.setEnabled(false);
				
				// Both pickers end up enabled after this branch, whatever the current color mode,
				// including MULTI, where the other handlers disable them.
				lifeColorPref.setEnabled(true);
				backColorPref.setEnabled(true);
				
			} catch (Exception e) {
				
			}
		}
	}

	
}
