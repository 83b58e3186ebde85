/*
 * Opens the anchor subscribe list through the message view's fragment manager on each click; the
 * clicked view itself is not used.
 */
package com.beltavik.miliaoliao.module.home.msg;

import android.view.View;

import com.beltavik.miliaoliao.module.anchorpage.subscribe.AnchorSubscribeListUIClr;

/**
 * Click listener for opening the anchor subscribe list.
 */
class AnchorSubscribeClickListener implements View.OnClickListener {
	final MsgMainView view;

	AnchorSubscribeClickListener(MsgMainView msgView) {
		view = msgView;
	}

	@Override
	public void onClick(View clickedView) {
		AnchorSubscribeListUIClr.openSubscribeList(view.fragmentManager);
	}
}
