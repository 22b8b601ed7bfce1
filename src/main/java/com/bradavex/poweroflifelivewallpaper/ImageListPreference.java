/*
 * A list preference whose dialog shows an image beside each entry. The constructor turns a string
 * array of file paths into drawable resource ids in entry order. When the dialog opens, an
 * IconListAdapter pairs those ids with the entries and marks the stored choice.
 */
package com.bradavex.poweroflifelivewallpaper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.widget.ListAdapter;

public class ImageListPreference extends ListPreference
{
	private int[] resourceIds = null;
	
	public ImageListPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.imageListAttrIds);
		// The array's resource id comes from the last attribute read from
		// ResourceIds.imageListAttrIds.
		String[] streamIcons = context.getResources().getStringArray(a.getResourceId(a.getIndexCount() - 1, -1));
		
		resourceIds = new int[streamIcons.length];
		
		for (int i = 0; i < streamIcons.length; ++i)
		{
			// For example, "res/drawable/icon.png" gives "drawable/icon", the type/name form that
			// getIdentifier resolves when no type is passed.
			String resourceId = streamIcons[i].substring(streamIcons[i].indexOf('/') + 1, streamIcons[i].lastIndexOf('.'));
			resourceIds[i] = context.getResources().getIdentifier(resourceId, null, context.getPackageName());
		}
		
		a.recycle();
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder)
	{
		SharedPreferences sp = getSharedPreferences();
		String stringValue = sp.getString(getKey(), "1");
		// An unset key falls back to "1"; a value not in the entry values gives -1.
		int value = findIndexOfValue(stringValue);
		ListAdapter adapter = new IconListAdapter(getContext(), R.layout.listitem, getEntries(), resourceIds, value);
		builder.setAdapter(adapter, this);
		super.onPrepareDialogBuilder(builder);
	}
}
