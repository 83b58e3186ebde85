/*
 * Per-row delete handler built in AudioAdapter.getView that forwards the row's bound position and
 * item to the adapter's listener, and does nothing while no listener is set.
 */
package com.beltavik.miliaoliao.module.audiorecord;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final AudioAdapter adapter;
    final AudioData data;
    final int position;

    DeleteClickListener(final AudioAdapter adapter, final int position, final AudioData data) {
        this.adapter = adapter;
        this.position = position;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onDelete(this.position, this.data);
        }
    }
}
