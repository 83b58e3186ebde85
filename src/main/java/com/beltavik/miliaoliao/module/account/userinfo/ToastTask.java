/*
 * When run, shows a toast with the given text on the activity of the upload callback's fragment,
 * and does nothing for null or empty text.
 */
package com.beltavik.miliaoliao.module.account.userinfo;

import android.text.TextUtils;

import tools.utils.ToastUtils;

class ToastTask implements Runnable {

    final UserInfoFragment.AvatarUploadCallback owner;
    final String text;

    ToastTask(UserInfoFragment.AvatarUploadCallback caller, String text) {
        this.owner = caller;
        this.text = text;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(text)) {
            ToastUtils.showToast(owner.fragment.activity, text);
        }
    }

}
