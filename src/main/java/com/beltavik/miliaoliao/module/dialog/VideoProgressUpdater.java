/*
 * Runnable whose loop, while the dialog's rendering flag stays true, posts a ProgressTextUpdater
 * to the progress bar's thread every 100 ms.
 */
package com.beltavik.miliaoliao.module.dialog;

import android.media.MediaPlayer;

class VideoProgressUpdater implements Runnable {
    final VideoPlayDlg dialog;
    final MediaPlayer player;

    VideoProgressUpdater(VideoPlayDlg receiver,  MediaPlayer mediaPlayer) {
        this.dialog = receiver;
        this.player = mediaPlayer;
    }

    @Override
    public void run() {
        // Clearing rendering ends the loop within about 100 ms, and any exception, such as an
        // interrupt during sleep, also ends it.
        while (dialog.rendering) {
            try {
                dialog.progressBar.post(new ProgressTextUpdater(this));
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
    }
}
