/*
 * Main-thread handler that runs on message 1 from the video loader. It drops videos larger than 50
 * MB from the dialog's list and gives the rest to the adapter.
 */
package com.beltavik.miliaoliao.module.dialog;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class VideoChoiceHandler extends Handler {
    final VideoChoiceDialog dialog;

    VideoChoiceHandler(VideoChoiceDialog receiver) {
        this.dialog = receiver;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // With a null adapter or an empty list, nothing is filtered or shown.
                if (dialog.adapter != null && dialog.videos != null && dialog.videos.size() > 0) {
                    // 去掉大于50MB的视频
                    for (int i = 0; i < dialog.videos.size(); i++) {
                        // Size is in bytes and the division truncates, so anything under 51 MB
                        // (53,477,376 bytes) gives at most 50 and stays. After a removal, i--
                        // re-checks the element that shifted into slot i.
                        if (dialog.videos.get(i).getSize() / 1024 / 1024 > 50) {
                            dialog.videos.remove(i);
                            i--;
                        }
                    }
                    dialog.adapter.setVideos(dialog.videos);

                }
                break;
            default:
                break;
        }
    }
}
