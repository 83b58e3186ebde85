/*
 * Click handler for a whole row, forwarding the row position and its item to the adapter's action
 * listener.
 */
package com.beltavik.miliaoliao.module.home.beautiful;

import android.view.View;

class AdapterItemClickListener implements View.OnClickListener {
    final BeautifulAdapter adapter;
    final int position;

    AdapterItemClickListener(BeautifulAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Does nothing if no listener is set; otherwise it looks up the item from the adapter's
        // current list when clicked.
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(position, adapter.anchors.get(position));
        }
    }
}
