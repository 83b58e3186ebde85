/*
 * Forwards a click on one session row to the adapter's item listener.
 */
package com.beltavik.miliaoliao.module.home.msg;

import android.view.View;

import components.im.msg.MessageRecord;

/**
 * Click listener for RecentContactAdapter items.
 * Handles item click callbacks on the session list.
 */
class RecentContactClickListener implements View.OnClickListener {

    final RecentContactAdapter adapter;
    final int position;

    RecentContactClickListener(RecentContactAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is fixed when the listener is built, and the session is read from the
        // adapter's list at click time; a null entry or no listener makes the click do nothing.
        MessageRecord session = adapter.sessions.get(position);
        if (session != null && adapter.itemListener != null) {
            adapter.itemListener.onItemClick(position, session);
        }
    }
}
