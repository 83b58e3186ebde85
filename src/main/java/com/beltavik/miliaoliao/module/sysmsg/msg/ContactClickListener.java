/*
 * Click handler bound to one recent-contact row: it looks up the record at its stored position in
 * the adapter's current list and forwards it to the adapter's action listener. It does nothing if
 * either the record or the listener is null.
 */
package com.beltavik.miliaoliao.module.sysmsg.msg;

import android.view.View;

import components.im.msg.MessageRecord;

class ContactClickListener implements View.OnClickListener {

    final RecentContactAdapter adapter;
    final int position;

    ContactClickListener(RecentContactAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        MessageRecord item = adapter.items.get(position);
        if (item != null && adapter.listener != null) {
            adapter.listener.onItemClick(position, item);
        }
    }
}
