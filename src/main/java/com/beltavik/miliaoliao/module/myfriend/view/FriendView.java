/*
 * Friend-list tab: a tap that reaches onItemClick also opens that user's homepage, provided a
 * fragment host is set.
 */
package com.beltavik.miliaoliao.module.myfriend.view;

import android.content.Context;

import com.beltavik.miliaoliao.module.homepage.HomepageController;
import com.beltavik.miliaoliao.module.myfriend.data.FriendInfo;

/**
 * 好友视图
 */
public class FriendView extends BaseMyFriendView {

    public FriendView(Context context) {
        super(context);
    }

    @Override
    protected void onItemClick(int type, int position, Object info) {
        //进入首页
        if (fragmentChangeManager != null)
            HomepageController.openHomepageById(context, fragmentChangeManager, ((FriendInfo)info).getUserId());
    }
}
