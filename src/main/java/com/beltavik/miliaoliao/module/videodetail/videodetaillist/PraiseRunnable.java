/*
 * Applies a praise result's count and flag to the presenter's fragment once posted to the UI
 * thread, and does nothing when the fragment reference is null.
 */
package com.beltavik.miliaoliao.module.videodetail.videodetaillist;

import com.beltavik.miliaoliao.module.videodetail.data.VideoDetailPrasie;

class PraiseRunnable implements Runnable {
	final VideoDetailListPresenter presenter;
	final VideoDetailPrasie praise;

	PraiseRunnable(VideoDetailListPresenter presenter, VideoDetailPrasie prasie) {
		this.presenter = presenter;
		praise = prasie;
	}

	@Override
	public void run() {
		if (presenter.fragment == null) {
		}
		else {
			presenter.fragment.updatePraise(praise.getVideoPraise(), praise.isPraiseFlag());
		}
	}
}
