/*
 * Cancel handler for a page's waiting dialog: it cancels the controller's requests when there is a
 * controller, and it dismisses the dialog either way.
 */
package com.beltavik.miliaoliao.module.leaderboard.view;

import widget.WaitingDialog.WaitingDialog;

class WaitDialogCallback implements WaitingDialog.WaitingListener {
    final BasePageView pageView;

    WaitDialogCallback(BasePageView view) {
        pageView = view;
    }

    @Override
    public void onWaitingCancel() {
        if(pageView.uiClr!=null) {
            pageView.uiClr.cancelRequests();
        }
        pageView.waitingDialog.dismiss();
    }
}
