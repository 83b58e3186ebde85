package com.beltavik.miliaoliao.module.home.msg;

import com.beltavik.miliaoliao.module.dialog.AlertDlg;

/**
 * Callback for the session confirmation dialog.
 */
class ClearSessionConfirmListener implements AlertDlg.AlertDlgCallback {
	final MsgMainView view;

	ClearSessionConfirmListener(MsgMainView msgView) {
		view = msgView;
	}

	@Override
	public void onDismissed() {
	}

	@Override
	public void onButtonClick(int btnIndex) {
		// Any button dismisses. Only button 1 deletes the long-pressed session (the session
		// manager's markSessionRead) and reloads the recent contacts.
		AlertDlg.dismissSafely(view.dialog);
		if (btnIndex == 1) {
			MsgHelper.markSessionRead(view.pendingSession);
			MsgHelper.removeSessionListener(view.sessionListener);
		}
	}
}
