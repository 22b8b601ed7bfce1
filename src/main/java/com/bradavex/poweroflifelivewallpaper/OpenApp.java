/*
 * An activity shown after install that leads the user to the wallpaper chooser, the settings
 * screen or a store search. Each button's click-listener class holds this activity and calls one
 * of its public open methods. The button and text labels depend on whether the platform can open
 * the chooser with this wallpaper already selected.
 */
package com.bradavex.poweroflifelivewallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

public class OpenApp extends FragmentActivity
{
	/**
	 * Set in onCreate and read by openLiveWallpaperChooser for its toast.
	 */
	private String appName;

	public void openLiveWallpaperChooser()
	{
		Intent intent = new Intent();

		// API 16 and later can open the preview with this service's component preselected; older
		// versions only open the general list.
		if (Build.VERSION.SDK_INT >= 16)
		{
			intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, WallpaperService.class));
			OpenApp.this.startActivity(intent);
		} else
		{
			intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			OpenApp.this.startActivity(intent);

			// On older versions the user must find the entry in the list, so the toast names the
			// app to pick.
			Toast.makeText(this, "\n\n" + "Please select:" + "\n\n" + appName + "\n\n", Toast.LENGTH_LONG).show();
		}
	}

	public void openMarketSearch()
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://search?q=pub:wallpaperstudio.example"));

		startActivity(intent);
	}

	public void openSettings()
	{
		Intent intent = new Intent(this, WallpaperSettings.class);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		appName = this.getResources().getString(R.string.app_name);

		// Window features must be requested before setContentView, or the call throws.
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		setContentView(R.layout.dialog_activity);
		this.getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.mipmap.icon);

		Button choose = (Button)findViewById(R.id.wallpaper_button);
		TextView t = (TextView)findViewById(R.id.wallpaper_text);
		Button settings = (Button)findViewById(R.id.wallpaper_settings);
		ImageView more = (ImageView)findViewById(R.id.wallpaper_imageMore);

		// Uses the same version split as openLiveWallpaperChooser, so the labels match what the
		// button will do.
		if (Build.VERSION.SDK_INT >= 16)
		{
			choose.setText(R.string.open_button);
			t.setText(R.string.thx_open);
		} else
		{
			choose.setText(R.string.select_button);
			t.setText(R.string.thx_select);
		}

		choose.setOnClickListener(new OpenAppClickChooser(this));
		settings.setOnClickListener(new OpenAppClickSettings(this));
		more.setOnClickListener(new OpenAppClickMarket(this));
	}
}
