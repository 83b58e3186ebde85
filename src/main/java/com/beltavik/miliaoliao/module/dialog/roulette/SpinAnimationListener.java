/*
 * Runs when the result rotation ends: clears spinning, submits the order, then shows the follow-up
 * page or closes the dialog with an error.
 */
package com.beltavik.miliaoliao.module.dialog.roulette;

import android.view.animation.Animation;

class SpinAnimationListener implements Animation.AnimationListener {
    final CircleRouletteDlg dialog;

    SpinAnimationListener(CircleRouletteDlg dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.spinning = false;
        // requestOrder gives false when there is no order id or the body can't be built, and then
        // no follow-up page appears.
        if (dialog.luckyData != null && dialog.requestOrder()) {
            dialog.showGoPage(dialog.luckyData.getDlgAndGoPage());
        }else{
            dialog.showNetworkError();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
