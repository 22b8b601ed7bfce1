/*
 * A preference row that shows a drawable in a custom layout. The constructor reads the icon from a
 * styled attribute, onBindView copies it into the row's icon view, and setIcon replaces it and
 * calls notifyChanged only when the new drawable differs, so the row is redrawn.
 */
package com.bradavex.poweroflifelivewallpaper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class IconPreferenceScreen extends Preference
{
	private Drawable iconDrawable;
	
	public IconPreferenceScreen(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	
	public IconPreferenceScreen (Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		setLayoutResource(R.layout.preference_icon);
		
		// Reads attribute index 0 of ResourceIds.iconPrefAttrIds as the icon; a missing attribute
		// leaves the icon null.
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.iconPrefAttrIds, defStyle, 0);
		iconDrawable = a.getDrawable(0);
		a.recycle();
	}

	@Override
	public Drawable getIcon()
	{
		return iconDrawable;
	}

	@Override
	public void onBindView(View view)
	{
		super.onBindView(view);
		ImageView iconView = (ImageView)view.findViewById(R.id.icon);

		if (iconView != null && iconDrawable != null)
		{
			iconView.setImageDrawable(iconDrawable);
		}
	}

	@Override
	public void setIcon(Drawable icon)
	{
		// Null and non-null icons are checked apart because equals cannot be called on a null
		// icon; an icon equal to the current one triggers no refresh.
		if ((icon == null && iconDrawable != null) || (icon != null && !icon.equals(iconDrawable)))
		{
			iconDrawable = icon;
			notifyChanged();
		}
	}
}
