/*
 * Click handler bound to one list row, holding the adapter, the row's item and its position. It
 * forwards a tap to whatever item listener the adapter holds at the moment of the click.
 */
package com.beltavik.miliaoliao.module.dotdisturb;

import android.view.View;

import com.beltavik.miliaoliao.module.dotdisturb.data.DotDisturbItemData;

class DotDisturbItemClickListener implements View.OnClickListener {
    final DotDisturbAdapter adapter;
    final DotDisturbItemData item;
    final int position;

    DotDisturbItemClickListener(DotDisturbAdapter adapter, DotDisturbItemData item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The adapter's listener is read at click time, not at construction, so a listener set
        // later is still used; with none set the tap is ignored.
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(item, position);
        }
    }
}
