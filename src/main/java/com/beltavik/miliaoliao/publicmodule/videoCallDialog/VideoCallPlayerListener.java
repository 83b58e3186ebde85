/*
 * Shows a still photo when the dialog's preview video fails: on any player error it loads the
 * current talent's photo, centre-cropped, into the dialog's photoView.
 */
package com.beltavik.miliaoliao.publicmodule.videoCallDialog;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

class VideoCallPlayerListener extends Player.DefaultEventListener {

    final VideoCallDialog dialog;

    VideoCallPlayerListener(VideoCallDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        if (dialog.photoView != null) {
            Glide.with(VideoCallDialog.activity)
                    .load(VideoCallDialog.currentTalent.getPhoto())
                    .centerCrop()
                    .into(dialog.photoView);
        }
    }
}
