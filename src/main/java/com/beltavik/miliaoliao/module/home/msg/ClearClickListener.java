package com.beltavik.miliaoliao.module.home.msg;

import android.view.View;

/**
 * Click listener that shows the clear-all confirmation dialog.
 */
class ClearClickListener implements View.OnClickListener {
	final MsgMainView view;

	ClearClickListener(MsgMainView msgView) {
		view = msgView;
	}

	@Override
	public void onClick(View clickedView) {
		// Only shows the confirm dialog. Clearing happens in ClearSysConfirmListener when
		// confirmed.
		view.showClearSysDialog();
	}
}
