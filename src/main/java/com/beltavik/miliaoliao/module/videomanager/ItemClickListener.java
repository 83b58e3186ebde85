/*
 * Click handler bound to an item's thumbnail. On click it passes the captured item to the
 * adapter's listener; with no listener set, the click is ignored.
 */
package com.beltavik.miliaoliao.module.videomanager;

import android.view.View;

import com.beltavik.miliaoliao.module.videomanager.data.VideoManagerItemData;

class ItemClickListener implements View.OnClickListener {
    final VideoManagerAdapter adapter;
    final VideoManagerItemData item;

    ItemClickListener(VideoManagerAdapter adapter, VideoManagerItemData item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null)
            adapter.itemListener.onItemClick(item);
    }
}
