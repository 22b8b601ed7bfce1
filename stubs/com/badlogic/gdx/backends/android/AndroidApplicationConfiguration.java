// Stand-in for the graphics backend the wallpaper calls: the configuration. See README.
package com.badlogic.gdx.backends.android;

/**
 * Configuration flags the wallpaper service sets; the stand-in only keeps them. Their use does not
 * tell which settings h and i are, so they keep these names.
 */
public class AndroidApplicationConfiguration {
    public boolean h;
    public boolean i;
}
