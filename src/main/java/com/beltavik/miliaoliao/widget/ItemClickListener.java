/*
 * Click handler for one cell of PicVideoAddView.ItemAdapter that removes the entry at its position
 * and passes the removed value to the callback's onPicked.
 */
package com.beltavik.miliaoliao.widget;

import android.view.View;

import tools.utils.Logger;

class ItemClickListener implements View.OnClickListener {

    final int position;
    final PicVideoAddView.ItemAdapter adapter;
    ItemClickListener(PicVideoAddView.ItemAdapter adapter, int i){
        this.adapter = adapter;
        position = i;
    }

    @Override
    public void onClick(View v) {
        Logger.logTagged("ItemAdapter", "is clicked: " + position);
        // The value is read before removeItem so that the callback receives the entry that was
        // clicked.
        String data = adapter.datas.get(position);
        adapter.removeItem(position);

        if (null != adapter.callback) {
            adapter.callback.onPicked(data);
        }
    }
}
