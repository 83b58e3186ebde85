/*
 * Per-row check box handler built in AudioAdapter.getView: a row with a non-empty verification
 * text gets only a toast, and any other row has its position and item forwarded to the adapter's
 * listener, which asks the controller for a status change.
 */
package com.beltavik.miliaoliao.module.audiorecord;

import android.text.TextUtils;
import android.view.View;

import tools.utils.ToastUtils;

class CheckClickListener implements View.OnClickListener {
    final AudioAdapter adapter;
    final AudioData data;
    final int position;

    CheckClickListener(final AudioAdapter adapter, final AudioData data, final int position) {
        this.adapter = adapter;
        this.data = data;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(this.data.getVerifyText())) {
            ToastUtils.showToast(this.adapter.context, "审核中语音不可选择");
        }
        else if (this.adapter.listener != null) {
            this.adapter.listener.onCheck(this.position, this.data);
        }
    }
}
