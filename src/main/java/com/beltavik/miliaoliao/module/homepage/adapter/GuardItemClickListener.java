/*
 * Click handler for one guard row. It passes its position to the adapter's GuardItemListener if
 * one is set at the moment of the click.
 */
package com.beltavik.miliaoliao.module.homepage.adapter;

import android.view.View;

class GuardItemClickListener implements View.OnClickListener {

    final GuardRecyclerAdapter adapter;
    final int position;

    GuardItemClickListener(GuardRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
    }
}
