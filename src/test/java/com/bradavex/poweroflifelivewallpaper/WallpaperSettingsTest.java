/*
 * Opens the settings activity under Robolectric and checks its preferences by their behaviour:
 * link rows and buttons start intents, the time-of-day box and the colour mode enable or disable
 * other rows, and dialog preferences persist what is picked in the activity's SharedPreferences.
 * Dialogs are opened with performClick and confirmed through their positive button, with the main
 * looper drained afterwards so posted work completes.
 */
package com.bradavex.poweroflifelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.DialogPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsTest {

    private WallpaperSettings activity;
    private SharedPreferences prefs;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(WallpaperSettings.class).setup().get();
        prefs = activity.getPreferenceManager().getSharedPreferences();
    }

    private Uri nextStartedUri() {
        // Takes the oldest started intent off the shadow's queue, so each click must be followed
        // by exactly one read.
        return shadowOf(activity).getNextStartedActivity().getData();
    }

    @Test
    public void linkPreferencesAndButtonsStartTheirIntents() {
        String[][] links = {
                {"Rate_pref", "market://details?id=com.example.poweroflifelivewallpaper"},
                {"More_pref", "market://search?q=pub:wallpaperstudio.example"},
                {"buy_pref", "market://details?id=com.example.livewallpaper.betta"},
                {"getLW2_pref", "market://details?id=com.example.livewallpaper.nanoaquarium"},
                {"getLW3_pref", "market://details?id=com.example.livewallpaper.neoline"},
                {"getLW5_pref", "market://details?id=com.example.livewallpaper.amoled"},
                {"icon_visit_pref", "http://wallpaperstudio.example"}};
        for (String[] link : links) {
            Preference preference = activity.findPreference(link[0]);
            // Each listener must report the click handled and start one intent whose data is the
            // link; the key is the failure message.
            assertTrue(preference.getOnPreferenceClickListener().onPreferenceClick(preference));
            assertEquals(link[0], Uri.parse(link[1]), nextStartedUri());
        }

        // getView with no old view builds the row, whose buttons are then clicked directly.
        View row = activity.findPreference("links_pref").getView(null, activity.getListView());
        row.findViewById(R.id.blogButton).performClick();
        assertEquals(Uri.parse("http://wallpaperstudio.example"), nextStartedUri());
        row.findViewById(R.id.facebookButton).performClick();
        assertEquals(Uri.parse("http://www.facebook.com/pages/WallpaperStudio/000000000000000?sk=wall"), nextStartedUri());
        row.findViewById(R.id.twitterButton).performClick();
        assertEquals(Uri.parse("http://twitter.com/wallpaperstudio"), nextStartedUri());
        row.findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Share goes through a chooser that wraps an ACTION_SEND intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void timeOfDayDisablesTheCategories() {
        // A category itself always reports disabled; its preferences show its state.
        ((CheckBoxPreference) activity.findPreference("timerBox_pref")).setChecked(true);
        assertFalse(activity.findPreference("colorsMode_pref").isEnabled());
        assertFalse(activity.findPreference("lifeBehaviors_pref").isEnabled());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("TIME OF DAY IS ACTIVE"));

        // A screen opened while the timer is on starts with them disabled, and says why.
        WallpaperSettings again = Robolectric.buildActivity(WallpaperSettings.class).setup().get();
        assertFalse(again.findPreference("colorsMode_pref").isEnabled());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ATTENTION"));

        ((CheckBoxPreference) activity.findPreference("timerBox_pref")).setChecked(false);
        // Unchecking re-enables both categories' preferences in the same activity.
        assertTrue(activity.findPreference("colorsMode_pref").isEnabled());
        assertTrue(activity.findPreference("lifeBehaviors_pref").isEnabled());
    }

    @Test
    public void colorModeEnablesItsOwnOptions() {
        String[] custom = {"colorsCustom2_pref", "colorsLife_pref", "colorsBack_pref", "colorIntensity_pref"};
        ListPreference mode = (ListPreference) activity.findPreference("colorsMode_pref");

        // setValue alone, without a click, is enough for the title and the enabled rows to follow
        // the mode.
        mode.setValue("1");
        assertEquals("Color mode: MULTI", mode.getTitle());
        assertTrue(activity.findPreference("colorsMulti2_pref").isEnabled());
        for (String key : custom) assertFalse(key, activity.findPreference(key).isEnabled());

        mode.setValue("0");
        assertEquals("Color mode: CUSTOM", mode.getTitle());
        assertFalse(activity.findPreference("colorsMulti2_pref").isEnabled());
        for (String key : custom) assertTrue(key, activity.findPreference(key).isEnabled());
    }

    private AlertDialog open(String key) {
        DialogPreference preference = (DialogPreference) activity.findPreference(key);
        // Clicking through the screen opens the dialog, which getDialog then returns.
        preference.performClick(activity.getPreferenceScreen());
        return (AlertDialog) preference.getDialog();
    }

    private void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper so anything the click posts runs before the checks.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    @Test
    public void dialogsPersistWhatIsPicked() {
        prefs.edit().putInt("colorsCustom2_pref", 5).commit();
        // Confirming without a change keeps 5, so the grid starts from the stored value.
        ok(open("colorsCustom2_pref"));
        assertEquals(5, prefs.getInt("colorsCustom2_pref", 0));

        AlertDialog grid = open("colorsCustom2_pref");
        ((GridView) grid.findViewById(R.id.grid)).performItemClick(null, 7, 7);
        ok(grid);
        assertEquals(7, prefs.getInt("colorsCustom2_pref", 0));

        Object[] told = new Object[1];
        // Records the value the preference reports and accepts it, since a non-null value returns
        // true.
        activity.findPreference("lifeY_pref").setOnPreferenceChangeListener((preference, value) -> (told[0] = value) != null);
        AlertDialog seek = open("lifeY_pref");
        ((SeekBar) seek.findViewById(R.id.seekbar)).setProgress(9);
        // Progress 9 is reported as 10 while the dialog is still open, and 10 is also what OK
        // stores.
        assertEquals(10, told[0]);
        ok(seek);
        assertEquals(10, prefs.getInt("lifeY_pref", 0));

        AlertDialog list = open("battery_pref");
        // The battery list uses IconListAdapter rows; the tap on item 1 stores the string 25.
        assertTrue(list.getListView().getAdapter() instanceof IconListAdapter);
        list.getListView().performItemClick(null, 1, 1);
        // A tap posts the dialog's dismiss to its window, which Robolectric leaves waiting.
        list.dismiss();
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        assertEquals("25", prefs.getString("battery_pref", ""));

        AlertDialog picker = open("colorsLife_pref");
        ((SeekBar) picker.findViewById(R.id.redBar)).setProgress(10);
        ((SeekBar) picker.findViewById(R.id.greenBar)).setProgress(200);
        ((SeekBar) picker.findViewById(R.id.blueBar)).setProgress(30);
        ok(picker);
        // Color.rgb packs the three bars into one opaque int: 10, 200 and 30 are 0x0A, 0xC8 and
        // 0x1E, giving 0xFF0AC81E.
        assertEquals(Color.rgb(10, 200, 30), prefs.getInt("colorsLife_pref", 0));
    }
}
