/*
 * Click handler for one green row. On a tap it passes that row's data to the adapter's callback,
 * looked up at click time, and does nothing if no callback is set.
 */
package com.beltavik.miliaoliao.module.weekcard.adapter;

import android.view.View;

import com.beltavik.miliaoliao.module.weekcard.data.WeekCardBuyItemData;

class GreenItemClickListener implements View.OnClickListener {
    final GreenDiamondAdapter adapter;
    final WeekCardBuyItemData item;

    GreenItemClickListener(GreenDiamondAdapter adapter, WeekCardBuyItemData item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if(this.adapter.itemClickListener != null){
            // The position is always 0 here, so receivers tell rows apart by the data.
            this.adapter.itemClickListener.onItemClick(0,this.item);
        }
    }

}
