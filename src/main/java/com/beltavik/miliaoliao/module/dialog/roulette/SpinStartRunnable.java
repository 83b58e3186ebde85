/*
 * Runs two seconds after the pre-spin begins and switches the wheel to its result rotation.
 */
package com.beltavik.miliaoliao.module.dialog.roulette;

class SpinStartRunnable implements Runnable {
    final CircleRouletteDlg dialog;

    SpinStartRunnable(CircleRouletteDlg dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.startResultRotation();
    }
}
