/*
 * Handles a tap on a grid cell by recording its position as the preference's pending selection and
 * showing that drawable, decoded at full size, in the preference's preview image; saving happens
 * later, in the dialog.
 */
package com.bradavex.ui.grid;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {

	private final GridViewDialogPreference preference;
	
	GridItemClickListener(GridViewDialogPreference preference) {
		this.preference = preference;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		this.preference.selectedIndex = position;
		this.preference.previewImage.setImageBitmap(BitmapFactory.decodeResource(this.preference.getContext().getResources(), this.preference.resIds[position]));
	}
		
}
