/*
 * Mirrors playback into the sec view by storing the playing URL, or an empty string after a stop.
 * It also pushes the same value to the current page's audio animation.
 */
package com.beltavik.miliaoliao.module.home.main.sec;

import android.text.TextUtils;

import com.beltavik.miliaoliao.module.home.BasePageView;
import com.beltavik.miliaoliao.publicmodule.audio.PlaybackListener;

/**
 * Listener for audio playback state changes.
 */
class AudioUrlListener implements PlaybackListener {
	final MainHomeMainSecView view;

	AudioUrlListener(MainHomeMainSecView secView) {
		view = secView;
	}

	@Override
	public void onPlayStopped(String playUrl) {
		view.audioUrl = "";
		// The stored URL is cleared even when playUrl is empty, but the page is told only when a
		// URL was given.
		if (!TextUtils.isEmpty(playUrl)) {
			BasePageView basePage = view.getCurBasePageView();
			if (basePage != null) {
				basePage.setAnimAudioUrl("");
			}
		}
	}

	@Override
	public void onPlayStarted(String playUrl) {
		view.audioUrl = playUrl;
		if (!TextUtils.isEmpty(playUrl)) {
			BasePageView basePage = view.getCurBasePageView();
			if (basePage != null) {
				basePage.setAnimAudioUrl(playUrl);
			}
		}
	}
}
