/*
 * Built by BusMessageAdapter for each row bind. On click it reads the adapter's itemClickListener
 * at that moment and forwards the captured position and message only when both that listener and
 * the message are non-null.
 */
package com.beltavik.miliaoliao.module.sysmsg.business;

import android.view.View;

import com.beltavik.miliaoliao.module.sysmsg.data.BusMessageData;

class ItemClickListener implements View.OnClickListener {

    final BusMessageData data;
    final int position;
    final BusMessageAdapter adapter;

    ItemClickListener(BusMessageAdapter adapter, BusMessageData data, int position) {
        this.adapter = adapter;
        this.data = data;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null && data != null) {
            adapter.itemClickListener.onItemClick(position, data);
        }
    }

}
