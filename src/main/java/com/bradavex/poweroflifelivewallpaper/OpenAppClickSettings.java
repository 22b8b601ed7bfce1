/*
 * Click listener that calls openSettings on the OpenApp it holds whenever its view is clicked.
 */
package com.bradavex.poweroflifelivewallpaper;

import android.view.View;

class OpenAppClickSettings implements View.OnClickListener {
    OpenAppClickSettings(OpenApp context) {
        openApp = context;
    }

    final OpenApp openApp;
    public void onClick(View v) {
        openApp.openSettings();
    }
}
