/*
 * Share result handler for the QQ contacts option; both success and error show the returned text
 * as a toast, using the owning click listener's context.
 */
package com.beltavik.miliaoliao.third.authsharepay;

import tools.utils.ToastUtils;

class QqContactsCallback implements ShareCallback {

    final QqContactsClickListener parent;

    QqContactsCallback(QqContactsClickListener parent) {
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
