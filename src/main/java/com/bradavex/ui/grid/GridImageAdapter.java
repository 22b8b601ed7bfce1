/*
 * Supplies a GridView with one ImageView per drawable resource ID, each stretched to fill its cell
 * and drawn over a background taken from the current theme.
 */
package com.bradavex.ui.grid;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bradavex.poweroflifelivewallpaper.ResourceIds;

public class GridImageAdapter extends BaseAdapter {
	
	private Context context = null;
	private int backgroundResId = -1;
	private int [] imageResIds = null;

	public GridImageAdapter(Context context, int [] imageResIds) {
		this.context = context;
		this.imageResIds = imageResIds;

		// Resolve the item background from the current theme
		TypedArray arr = this.context.obtainStyledAttributes(ResourceIds.themeAttrIds); 
		// Only the first attribute in ResourceIds.themeAttrIds is read; if the theme does not
		// resolve it, 0 is stored, and setBackgroundResource(0) leaves each cell with no
		// background.
		this.backgroundResId = arr.getResourceId(0, 0) ; 
		arr.recycle();

	}
	
	@Override
	public int getCount() {
		return imageResIds.length;
	}
	
	@Override
	public Object getItem(int position) {
		// Items are identified by position alone, so the position serves as both the item and its
		// ID.
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ImageView imageView = new ImageView(context);
		
		imageView.setBackgroundResource(backgroundResId);
		// The position must lie in 0..getCount()-1, which the grid guarantees because getCount()
		// is the array length.
		imageView.setImageResource(imageResIds[position]);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		return imageView;
	}
}
