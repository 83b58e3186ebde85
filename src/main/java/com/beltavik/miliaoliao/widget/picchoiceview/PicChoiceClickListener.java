/*
 * Click handler for one cell of PicChoiceAdapter that looks up the item at its fixed position and
 * toggles its selection, ignoring null entries.
 */
package com.beltavik.miliaoliao.widget.picchoiceview;

import android.view.View;

class PicChoiceClickListener implements View.OnClickListener {

    final int position;
    final PicChoiceAdapter adapter;
    PicChoiceClickListener(PicChoiceAdapter adapter, int i){
        this.adapter = adapter;
        position = i;
    }

    @Override
    public void onClick(View v) {
        PicChoiceData singleData = adapter.items.get(position);
        if (singleData != null) {
        	adapter.toggleSelection(singleData);
        }
    }
}
