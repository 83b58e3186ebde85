/*
 * Long-press counterpart of the row click handler: it forwards the record at its stored position
 * to the adapter's listener.
 */
package com.beltavik.miliaoliao.module.sysmsg.msg;

import android.view.View;

import components.im.msg.MessageRecord;

class ContactLongClickListener implements View.OnLongClickListener {

    final RecentContactAdapter adapter;
    final int position;

    ContactLongClickListener(RecentContactAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        MessageRecord item = adapter.items.get(position);
        if (item != null && adapter.listener != null) {
            adapter.listener.onItemLongClick(position, item);
        }
        // Returning true consumes the long press even when nothing is forwarded, so no ordinary
        // click follows it.
        return true;
    }
}
