/*
 * Per-row play button handler built in AudioAdapter.getView; it passes the row item's URL to the
 * adapter's listener, and the fragment hands that URL to AudioPlayer.play.
 */
package com.beltavik.miliaoliao.module.audiorecord;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final AudioAdapter adapter;
    final AudioData data;

    PlayClickListener(final AudioAdapter adapter, final AudioData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onPlay(this.data.getUrl());
        }
    }
}
