/*
 * Shows a dialog with a SeekBar and a text label for picking an integer between a minimum and
 * maximum set in XML, and stores the chosen number as an int. SeekBar progress starts at 0, so
 * currentValue holds the value minus minValue, and minValue is added back whenever the value is
 * shown, reported or saved. onCreateDialogView must run before any progress callback because it
 * sets up valueText and the range. onClick saves only on the positive button.
 */
package com.bradavex.ui.seekbar;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bradavex.poweroflifelivewallpaper.R;
import com.bradavex.poweroflifelivewallpaper.ResourceIds;

public class SeekBarDialogPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {

    private SeekBar seekBar = null;
    private TextView valueText = null;
    
    private int maxValue = 0;
    private int minValue = 0;
    private int stepSize = 0;
    private int defaultValue = 1;
    private String suffix = null;
    
    private int currentValue = 0;
    
    public SeekBarDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // Get the attributes we have set from the layout XML file 
        TypedArray arr = context.obtainStyledAttributes(attrs, ResourceIds.seekBarAttrIds); 
        // getInteger() takes 2 params, which attribute to get the data from and the default 
        // value to return if attribute was not found. 
        maxValue = arr.getInteger(1, 0); 
        minValue = arr.getInteger(2, 0);
        stepSize = arr.getInteger(3, 1);
        defaultValue = arr.getInteger(0, 1);
        suffix = arr.getString(4);
        arr.recycle(); // Allows for re-use of Typed Array object
        
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (shouldPersist())
                persistInt(currentValue+minValue);
        }
        super.onClick(dialog, which);
    }
    
    @Override
    protected View onCreateDialogView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.seekbardialogpreference_layout, null);
        
        valueText = (TextView)view.findViewById(R.id.valueText);
        seekBar = (SeekBar)view.findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setKeyProgressIncrement(stepSize);
        seekBar.setMax(maxValue-minValue);
        
        // Example: with min 10, max 50, default 20 and nothing stored, the bar runs 0..40 at
        // progress 10. A stored value below minValue would give negative progress, so the default
        // is used instead.
        currentValue = getPersistedInt(defaultValue) - minValue;
        if (currentValue < 0) {
            currentValue = defaultValue - minValue;
        }
        seekBar.setProgress(currentValue);
        return view;
    }

    public void onProgressChanged(SeekBar seek, int value, boolean fromTouch) {
        if (stepSize >= 1) {
            // Snaps to the nearest multiple of the step: with stepSize 5, progress 12 gives 2.4,
            // rounded to 2, so 10, and progress 13 gives 15. The bar itself keeps the raw
            // position.
            currentValue = (stepSize * Math.round((float) value / stepSize));
        } else {
            currentValue = (value);
        }
        
        valueText.setText(String.valueOf(currentValue+minValue) +  (suffix == null ? "" : suffix));
        callChangeListener(currentValue+minValue);
    }

    public void onStartTrackingTouch(SeekBar seek) {}

    public void onStopTrackingTouch(SeekBar seek) {}

}
