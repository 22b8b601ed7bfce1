package com.bradavex.poweroflifelivewallpaper;

import engine.core.Services;

import java.util.TimerTask;

/**
 * Each run asks the graphics backend for one frame; it is scheduled by setFps.
 */
class RefreshTask extends TimerTask
{
    @Override
    public void run() {
        ((com.badlogic.gdx.backends.android.i) Services.graphics).m();
    }
}
