/*
 * Span-click callback for the privacy notice text. Span index 5 opens the user agreement page and
 * index 6 opens the privacy policy page, each through the app activity's page manager, and then
 * the notice closes.
 */
package com.beltavik.miliaoliao.module.dialog;

import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.publicmodule.web.StaticWeb;

import tools.utils.span.OnSpanClickListener;

class PrivacyNoticeCallback implements OnSpanClickListener {
    final PrivacyNoticeDialog dialog;

    PrivacyNoticeCallback(PrivacyNoticeDialog receiver) {
        this.dialog = receiver;
    }

    @Override
    public void onSpanClick(int i) {
        // Any other index falls through with no action, and the notice stays open.
        if (i == 5) {
            // 用户协议
            StaticWeb.openStaticWeb(dialog.context, AppState.activity.pageManager, StaticWeb.StaticWebTag.USER_AGREEMENT);
            PrivacyNoticeDialog.dismissDialog();
        } else if (i == 6) {
            // 隐私政策
            StaticWeb.openStaticWeb(dialog.context, AppState.activity.pageManager, StaticWeb.StaticWebTag.USER_PRIVACY_AGREEMENT);
            PrivacyNoticeDialog.dismissDialog();
        }
    }
}
