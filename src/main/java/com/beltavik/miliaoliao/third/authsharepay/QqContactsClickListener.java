/*
 * Click handler for the QQ contacts option: it dismisses the dialog first, then asks the shared
 * ShareManager to send the dialog's title, content, link and logo path to QQ, with no target app
 * and flag 0.
 */
package com.beltavik.miliaoliao.third.authsharepay;

import android.content.Context;
import android.view.View;

class QqContactsClickListener implements View.OnClickListener {

    final ShareBottomDialog dialog;
    final Context context;

    QqContactsClickListener(ShareBottomDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Only the first getInstance call's context builds the singleton, and the application
        // context keeps that long-lived object from holding this screen's context.
        ShareManager.getInstance(context.getApplicationContext())
                .shareToQq(dialog.title, dialog.content, dialog.linkUrl, dialog.logoPath, null, 0, new QqContactsCallback(this));
    }
}
