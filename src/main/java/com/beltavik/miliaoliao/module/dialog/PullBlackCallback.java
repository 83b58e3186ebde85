/*
 * Network response listener holding the block-user dialog; onResult ignores every response.
 */
package com.beltavik.miliaoliao.module.dialog;

import components.net.network.ResponseListener;

class PullBlackCallback implements ResponseListener {
    final PullBlackUserDlg dialog;
    PullBlackCallback(PullBlackUserDlg receiver) {
        this.dialog = receiver;
    }

    @Override
    public void onResult(int what, int resultCode, Object result) {
    }
}
