/*
 * Click handler bound to one grid cell. At click time it passes that cell's gift to the owning
 * adapter's listener, and does nothing if the listener is null.
 */
package com.beltavik.miliaoliao.publicmodule.gift.dialog;

import android.view.View;

import com.beltavik.miliaoliao.publicmodule.gift.GiftLocalData;

class GiftItemClickListener implements View.OnClickListener {

    final GiftGridAdapter adapter;
    final GiftLocalData data;

    GiftItemClickListener(GiftGridAdapter adapter, GiftLocalData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onGiftSelected(data);
        }
    }
}
