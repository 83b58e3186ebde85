/*
 * Handles the delete confirmation dialog the fragment opens: any button dismisses the fragment's
 * current dialog, and only button index 1 calls the controller's loadAudioInfo with the item's
 * audio id.
 */
package com.beltavik.miliaoliao.module.audiorecord;

import com.beltavik.miliaoliao.module.dialog.AlertDlg;

class DeleteConfirmListener implements AlertDlg.AlertDlgCallback {

    final AudioRecordFragment fragment;
    final AudioData data;

    DeleteConfirmListener(final AudioRecordFragment fragment, final AudioData data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void onButtonClick(int index) {
        AlertDlg.dismissSafely(this.fragment.dialog);
        if (index == 1) {
            ((AudioRecordUICtrl) this.fragment.uiModel).loadAudioInfo(this.data.getAudioId());
        }
    }
}
