/*
 * Shows the owning view's error view when the player reports an error, and hides it again once the
 * playback state becomes ready. A null error view is ignored, and each override calls the default
 * listener first.
 */
package com.beltavik.miliaoliao.module.videodetail.videodetaillist;

import android.view.View;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

class PlayerEventListener extends Player.DefaultEventListener {
	final VideoDetailListView view;

	PlayerEventListener(VideoDetailListView view) {
		super();
		this.view = view;
	}

	@Override
	public void onPlayerError(ExoPlaybackException error) {
		super.onPlayerError(error);
		if (view.errorView == null) {
		}
		else {
			view.errorView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPlayerStateChanged(boolean playWhenReady, int state) {
		super.onPlayerStateChanged(playWhenReady, state);
		// 3: 播放器已就绪
		if (state == 3) {
			if (view.errorView == null) {
			}
			else {
				view.errorView.setVisibility(View.GONE);
			}
		}
	}
}
