/*
 * Click handler that sends the row position, fixed when the handler is built, to the
 * IntimacyRecyclerAdapter's listener, and does nothing while no listener is set.
 */
package com.beltavik.miliaoliao.module.homepage.adapter;

import android.view.View;

class IntimacyClickListener implements View.OnClickListener {

    IntimacyRecyclerAdapter adapter;
    int position;

    IntimacyClickListener(IntimacyRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
    }
}
