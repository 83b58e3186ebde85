/*
 * Click handler for the WeChat moments option: it dismisses the dialog first, then asks the shared
 * ShareManager to send the dialog's title, content, link and logo path through the WeChat helper
 * with flag 1.
 */
package com.beltavik.miliaoliao.third.authsharepay;

import android.content.Context;
import android.view.View;

class WechatMomentsClickListener implements View.OnClickListener {

    final ShareBottomDialog dialog;
    final Context context;

    WechatMomentsClickListener(ShareBottomDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ShareManager.getInstance(context.getApplicationContext())
                .shareToTencent(dialog.title, dialog.content, dialog.linkUrl, dialog.logoPath, 1, new WechatMomentsCallback(this));
    }
}
