/*
 * On click, opens call records with the message view's fragment manager, which is read when the
 * click happens, not when the listener is built.
 */
package com.beltavik.miliaoliao.module.home.msg;

import android.view.View;

import com.beltavik.miliaoliao.module.callrecords.CallRecordsUICtrl;

/**
 * Click listener for opening call records.
 */
class CallRecordsClickListener implements View.OnClickListener {
	final MsgMainView view;

	CallRecordsClickListener(MsgMainView msgView) {
		view = msgView;
	}

	@Override
	public void onClick(View clickedView) {
		CallRecordsUICtrl.openCallRecords(view.fragmentManager);
	}
}
