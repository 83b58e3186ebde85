package com.beltavik.miliaoliao.module.home.main.data;

import android.view.View;

/**
 * Click listener for one cell, bound to a flat anchor index. On click it reads the anchor at that
 * index from the adapter's current list and passes it to onItemClick; without a listener it does
 * nothing.
 */
class ItemClickListener implements View.OnClickListener {
    final HomeMainAdapter adapter;
    final int position;
    ItemClickListener(HomeMainAdapter homeMainAdapter, int position) {
        adapter = homeMainAdapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(position, adapter.anchors.get(position));
        }
    }
}
