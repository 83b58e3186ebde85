/*
 * Opens the user agreement for span 0 and the privacy agreement for span 2 of the settings
 * agreement text; span 1 and any other index do nothing.
 */
package com.beltavik.miliaoliao.module.setting;

import com.beltavik.miliaoliao.publicmodule.web.StaticWeb;

import tools.utils.span.OnSpanClickListener;

class UserAgreementListener implements OnSpanClickListener {
    final SettingFragment fragment;

    UserAgreementListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSpanClick(int index) {
        if (index == 0) {
            StaticWeb.openStaticWeb(fragment.activity, fragment.pageNavigator, StaticWeb.StaticWebTag.USER_AGREEMENT);
        } else if (index == 2) {
            StaticWeb.openStaticWeb(fragment.activity, fragment.pageNavigator, StaticWeb.StaticWebTag.USER_PRIVACY_AGREEMENT);
        }
    }
}
