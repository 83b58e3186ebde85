/*
 * Handles a tap on one entry of the "my" home page list. It reports the position and data to the
 * adapter's item listener, then passes the entry's index code to the adapter's messageConfig. Both
 * fields are read at tap time, and each step is skipped when its target is null.
 */
package com.beltavik.miliaoliao.module.home.my;

import android.view.View;

import com.beltavik.miliaoliao.module.home.my.data.DynamicData;

class DynamicItemClickListener implements View.OnClickListener {
    final DynamicItemApapter adapter;
    final int position;
    final DynamicData data;

    DynamicItemClickListener(DynamicItemApapter adapter, int position, DynamicData data) {
        this.adapter = adapter;
        this.position = position;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position, data);
        }
        if (adapter.messageConfig != null) {
            adapter.messageConfig.sendIndexCode(data.getIndexCode());
        }
    }
}
