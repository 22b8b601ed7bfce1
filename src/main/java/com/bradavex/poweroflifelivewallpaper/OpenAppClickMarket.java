/*
 * Click listener that calls openMarketSearch on the OpenApp it holds whenever its view is clicked.
 */
package com.bradavex.poweroflifelivewallpaper;

import android.view.View;

class OpenAppClickMarket implements View.OnClickListener {
    OpenAppClickMarket(OpenApp context) {
        openApp = context;
    }

    final OpenApp openApp;
    public void onClick(View v) {
        openApp.openMarketSearch();
    }
}
