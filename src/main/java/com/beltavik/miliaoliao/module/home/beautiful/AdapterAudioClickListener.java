/*
 * Click handler for a row's audio button, forwarding the row position and its item to the
 * adapter's action listener.
 */
package com.beltavik.miliaoliao.module.home.beautiful;

import android.view.View;

class AdapterAudioClickListener implements View.OnClickListener {
    final BeautifulAdapter adapter;
    final int position;

    AdapterAudioClickListener(BeautifulAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The item is read from the adapter's current list when the click happens, not when the
        // row was bound.
        if (adapter.itemListener != null) {
            adapter.itemListener.onAudioClick(position, adapter.anchors.get(position));
        }
    }
}
