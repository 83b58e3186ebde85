/*
 * Runnable that shows a short toast on the video dialog's activity to report that playback failed.
 */
package com.beltavik.miliaoliao.module.dialog;

import android.widget.Toast;

class VideoPlayErrorToast implements Runnable {
    final VideoPlayDlg dialog;
    VideoPlayErrorToast(VideoPlayDlg receiver) {
        this.dialog = receiver;
    }

    @Override
    public void run() {
        Toast.makeText(dialog.activity, "视频播放失败！", Toast.LENGTH_SHORT).show();
    }
}
