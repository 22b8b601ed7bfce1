/*
 * Lets the user pick one drawable from a fixed list in a dialog and stores the picked list index
 * as an int. The constructor chooses the list from an XML attribute. onCreateDialogView restores
 * the saved index, fills the grid through GridImageAdapter and shows a preview.
 * GridItemClickListener then updates selectedIndex and the preview on each tap, through the
 * package-visible fields it shares with this class. onClick writes the index only when the
 * positive button closes the dialog.
 */
package com.bradavex.ui.grid;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.bradavex.poweroflifelivewallpaper.R;
import com.bradavex.poweroflifelivewallpaper.ResourceIds;

public class GridViewDialogPreference extends DialogPreference {

	/**
	 * A saved value is a position in whichever array resIds points at, so reordering either array
	 * changes which image an existing saved index selects.
	 */
	private static int [] thumbnailResIds = new int[]{
	R.drawable.t1s, R.drawable.t2s, R.drawable.t3s, R.drawable.t4s, R.drawable.t5s,
	R.drawable.t6s, R.drawable.t7s, R.drawable.t8s, R.drawable.t9s, R.drawable.t10s,
	R.drawable.t11s, R.drawable.t12s, R.drawable.t13s, R.drawable.t14s, R.drawable.t15s,
	R.drawable.t16s, R.drawable.t17s, R.drawable.t18s, R.drawable.t19s, R.drawable.t20s,
	R.drawable.t21s, R.drawable.t22s, R.drawable.t23s, R.drawable.t24s, R.drawable.t25s,
	R.drawable.t26s, R.drawable.t27s, R.drawable.t28s, R.drawable.t29s, R.drawable.t30s,
	R.drawable.t31s, R.drawable.t32s, R.drawable.t33s
	}; 
	
	private static int [] colorResIds = new int[]{
		R.drawable.c1, R.drawable.c2, R.drawable.c3, R.drawable.c4, R.drawable.c5, R.drawable.c6,
		R.drawable.c7, R.drawable.c8, R.drawable.c9, R.drawable.c10, R.drawable.c11
	};
	
	private GridView gridView = null;
	ImageView previewImage = null;
	int selectedIndex = 0;
	private int arrayType = 0;
	int [] resIds;
		
    @Override
    protected View onCreateDialogView() {
    	LayoutInflater inflater = LayoutInflater.from(getContext());
    	View view = inflater.inflate(R.layout.gridpreference_layout, null);
    	// The saved index is read before the grid is built so that setSelection and the preview
    	// start at it; a negative stored value falls back to the first item.
    	selectedIndex = getPersistedInt(0);
    	if (selectedIndex < 0) {
    		selectedIndex = 0;
    	}

		gridView = (GridView)view.findViewById(R.id.grid);
		gridView.setAdapter(new GridImageAdapter(getContext(), resIds));
		gridView.setSelection(selectedIndex);
		gridView.setOnItemClickListener(new GridItemClickListener(this));
		previewImage = (ImageView)view.findViewById(R.id.galleryImage);
		previewImage.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), resIds[selectedIndex]));
    
    	return view;
    }
    
	public GridViewDialogPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	    // Get the attributes we have set from the layout XML file 
	    TypedArray arr = context.obtainStyledAttributes(attrs, ResourceIds.gridAttrIds); 
	    // getInteger() takes 2 params, which attribute to get the data from and the default 
	    // value to return if attribute was not found. 
	    arrayType = arr.getInteger(0, 1); 
	    
	    if (arrayType==0) {
	    	resIds = thumbnailResIds;
	    } else if (arrayType==1) {
	    	resIds = colorResIds;
	    }
	    
	    arr.recycle(); // Allows for re-use of Typed Array object
	    
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	// Cancelling leaves the stored index unchanged, and the next time the dialog opens, the
    	// tapped choice is replaced by the saved one.
    	if (which == DialogInterface.BUTTON_POSITIVE) {
    		if (shouldPersist())
    			persistInt(selectedIndex);
    	}
    	
        super.onClick(dialog, which);
    }

}
