/*
 * Click handler the record button receives once a recording finishes: a clip shorter than 10 only
 * shows a toast, and a longer one makes the fragment upload it. Example: duration 8 shows the
 * toast, while duration 12 uploads.
 */
package com.beltavik.miliaoliao.module.audiorecord;

import android.view.View;

import com.beltavik.miliaoliao.R;

import tools.utils.ToastUtils;

class SaveClickListener implements View.OnClickListener {
    final AudioRecordFragment fragment;
    final int duration;

    SaveClickListener(final AudioRecordFragment fragment, final int duration) {
        this.fragment = fragment;
        this.duration = duration;
    }

    @Override
    public void onClick(View view) {
        if (this.duration < 10) {
            ToastUtils.showToast(this.fragment.activity, this.fragment.getResources().getString(R.string.audio_record_save_tip));
        }
        else {
            this.fragment.uploadRecord();
        }
    }
}
