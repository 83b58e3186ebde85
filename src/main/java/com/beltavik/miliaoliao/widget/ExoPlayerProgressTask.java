/*
 * Polls the widget's player once per run, logs its timing values and passes current position,
 * buffered position and duration to the optional progress listener. Each run then posts
 * widget.progressRunnable again after 1000 ms, so the polling keeps going while that runnable is
 * this task.
 */
package com.beltavik.miliaoliao.widget;

import android.util.Log;

class ExoPlayerProgressTask implements Runnable {
    final ExoPlayerWidget widget;
    ExoPlayerProgressTask(ExoPlayerWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        long duration = widget.player.getDuration();
        long position = widget.player.getBufferedPosition();
        long bufferedPosition = widget.player.getCurrentPosition();
        // Logs, under tag xxx, the duration followed by the values of getBufferedPosition and
        // getCurrentPosition, each shown as formatted time and then as seconds.
        Log.e("xxx", ExoPlayerWidget.formatTime(duration) + " " + ExoPlayerWidget.formatTime(position) + " " + ExoPlayerWidget.formatTime(bufferedPosition) + "-" + ExoPlayerWidget.toSeconds(duration) + " " + ExoPlayerWidget.toSeconds(position) + " " + ExoPlayerWidget.toSeconds(bufferedPosition));
        // The listener values are queried again rather than taken from the locals, in the order
        // getCurrentPosition, getBufferedPosition, getDuration.
        if (widget.progressListener != null) {
            widget.progressListener.onProgress(widget.player.getCurrentPosition(), widget.player.getBufferedPosition(), widget.player.getDuration());
        }
        // postDelayed puts the runnable on the view's message queue, so the next poll runs on the
        // thread that handles that view's messages.
        widget.postDelayed(widget.progressRunnable, 1000);
    }
}
