package com.bradavex.ui.colorpicker;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.bradavex.poweroflifelivewallpaper.R;

/**
 * Dialog preference with red, green and blue seek bars and a preview; the picked colour is
 * persisted as an int on the positive button, and the row shows the stored colour.
 */
public class ColorPickerPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {

    private SeekBar redBar = null;
    private SeekBar greenBar = null;
    private SeekBar blueBar = null;
    private View preview = null;

    // No initializer: onGetDefaultValue sets it while the super constructor runs.
    private int defaultValue;
    /**
     * This is the colour the bars show, and only the positive button persists it.
     */
    private int currentValue = 0;

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The row's widget layout holds the colorSwatch view that onBindView fills.
        setWidgetLayoutResource(R.layout.colorpicker_widget);
    }

    /**
     * The super constructor calls this only when the XML gives a default; otherwise defaultValue
     * stays 0, fully transparent.
     */
    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        defaultValue = a.getInt(index, Color.BLACK);
        return defaultValue;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // Rebinding, as setEnabled does, shows a colour stored by someone else, such as a preset.
        view.findViewById(R.id.colorSwatch).setBackgroundColor(getPersistedInt(defaultValue));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // With persistence off, the pick is dropped, but notifyChanged still redraws the row.
            if (shouldPersist())
                persistInt(currentValue);
            notifyChanged();
        }
        super.onClick(dialog, which);
    }

    @Override
    protected View onCreateDialogView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.colorpicker_layout, null);

        preview = view.findViewById(R.id.colorPreview);
        redBar = (SeekBar)view.findViewById(R.id.redBar);
        greenBar = (SeekBar)view.findViewById(R.id.greenBar);
        blueBar = (SeekBar)view.findViewById(R.id.blueBar);

        // Each opening starts from the stored colour, so bar moves from a cancelled dialog are
        // lost.
        currentValue = getPersistedInt(defaultValue);
        redBar.setProgress(Color.red(currentValue));
        greenBar.setProgress(Color.green(currentValue));
        blueBar.setProgress(Color.blue(currentValue));
        preview.setBackgroundColor(currentValue);

        // Listeners go on after the bars are set, so a half-set colour is never taken.
        redBar.setOnSeekBarChangeListener(this);
        greenBar.setOnSeekBarChangeListener(this);
        blueBar.setOnSeekBarChangeListener(this);
        return view;
    }

    public void onProgressChanged(SeekBar seek, int value, boolean fromTouch) {
        // All three bars are read, whichever one moved; Color.rgb always gives alpha 255.
        currentValue = Color.rgb(redBar.getProgress(), greenBar.getProgress(), blueBar.getProgress());
        preview.setBackgroundColor(currentValue);
    }

    public void onStartTrackingTouch(SeekBar seek) {}

    public void onStopTrackingTouch(SeekBar seek) {}

}
