/*
 * Keeps the header audio animation in step with playback: a start event with a non-empty guid
 * starts it, and a stop event stops it and resets it.
 */
package com.beltavik.miliaoliao.module.homepage;

import android.text.TextUtils;

import com.beltavik.miliaoliao.publicmodule.audio.PlaybackListener;

class BannerPlayListener implements PlaybackListener {

    final HomepageFragment fragment;

    BannerPlayListener(HomepageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlayStopped(String guid) {
        if (!TextUtils.isEmpty(guid)) {
            // Stopping alone would leave the frame that was showing; selecting drawable 0 puts the
            // icon back on its first frame.
            this.fragment.headerViews.audioAnimation.stop();
            this.fragment.headerViews.audioAnimation.selectDrawable(0);
        }
    }

    @Override
    public void onPlayStarted(String guid) {
        if (!TextUtils.isEmpty(guid)) {
            this.fragment.headerViews.audioAnimation.start();
        }
    }
}
