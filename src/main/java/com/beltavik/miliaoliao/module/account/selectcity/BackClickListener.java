/*
 * Handles taps on the select-city title bar's left button by sending the owning fragment's page
 * navigator back one page.
 */
package com.beltavik.miliaoliao.module.account.selectcity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SelectCityFragment fragment;

    BackClickListener(SelectCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.pageNavigator.back();
    }
}
