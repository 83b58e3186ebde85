/*
 * Click listener for the title bar's back button that asks the fragment's page navigator to go
 * back one page.
 */
package com.beltavik.miliaoliao.module.myfriend;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MyFriendFragment fragment;

    BackClickListener(MyFriendFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public void onClick(View view) {
        fragment.pageNavigator.goBack();
    }
}
