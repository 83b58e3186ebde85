/*
 * Callback for the one-button prompt built by DlgAndGoPageHelper. A click with id 1 runs the first
 * button's action and page jump; every click then notifies the caller and closes the shared
 * dialog. On dismissal it notifies the caller and lets the helper drop the dialog if that dialog
 * is still this one's.
 */
package com.beltavik.miliaoliao.module.publicdata;

import android.content.Context;

import com.beltavik.miliaoliao.module.dialog.AlertDlg;

final class DlgAndGoPageFirstButtonListener implements AlertDlg.AlertDlgCallback {
    final DlgAndGoPageHelper.DlgAndGoPageCallback callback;
    final Context context;
    final DlgAndGoPage data;
    DlgAndGoPageFirstButtonListener(DlgAndGoPageHelper.DlgAndGoPageCallback callback, Context context, DlgAndGoPage data) {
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
        // Only id 1 maps to the first button (index 0); any other id just closes the dialog.
        if (id == 1) {
            DlgAndGoPageHelper.goToButtonPage(0, context, data, callback);
        }
        //隐藏自身
        DlgAndGoPageHelper.notifyDismissed(callback);
        DlgAndGoPageHelper.dismissDialog();
    }
}
