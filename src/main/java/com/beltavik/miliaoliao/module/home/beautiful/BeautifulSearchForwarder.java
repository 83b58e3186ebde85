/*
 * Receives playback start and stop events and copies them into the beautiful list's view.
 * onPlayStarted stores the playing path in view.tag and in the adapter. onPlayStopped resets both
 * to an empty string.
 */
package com.beltavik.miliaoliao.module.home.beautiful;

import android.text.TextUtils;

import com.beltavik.miliaoliao.publicmodule.audio.PlaybackListener;

class BeautifulSearchForwarder implements PlaybackListener {
    final MainHomeBeautifulView view;
    BeautifulSearchForwarder(MainHomeBeautifulView view) {
        this.view = view;
    }

    @Override
    public void onPlayStarted(String path) {
        // view.tag is updated before the checks below, so it follows playback even when the
        // adapter is not there yet.
        view.tag = path;

        if (TextUtils.isEmpty(path) || view.adapter == null)
            return;

        view.adapter.setPlayingAudioPath(path);
    }

    @Override
    public void onPlayStopped(String path) {
        // 清空播放标志
        view.tag = "";

        if (TextUtils.isEmpty(path) || view.adapter == null) {
            return;
        }

        // Clears the adapter's playing path with "" whatever path was stopped, because only one
        // path is tracked at a time.
        view.adapter.setPlayingAudioPath("");
    }
}
