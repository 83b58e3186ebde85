package com.beltavik.miliaoliao.module.videodetail.videodetaillist;

import android.view.View;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.s;

class PlayerEventListener extends s.a_2 {
	final VideoDetailListView view;

	PlayerEventListener(VideoDetailListView view) {
		super();
		this.view = view;
	}

	@Override
	public void a(ExoPlaybackException error) {
		super.a(error);
		// A playback error shows the error view.
		if (view.errorView == null) {
		}
		else {
			view.errorView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void a(boolean playWhenReady, int state) {
		super.a(playWhenReady, state);
		// 3: 播放器已就绪
		if (state == 3) {
			// The error view is hidden again once playback reaches this state after an earlier
			// error.
			if (view.errorView == null) {
			}
			else {
				view.errorView.setVisibility(View.GONE);
			}
		}
	}
}
