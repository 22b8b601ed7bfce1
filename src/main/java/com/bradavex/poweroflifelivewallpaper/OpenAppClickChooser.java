/*
 * Click listener that calls openLiveWallpaperChooser on the OpenApp it holds whenever its view is
 * clicked.
 */
package com.bradavex.poweroflifelivewallpaper;

import android.view.View;

class OpenAppClickChooser implements View.OnClickListener {
    OpenAppClickChooser(OpenApp context) {
        openApp = context;
    }

    final OpenApp openApp;
    public void onClick(View v) {
        openApp.openLiveWallpaperChooser();
    }
}
