/*
 * Forwards a long press on one session row to the adapter's item listener, looking the session up
 * by the position captured at construction.
 */
package com.beltavik.miliaoliao.module.home.msg;

import android.view.View;

import components.im.msg.MessageRecord;

/**
 * Long click listener for RecentContactAdapter items.
 * Handles item long-click callbacks on the session list.
 */
class RecentContactLongClickListener implements View.OnLongClickListener {

    final RecentContactAdapter adapter;
    final int position;

    RecentContactLongClickListener(RecentContactAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        MessageRecord session = adapter.sessions.get(position);
        if (session != null && adapter.itemListener != null) {
            adapter.itemListener.onItemLongClick(position, session);
        }
        // Returning true consumes the long press even when nothing handled it, so Android does not
        // also deliver a normal click for the same press.
        return true;
    }
}
