/*
 * Follow-list tab: a tap that does not open a profile asks the controller to change the follow
 * state of that entry. The waiting dialog is shown only when the controller accepts the request.
 */
package com.beltavik.miliaoliao.module.myfriend.view;

import android.content.Context;

import com.beltavik.miliaoliao.module.myfriend.data.FriendInfo;

/**
 * 关注视图
 */
public class AttentionView extends BaseMyFriendView {

    public AttentionView(Context context) {
        super(context);
    }

    @Override
    protected void onItemClick(int type, int position, Object info) {
        if (uiCtrl != null && uiCtrl.changeFriendState((FriendInfo) info)) {
            if (waitingDialog != null)
                waitingDialog.show();
        }
    }
}
