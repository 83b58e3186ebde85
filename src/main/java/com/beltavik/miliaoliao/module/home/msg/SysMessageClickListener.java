/*
 * Opens the system message fragment through the message view's fragment manager on each click,
 * ignoring which view was clicked.
 */
package com.beltavik.miliaoliao.module.home.msg;

import android.view.View;

import com.beltavik.miliaoliao.module.sysmsg.sys.SysMessageUICtrl;

/**
 * Click listener for opening system messages.
 */
class SysMessageClickListener implements View.OnClickListener {
	final MsgMainView view;

	SysMessageClickListener(MsgMainView msgView) {
		view = msgView;
	}

	@Override
	public void onClick(View clickedView) {
		SysMessageUICtrl.openFragment(view.fragmentManager);
	}
}
