package com.bradavex.poweroflifelivewallpaper;

/**
 * Holds the attribute id arrays that the preferences and the grid adapter read their attributes
 * with.
 */
public final class ResourceIds
{
    public static final int[] themeAttrIds;
    public static final int[] imageListAttrIds;
    public static final int[] seekBarAttrIds;
    public static final int[] iconPrefAttrIds;
    public static final int[] gridAttrIds;

    static {
        themeAttrIds = new int[] { android.R.attr.galleryItemBackground };
        iconPrefAttrIds = new int[] { R.attr.prefIcon };
        imageListAttrIds = new int[] { R.attr.iconPaths };
        // Contains five seek bar attributes, so valid indexes are 0 to 4.
        seekBarAttrIds = new int[] { R.attr.seekDefault, R.attr.seekMax, R.attr.seekMin, R.attr.seekStep, R.attr.seekSuffix };
        gridAttrIds = new int[] { R.attr.gridType };
    }
}
