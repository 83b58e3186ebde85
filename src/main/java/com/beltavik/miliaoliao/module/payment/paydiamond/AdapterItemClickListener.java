/*
 * Click handler for one adapter row. It keeps the row's position and item from bind time and
 * forwards them to whatever listener the adapter holds when the tap happens.
 */
package com.beltavik.miliaoliao.module.payment.paydiamond;

import android.view.View;

import com.beltavik.miliaoliao.module.wallet.mywallet.data.DiamondItem;

class AdapterItemClickListener implements View.OnClickListener {
    final DiamondDlgAdapter adapter;
    final int position;
    final DiamondItem item;

    AdapterItemClickListener(DiamondDlgAdapter adapter, int pos, DiamondItem item) {
        this.adapter = adapter;
        this.position = pos;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the tap does nothing.
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(position, this.item);
        }
    }
}
