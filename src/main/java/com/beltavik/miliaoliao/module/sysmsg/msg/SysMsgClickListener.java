/*
 * Click handler for the system-message header row; it opens the system message page through the
 * fragment's page navigator, which is read at click time.
 */
package com.beltavik.miliaoliao.module.sysmsg.msg;

import android.view.View;

import com.beltavik.miliaoliao.module.sysmsg.sys.SysMessageUICtrl;

class SysMsgClickListener implements View.OnClickListener {

    final MsgMainFragment fragment;

    SysMsgClickListener(MsgMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SysMessageUICtrl.openFragment(fragment.pageNavigator);
    }
}
