/*
 * Forwards a pay-button tap, with its row's item, to the listener the adapter holds at tap time.
 */
package com.beltavik.miliaoliao.module.vip;

import android.view.View;

import com.beltavik.miliaoliao.module.vip.data.VipItemData;

class PayButtonClickListener implements View.OnClickListener {
    final MyVipAdapter adapter;
    final VipItemData data;

    PayButtonClickListener(MyVipAdapter adapter, VipItemData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        if (adapter.payListener != null) {
            // The index passed is always 0, not the row position.
            adapter.payListener.onPayClick(0, data);
        }
    }
}
