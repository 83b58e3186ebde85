/*
 * Keeps the adapter's playing-voice marker in step with AudioPlayer: a start event sets it to the
 * playing audio id, and a stop event clears it. Events with an empty id, or arriving when there is
 * no adapter, are ignored. The presenter registers it in start and removes it in stop.
 */
package com.beltavik.miliaoliao.module.chat.chatsingle;

import android.text.TextUtils;

import com.beltavik.miliaoliao.publicmodule.audio.PlaybackListener;

class InputWatcher implements PlaybackListener {

    final ChatSinglePresenter presenter;

    InputWatcher(ChatSinglePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPlayStopped(String audioId) {
        if (!TextUtils.isEmpty(audioId) && presenter.adapter != null) {
            presenter.adapter.setPlayingVoiceId("");
        }
    }

    @Override
    public void onPlayStarted(String audioId) {
        if (!TextUtils.isEmpty(audioId) && presenter.adapter != null) {
            presenter.adapter.setPlayingVoiceId(audioId);
        }
    }
}
