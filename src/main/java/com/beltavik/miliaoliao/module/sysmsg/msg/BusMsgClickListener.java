/*
 * Click handler for the business-message header row; it opens the business message page through
 * the fragment's page navigator, which is read at click time rather than at construction.
 */
package com.beltavik.miliaoliao.module.sysmsg.msg;

import android.view.View;

import com.beltavik.miliaoliao.module.sysmsg.business.BusMessageUICtrl;

class BusMsgClickListener implements View.OnClickListener {

    final MsgMainFragment fragment;

    BusMsgClickListener(MsgMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BusMessageUICtrl.openBusMessage(fragment.pageNavigator);
    }
}
