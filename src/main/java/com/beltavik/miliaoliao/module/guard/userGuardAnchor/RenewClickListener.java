/*
 * Click handler for a row's renew button that forwards the row's position and data to the
 * adapter's listener.
 */
package com.beltavik.miliaoliao.module.guard.userGuardAnchor;

import android.view.View;

class RenewClickListener implements View.OnClickListener {

    final MyGuardAnchorAdapter adapter;
    final int position;

    RenewClickListener(MyGuardAnchorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // The item is read at click time from the adapter's current list, using the position
            // captured when the row was bound.
            adapter.listener.onRenewClick(position, adapter.anchors.get(position));
        }
    }
}
