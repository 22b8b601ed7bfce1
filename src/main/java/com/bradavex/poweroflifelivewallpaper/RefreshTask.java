/*
 * Timer task that asks libGDX to render one frame each time it runs.
 */
package com.bradavex.poweroflifelivewallpaper;

import com.badlogic.gdx.Gdx;

import java.util.TimerTask;

class RefreshTask extends TimerTask
{
    @Override
    public void run() {
        Gdx.graphics.requestRendering();
    }
}
