package com.beltavik.miliaoliao.module.home.main.data;

import android.view.View;

/**
 * Audio button listener for one cell, bound to a flat anchor index. On click it reads the anchor
 * at that index from the adapter's current list and passes it to onAudioClick; without a listener
 * it does nothing.
 */
class ItemAudioClickListener implements View.OnClickListener {
    final HomeMainAdapter adapter;
    final int position;

    ItemAudioClickListener(HomeMainAdapter homeMainAdapter, int position) {
        adapter = homeMainAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onAudioClick(position, adapter.anchors.get(position));
        }
    }
}
