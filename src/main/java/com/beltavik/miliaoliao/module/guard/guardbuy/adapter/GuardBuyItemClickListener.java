/*
 * Passes a pay-button tap in GuardBuyAdapter to the adapter's current item listener, with the row
 * data captured at bind time.
 */
package com.beltavik.miliaoliao.module.guard.guardbuy.adapter;

import android.view.View;

import com.beltavik.miliaoliao.module.guard.guardbuy.data.GuardBuyItemData;

class GuardBuyItemClickListener implements View.OnClickListener {
    final GuardBuyAdapter adapter;
    final GuardBuyItemData item;

    GuardBuyItemClickListener(GuardBuyAdapter adapter, GuardBuyItemData item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            // The index passed is always 0, so the item itself identifies the chosen row.
            adapter.itemClickListener.onItemClick(0, this.item);
        }
    }
}
