/*
 * Progress listener that mirrors the player widget's timing into the dialog. On start it sets the
 * bar's maximum, both time labels and the timeline's visibility. Each progress tick advances the
 * bar and the elapsed label, and the end closes the dialog.
 */
package com.beltavik.miliaoliao.module.dialog;

import android.view.View;

import com.beltavik.miliaoliao.widget.ExoPlayerWidget;

class VideoPlayExoListener implements ExoPlayerWidget.ProgressListener {
    final VideoPlayExoDlg dialog;

    VideoPlayExoListener(VideoPlayExoDlg receiver) {
        this.dialog = receiver;
    }

    @Override
    public void onStart(long videoDuration) {
        dialog.progressBar.setMax((int)videoDuration);
        dialog.timeEnd.setText(ExoPlayerWidget.formatTime(videoDuration));
        dialog.timeStart.setText("00:00");
        dialog.timelineBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEnd(long videoCurrent) {
        dialog.progressBar.setProgress((int)videoCurrent);
        dialog.dismiss();
    }

    @Override
    public void onProgress(long progress, long videoCurrent, long videoTotal) {
        dialog.progressBar.setProgress((int)progress);
        dialog.timeStart.setText(ExoPlayerWidget.formatTime(progress));
    }
}
