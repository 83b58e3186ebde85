/*
 * Relays player start and stop events to the record screen: the adapter's highlighted URL is set
 * or cleared, and when the URL is the freshly recorded file the play button switches between its
 * pause and play icons. Events with an empty URL, or events that arrive before the adapter exists,
 * are ignored.
 */
package com.beltavik.miliaoliao.module.audiorecord;

import android.text.TextUtils;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.publicmodule.audio.PlaybackListener;

class AudioPlayerListener implements PlaybackListener {
    final AudioRecordFragment fragment;

    AudioPlayerListener(final AudioRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlayStopped(String url) {
        if (!TextUtils.isEmpty(url) && this.fragment.adapter != null) {
            this.fragment.adapter.setPlayingUrl("");
            if (url.equals(this.fragment.recordPath)) {
                this.fragment.loadImage(R.mipmap.audio_record_play, this.fragment.playButton);
            }
        }
    }

    @Override
    public void onPlayStarted(String url) {
        if (!TextUtils.isEmpty(url) && this.fragment.adapter != null) {
            this.fragment.adapter.setPlayingUrl(url);
            if (url.equals(this.fragment.recordPath)) {
                this.fragment.loadImage(R.mipmap.audio_record_gray_pause, this.fragment.playButton);
            }
        }
    }
}
