/*
 * Runnable that queries videos into the dialog's videos field, then sends message 1 so the
 * dialog's handler filters and shows them.
 */
package com.beltavik.miliaoliao.module.dialog;

class VideoChoiceLoader implements Runnable {
    final VideoChoiceDialog dialog;

    VideoChoiceLoader(VideoChoiceDialog receiver) {
        this.dialog = receiver;
    }

    @Override
    public void run() {
        dialog.videos = com.beltavik.miliaoliao.widget.videochoiceview.VideoScanner.queryVideos(dialog.context);
        if (dialog.handler != null) {
            dialog.handler.sendEmptyMessage(1);
        }
    }
}
