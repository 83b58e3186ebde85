/*
 * Routes taps on the bind-mobile agreement text to static web pages. Span position 1 opens the
 * user agreement, position 3 opens the privacy agreement, and every other position does nothing.
 */
package com.beltavik.miliaoliao.module.login;

import com.beltavik.miliaoliao.publicmodule.web.StaticWeb;

import tools.utils.span.OnSpanClickListener;

class BindMobileAgreementListener implements OnSpanClickListener {
    /**
     * Supplies the activity and page navigator that the web pages are opened with.
     */
    final BindMobileFragment fragment;

    BindMobileAgreementListener(BindMobileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSpanClick(int position) {
        if (position == 1) {
            StaticWeb.openStaticWeb(fragment.activity, fragment.pageNavigator, StaticWeb.StaticWebTag.USER_AGREEMENT);
        } else if (position == 3) {
            StaticWeb.openStaticWeb(fragment.activity, fragment.pageNavigator, StaticWeb.StaticWebTag.USER_PRIVACY_AGREEMENT);
        }
    }
}
