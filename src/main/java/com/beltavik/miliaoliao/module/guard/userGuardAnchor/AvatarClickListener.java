/*
 * Click handler for a row's avatar that forwards the row's position and data to the adapter's
 * listener.
 */
package com.beltavik.miliaoliao.module.guard.userGuardAnchor;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {

    final MyGuardAnchorAdapter adapter;
    final int position;

    AvatarClickListener(MyGuardAnchorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // The item is read from the adapter when the click happens, not when the row was
            // bound.
            adapter.listener.onAvatarClick(position, adapter.anchors.get(position));
        }
    }
}
