/*
 * Forwards a click on an intimate-list row to the adapter's item listener as action index 1,
 * together with the IntimateData this listener was built with.
 */
package com.beltavik.miliaoliao.module.intimate;

import android.view.View;

import com.beltavik.miliaoliao.module.intimate.data.IntimateData;

class IntimateSecondClickListener implements View.OnClickListener {

    final IntimateAdapter adapter;

    final IntimateData intimateData;

    IntimateSecondClickListener(IntimateAdapter adapter, IntimateData intimateData) {
        this.adapter = adapter;
        this.intimateData = intimateData;
    }

    @Override
    public void onClick(View v) {
        // The adapter's listener is read at click time, so one set after binding still gets the
        // event; with none set the click does nothing.
        if(adapter.listener != null)
            adapter.listener.onItemAction(1, intimateData);
    }
}
