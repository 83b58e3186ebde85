/*
 * Click handler for an item's delete button. It keeps the item and the adapter position the row
 * was bound at, and passes both to the adapter's listener when one is set; with no listener set,
 * the click does nothing.
 */
package com.beltavik.miliaoliao.module.videomanager;

import android.view.View;

import com.beltavik.miliaoliao.module.videomanager.data.VideoManagerItemData;

class DeleteClickListener implements View.OnClickListener {
    final VideoManagerAdapter adapter;
    final VideoManagerItemData item;
    final int position;

    DeleteClickListener(VideoManagerAdapter adapter, VideoManagerItemData item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null)
            adapter.itemListener.onDeleteClick(item, position);
    }
}
