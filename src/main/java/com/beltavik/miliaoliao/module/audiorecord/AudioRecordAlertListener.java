/*
 * Alert-dialog callback for the fragment reached through an UploadCallback. Any button click
 * dismisses that fragment's dialog, and only index 1 then calls uploadRecord. A plain dismissal
 * does nothing.
 */
package com.beltavik.miliaoliao.module.audiorecord;

import com.beltavik.miliaoliao.module.dialog.AlertDlg;

class AudioRecordAlertListener implements AlertDlg.AlertDlgCallback {
    final AudioRecordFragment.UploadCallback owner;

    AudioRecordAlertListener(AudioRecordFragment.UploadCallback ow) {
        owner = ow;
    }

    @Override
    public void onButtonClick(int btnIndex) {
        AlertDlg.dismissSafely(owner.fragment.dialog);
        if (btnIndex == 1) {
            owner.fragment.uploadRecord();
        }
    }

    @Override
    public void onDismissed() {

    }
}
