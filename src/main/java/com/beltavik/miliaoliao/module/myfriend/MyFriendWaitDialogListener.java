/*
 * Cancel listener for the friend screen's waiting dialog; cancelling the dialog cancels the
 * fragment model's pending requests when a model exists.
 */
package com.beltavik.miliaoliao.module.myfriend;

import widget.WaitingDialog.WaitingDialog;

class MyFriendWaitDialogListener implements WaitingDialog.CancelListener {

    final MyFriendFragment fragment;

    MyFriendWaitDialogListener(MyFriendFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        if(fragment.uiModel != null){
            fragment.uiModel.cancelRequests();
        }
    }
}
