/*
 * Holds the adapter, the video and the index captured when a tile was bound. On click it reports
 * them to the adapter's current listener, if one is set; a null video produces no call.
 */
package com.beltavik.miliaoliao.widget.videochoiceview;

import android.view.View;

class VideoClickListener implements View.OnClickListener {
    final VideoChoiceAdapter adapter;
    final VideoData data;
    final int position;

    VideoClickListener(VideoChoiceAdapter adapter, VideoData data, int position) {
        this.adapter = adapter;
        this.data = data;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (data != null) {
            if (adapter.listener != null)
                adapter.listener.onVideoSelected(data, position);
        }
    }
}
