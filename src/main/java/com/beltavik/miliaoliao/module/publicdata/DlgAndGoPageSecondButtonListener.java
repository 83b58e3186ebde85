/*
 * Callback for the two-button prompt built by DlgAndGoPageHelper. A click runs the button whose
 * index equals the clicked id, then notifies the caller and closes the shared dialog. On dismissal
 * it notifies the caller and lets the helper drop the dialog if that dialog is still this one's.
 */
package com.beltavik.miliaoliao.module.publicdata;

import android.content.Context;

import com.beltavik.miliaoliao.module.dialog.AlertDlg;

final class DlgAndGoPageSecondButtonListener implements AlertDlg.AlertDlgCallback {
    final DlgAndGoPageHelper.DlgAndGoPageCallback callback;
    final Context context;
    final DlgAndGoPage data;

    DlgAndGoPageSecondButtonListener(DlgAndGoPageHelper.DlgAndGoPageCallback callback, Context context, DlgAndGoPage data) {
        this.callback = callback;
        this.context = context;
        this.data = data;
    }

    @Override
    public void onDismissed() {
        DlgAndGoPageHelper.notifyDismissed(callback);
        DlgAndGoPageHelper.releaseDialog(this);
    }

    @Override
    public void onButtonClick(int id) {
        //跳转界面
        DlgAndGoPageHelper.goToButtonPage(id, context, data, callback);
        //隐藏自身
        DlgAndGoPageHelper.notifyDismissed(callback);
        DlgAndGoPageHelper.dismissDialog();
    }
}
