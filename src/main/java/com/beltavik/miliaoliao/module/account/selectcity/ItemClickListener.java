/*
 * Click handler tied to one row position. It passes that row's city to the adapter's item-update
 * listener with zero value and key arguments, which the fragment's listener ignores.
 */
package com.beltavik.miliaoliao.module.account.selectcity;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final CityListAdapter adapter;
    final int position;

    ItemClickListener(CityListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // When no item-update listener has been set, the click does nothing.
        if (adapter.itemUpdateListener != null) {
            adapter.itemUpdateListener.onItemUpdate(0, 0,
                    adapter.items.get(position));
        }
    }
}
