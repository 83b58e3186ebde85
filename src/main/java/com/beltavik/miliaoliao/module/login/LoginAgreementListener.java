/*
 * Opens the agreement pages from the login screen's agreement text. Span 0 is the user agreement
 * and span 1 the privacy agreement, matching the order in which LoginFragment.initAgreementText
 * adds the two items; other indexes are ignored.
 */
package com.beltavik.miliaoliao.module.login;

import com.beltavik.miliaoliao.publicmodule.web.StaticWeb;

import tools.utils.span.OnSpanClickListener;

class LoginAgreementListener implements OnSpanClickListener {
    final LoginFragment fragment;

    LoginAgreementListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSpanClick(int which) {
        if (which == 0) {
            StaticWeb.openStaticWeb(fragment.activity, fragment.pageNavigator, StaticWeb.StaticWebTag.USER_AGREEMENT);
        } else if (which == 1) {
            StaticWeb.openStaticWeb(fragment.activity, fragment.pageNavigator, StaticWeb.StaticWebTag.USER_PRIVACY_AGREEMENT);
        }
    }
}
