/*
 * Click handler that closes the block-user dialog through its static dismiss helper instead of its
 * own dialog reference.
 */
package com.beltavik.miliaoliao.module.dialog;

import android.view.View;

class PullBlackCloseListener implements View.OnClickListener {
    final PullBlackUserDlg dialog;

    PullBlackCloseListener(PullBlackUserDlg receiver) {
        this.dialog = receiver;
    }

    @Override
    public void onClick(View view) {
        PullBlackUserDlg.dismissDialog();
    }
}
