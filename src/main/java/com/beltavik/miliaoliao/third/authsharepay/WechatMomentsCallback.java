/*
 * Share result handler for the WeChat moments option; both success and error show the returned
 * text as a toast, using the owning click listener's context.
 */
package com.beltavik.miliaoliao.third.authsharepay;

import tools.utils.ToastUtils;

class WechatMomentsCallback implements ShareCallback {

    final WechatMomentsClickListener parent;

    WechatMomentsCallback(WechatMomentsClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String message) {
        ToastUtils.showToast(parent.context, message);
    }

    @Override
    public void onError(String reason) {
        ToastUtils.showToast(parent.context, reason);
    }
}
