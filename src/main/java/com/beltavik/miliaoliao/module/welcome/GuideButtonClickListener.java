/*
 * Handles the welcome pager's start button, reaching the image list, activity and navigator
 * through the WelcomePageCallback's fragment.
 */
package com.beltavik.miliaoliao.module.welcome;

import android.view.View;

import com.beltavik.miliaoliao.module.home.HomeUIClr;
import com.beltavik.miliaoliao.module.login.LoginController;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;

class GuideButtonClickListener implements View.OnClickListener {
    final WelcomePageCallback pageCallback;
    final int position;

    GuideButtonClickListener(WelcomePageCallback callback, int position) {
        this.pageCallback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Acts only on the last page. With three images, position 2 passes because 2 + 1 >= 3,
        // while positions 0 and 1 do nothing. It then opens login if the account needs it, and
        // otherwise opens the main home.
        if (this.position + 1 >= pageCallback.fragment.imageIds.size()) {
            if (AccountManager.getInstance(this.pageCallback.fragment.activity).needsLogin()) {
                //跳转 login 页面
                LoginController.showLoginFragment(pageCallback.fragment.activity, pageCallback.fragment.pageNavigator);
            } else {
                //打开主页面
                HomeUIClr.openMainHome(pageCallback.fragment.activity, 0, pageCallback.fragment.pageNavigator);
            }
        }
    }

}
