/*
 * Runs on the UI thread and calls showAdvertDialog on the loader held by its thread.
 */
package com.beltavik.miliaoliao.publicmodule.web.advert;

class ShowAdvertRunnable implements Runnable {

    private ShowAdvertThread thread = null;

    ShowAdvertRunnable(ShowAdvertThread showAdvertThread) {
        thread = showAdvertThread;
    }

    @Override
    public void run() {
        thread.advert.showAdvertDialog();
    }
}
