/*
 * Click handler for the QQ moments option: it dismisses the dialog first, then asks the shared
 * ShareManager to send the dialog's title, content, link and logo path to QQ, with no target app
 * and flag 1.
 */
package com.beltavik.miliaoliao.third.authsharepay;

import android.content.Context;
import android.view.View;

class QqMomentsClickListener implements View.OnClickListener {

    final ShareBottomDialog dialog;
    final Context context;

    QqMomentsClickListener(ShareBottomDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ShareManager.getInstance(context.getApplicationContext())
                .shareToQq(dialog.title, dialog.content, dialog.linkUrl, dialog.logoPath, null, 1, new QqMomentsCallback(this));
    }
}
