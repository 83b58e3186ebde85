/*
 * Click listener fixed to one adapter row: each click passes 0, the row position and its value to
 * the adapter's itemUpdateListener, and does nothing while that listener is null.
 */
package com.beltavik.miliaoliao.widget;

import android.view.View;

class ChoiceItemClickListener implements View.OnClickListener {
    final BottomChoiceDialog.ChoiceAdapter adapter;
    final int position;
    final String value;

    ChoiceItemClickListener(BottomChoiceDialog.ChoiceAdapter adapter, int position, String value) {
        this.adapter = adapter;
        this.position = position;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemUpdateListener != null)
            adapter.itemUpdateListener.onItemUpdate(0, position, value);
    }
}
