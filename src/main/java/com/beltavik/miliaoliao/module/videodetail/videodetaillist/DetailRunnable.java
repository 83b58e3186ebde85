/*
 * Passes a parsed video detail to the presenter's fragment for display once posted to the UI
 * thread, and does nothing while that fragment reference is null.
 */
package com.beltavik.miliaoliao.module.videodetail.videodetaillist;

import com.beltavik.miliaoliao.module.videodetail.data.VideoDetailData;

class DetailRunnable implements Runnable {
	final VideoDetailListPresenter presenter;
	final VideoDetailData detail;

	DetailRunnable(VideoDetailListPresenter presenter, VideoDetailData data) {
		this.presenter = presenter;
		detail = data;
	}

	@Override
	public void run() {
		if (presenter.fragment == null) {
		}
		else {
			presenter.fragment.showVideoDetail(detail);
		}
	}
}
