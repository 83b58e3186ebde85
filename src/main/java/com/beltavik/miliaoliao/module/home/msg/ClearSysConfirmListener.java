/*
 * Handles the clear-all dialog. Any button dismisses it; only button 1 marks every session read
 * and reloads recent contacts with the view's session listener.
 */
package com.beltavik.miliaoliao.module.home.msg;

import com.beltavik.miliaoliao.module.dialog.AlertDlg;

/**
 * Callback for the clear-all confirmation dialog.
 */
class ClearSysConfirmListener implements AlertDlg.AlertDlgCallback {
	final MsgMainView view;

	ClearSysConfirmListener(MsgMainView msgView) {
		view = msgView;
	}

	@Override
	public void onDismissed() {
	}

	@Override
	public void onButtonClick(int btnIndex) {
		AlertDlg.dismissSafely(view.dialog);
		if (btnIndex == 1) {
			MsgHelper.setAllSessionsRead(true);
			MsgHelper.removeSessionListener(view.sessionListener);
		}
	}
}
