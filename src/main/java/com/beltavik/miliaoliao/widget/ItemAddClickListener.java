/*
 * Click handler for one cell of PicVideoAddView.ItemAdapter that reacts only when the data at its
 * position is the "+" entry, logging and calling the callback's onClose.
 */
package com.beltavik.miliaoliao.widget;

import android.view.View;

import tools.utils.Logger;

class ItemAddClickListener implements View.OnClickListener {
    final int position;
    final PicVideoAddView.ItemAdapter adapter;

    ItemAddClickListener(PicVideoAddView.ItemAdapter adapter, int i){
        this.adapter = adapter;
        position = i;
    }

    @Override
    public void onClick(View v) {
        // position is fixed when the listener is built, so if datas has shrunk since, get throws;
        // the catch only prints the exception and the click is ignored.
        try {
            if (adapter.datas.get(position).equals("+")) {
                Logger.logTagged("ItemAdapter", "+ is clicked");
                if (null != adapter.callback) {
                    adapter.callback.onClose();
                }
            }
        } catch ( Exception e) {
            e.printStackTrace();
        }
    }
}
