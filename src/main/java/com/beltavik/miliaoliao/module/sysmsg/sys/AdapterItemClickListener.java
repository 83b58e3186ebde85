/*
 * Forwards a tap on one system-message row to the adapter's item listener, passing the row
 * position and message that were captured when the row was bound.
 */
package com.beltavik.miliaoliao.module.sysmsg.sys;

import android.view.View;

import com.beltavik.miliaoliao.module.sysmsg.data.SysMessageData;

final class AdapterItemClickListener implements View.OnClickListener {
    final SysMessageAdapter adapter;
    final SysMessageData message;
    final int position;

    AdapterItemClickListener(SysMessageAdapter sysMessageAdapter, SysMessageData sysMessageData, int i) {
        adapter = sysMessageAdapter;
        message = sysMessageData;
        position = i;
    }

    @Override
    public void onClick(View view) {
        // The listener is read from the adapter at click time, so one set after binding still
        // receives clicks.
        if (adapter.itemClickListener != null && message != null) {
            adapter.itemClickListener.onItemClick(position, message);
        }
    }
}
