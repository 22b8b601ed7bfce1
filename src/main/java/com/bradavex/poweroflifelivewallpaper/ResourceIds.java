package com.bradavex.poweroflifelivewallpaper;

/**
 * Holds resource ids as literal ints. They must match the generated R values, and go stale if the
 * resources change.
 */
public final class ResourceIds
{
    public static final int[] themeAttrIds;
    public static final int[] listIconIds;
    public static final int[] statusIconIds;
    public static final int[] checkIconIds;
    public static final int[] iconResId;

    static {
        themeAttrIds = new int[] { 16842828 };
        checkIconIds = new int[] { 2130837518 };
        listIconIds = new int[] { 2130837507 };
        // Contains five status icons, so valid indexes are 0 to 4.
        statusIconIds = new int[] { 2130837506, 2130837526, 2130837527, 2130837529, 2130837532 };
        iconResId = new int[] { 2130837531 };
    }
}
