package com.beltavik.miliaoliao.module.chat.widget;

import android.view.View;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.s;

/**
 * Reveals the preview player view only when playback becomes ready, so the call screen shows
 * nothing until there is video.
 */
class PlayerEventListener extends s.a_2 {
    final AvUiClrView owner;

    PlayerEventListener(AvUiClrView avUiClrView) {
        this.owner = avUiClrView;
    }

    @Override
    public void a(ExoPlaybackException error) {
        super.a(error);
    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {
        super.a(playWhenReady, playbackState);
        // 3: ready state
        if (playbackState == 3 &&
                !this.owner.connected &&
                    null != this.owner.playerView) {
            this.owner.playerView.setVisibility(View.VISIBLE);
        }
    }
}
