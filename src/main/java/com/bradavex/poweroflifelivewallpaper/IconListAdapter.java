/*
 * Shows each text item in a list row beside an icon, one row per item. The row's image comes from
 * the icon resource array at the same position, so that array needs at least as many entries as
 * there are items. Each call inflates a new listitem row, and the adapter's context must be an
 * Activity.
 */
package com.bradavex.poweroflifelivewallpaper;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class IconListAdapter extends ArrayAdapter {
    public IconListAdapter(Context context, int resource, CharSequence[] objects, int[] iconResIndex, int selectedIndex) {
        super(context, resource, objects);
        mIconResIds = iconResIndex;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast throws ClassCastException if the adapter was built with a Context that is not
        // an Activity.
        Activity activity = (Activity) getContext();
        LayoutInflater inflater = activity.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.listitem, parent, false);

        ImageView imageView = (ImageView) rowView.findViewById(R.id.image);
        imageView.setImageResource(mIconResIds[position]);

        TextView textView = (TextView) rowView.findViewById(R.id.check);
        CharSequence item = (CharSequence) getItem(position);
        textView.setText(item);
        return rowView;
    }

    private int[] mIconResIds = null;
}
