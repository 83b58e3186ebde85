/*
 * Fan-list tab: a tap that does not open a profile asks the controller to change the state of that
 * fan entry. The waiting dialog is shown only when the request is accepted.
 */
package com.beltavik.miliaoliao.module.myfriend.view;

import android.content.Context;

import com.beltavik.miliaoliao.module.myfriend.data.FriendInfo;

/**
 * 粉丝视图
 */
public class FansView extends BaseMyFriendView {

    public FansView(Context context) {
        super(context);
    }

    @Override
    protected void onItemClick(int clickType, int position, Object info) {
        //发起修改粉丝状态
        if (uiCtrl != null && uiCtrl.changeFriendState((FriendInfo)info)) {
            if (waitingDialog != null)
                waitingDialog.show();
        }
    }

}
