/*
 * Drives the launcher activity under Robolectric and checks, for each of its three controls, the
 * intent that a click starts; getNextStartedActivity takes the oldest recorded start off the
 * shadow's queue, so each click is followed by exactly one read.
 */
package com.bradavex.poweroflifelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenAppTest {

    @Test
    public void eachControlStartsItsPart() {
        OpenApp activity = Robolectric.buildActivity(OpenApp.class).setup().get();
        assertEquals(activity.getString(R.string.open_button), ((Button) activity.findViewById(R.id.wallpaper_button)).getText());

        activity.findViewById(R.id.wallpaper_button).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        // The wallpaper button asks the system's live-wallpaper chooser to preview this app's
        // WallpaperService, named by component in the extra.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        assertEquals(new ComponentName(activity, WallpaperService.class),
                preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        activity.findViewById(R.id.wallpaper_settings).performClick();
        assertEquals(new ComponentName(activity, WallpaperSettings.class), shadowOf(activity).getNextStartedActivity().getComponent());

        activity.findViewById(R.id.wallpaper_imageMore).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        // The last control opens a store search as a plain VIEW intent.
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://search?q=pub:wallpaperstudio.example"), market.getData());
    }
}
