/*
 * Click handler that passes the position and AnchorDataItem captured at construction to the
 * VideoAdapter's listener when a view is tapped; a null listener makes the click a no-op.
 */
package com.beltavik.miliaoliao.module.homepage.adapter;

import android.view.View;

import com.beltavik.miliaoliao.module.publicdata.AnchorDataItem;

class VideoItemClickListener implements View.OnClickListener {

    VideoAdapter adapter;
    int position;
    AnchorDataItem item;

    VideoItemClickListener(VideoAdapter adapter, int position, AnchorDataItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position, item);
        }
    }
}
