/*
 * Forwards a click on a blacklist row to the adapter's delete listener, passing the row position
 * and the record captured when this listener was built.
 */
package com.beltavik.miliaoliao.module.blacklist;

import android.view.View;

import com.beltavik.miliaoliao.module.blacklist.data.BlacklistData;

class BlacklistItemClickListener implements View.OnClickListener {

    final BlackListAdapter adapter;
    final int position;
    final BlacklistData data;

    BlacklistItemClickListener(BlackListAdapter adapter, int position, BlacklistData data) {
        this.adapter = adapter;
        this.position = position;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so one set after binding still gets the event; with
        // none set the click is dropped.
        if (adapter.deleteListener != null) {
            adapter.deleteListener.onDeleteClick(position, data);
        }
    }
}
