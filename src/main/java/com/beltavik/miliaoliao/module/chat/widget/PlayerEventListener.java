/*
 * Watches the preview player for AvUiClrView and reveals the owner's player view once playback
 * becomes ready while the call is not yet connected; errors go only to the default handler.
 */
package com.beltavik.miliaoliao.module.chat.widget;

import android.view.View;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

class PlayerEventListener extends Player.DefaultEventListener {
    final AvUiClrView owner;

    PlayerEventListener(AvUiClrView avUiClrView) {
        this.owner = avUiClrView;
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        super.onPlayerError(error);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        super.onPlayerStateChanged(playWhenReady, playbackState);
        // 3: ready state
        if (playbackState == 3 &&
                !this.owner.connected &&
                    null != this.owner.playerView) {
            // The connected check keeps a late ready event from showing the preview again after
            // showConnected hid it.
            this.owner.playerView.setVisibility(View.VISIBLE);
        }
    }
}
