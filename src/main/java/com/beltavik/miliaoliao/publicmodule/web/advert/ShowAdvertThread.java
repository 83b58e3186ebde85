/*
 * Posts a ShowAdvertRunnable through the loader's context, which must be an Activity, so the
 * dialog opens on the UI thread.
 */
package com.beltavik.miliaoliao.publicmodule.web.advert;

import android.app.Activity;

class ShowAdvertThread extends Thread {

    AdvertLoader advert = null;

    ShowAdvertThread(AdvertLoader advert) {
        super();
        this.advert = advert;
    }

    @Override
    public void run() {
        ((Activity) advert.context).runOnUiThread(new ShowAdvertRunnable(this));
    }
}
