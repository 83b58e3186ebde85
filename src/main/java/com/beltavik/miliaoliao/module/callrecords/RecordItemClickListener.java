/*
 * Click handler for a call record's row body that reports action code 0 with the bound record to
 * the adapter's item listener, and does nothing when no listener is set.
 */
package com.beltavik.miliaoliao.module.callrecords;

import android.view.View;

import com.beltavik.miliaoliao.module.callrecords.data.CallRecordsData;

class RecordItemClickListener implements View.OnClickListener {

    final CallRecordsAdapter adapter;
    final CallRecordsData data;

    RecordItemClickListener(CallRecordsAdapter adapter, CallRecordsData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(0, data);
        }
    }
}
