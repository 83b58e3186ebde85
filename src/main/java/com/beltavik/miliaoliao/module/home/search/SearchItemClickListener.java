/*
 * Reports a tap on one search row to the adapter's user listener. It passes the stored position
 * and the user at that position in the adapter's list at tap time.
 */
package com.beltavik.miliaoliao.module.home.search;

import android.view.View;

import com.beltavik.miliaoliao.module.publicdata.OtherUserData;

class SearchItemClickListener implements View.OnClickListener {
    final SearchAdapter adapter;
    final int position;

    SearchItemClickListener(SearchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null) {
            // The position was captured when the row was bound, but items is read now. If setData
            // replaced the list in between, the user at that index in the new list is reported.
            adapter.itemClickListener.onUserClick(position, adapter.items.get(position));
        }
    }
}
