/*
 * When the follow-up page is dismissed, the roulette dialog is closed too, through the static
 * dismissCurrent; actions on that page are ignored here.
 */
package com.beltavik.miliaoliao.module.dialog.roulette;

import com.beltavik.miliaoliao.module.publicdata.DlgAndGoPageHelper;

class GoPageCallback implements DlgAndGoPageHelper.DlgAndGoPageCallback{
    final CircleRouletteDlg dialog;

    GoPageCallback(CircleRouletteDlg dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAction(int type) {

    }

    @Override
    public void onDismiss() {
        CircleRouletteDlg.dismissCurrent();
    }
}
