/*
 * Turns UI events from the TCP listener's tasks into calls on the manager, with empty and null
 * checks before forwarding. Call data starts a call with the current activity, and onCallStarted
 * only cancels the countdown. showMessage toasts non-empty text and then ends the call in every
 * case.
 */
package com.beltavik.miliaoliao.module.chat.chatpublic;

import android.text.TextUtils;

import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.chat.avchat.hintlist.AVHintListItemData;
import com.beltavik.miliaoliao.module.publicdata.DlgAndGoPage;

import tools.utils.ToastUtils;

class AvChatUiListener implements AvChatPublicView {
    final AvChatManager manager;

    AvChatUiListener(AvChatManager manager) {
        this.manager = manager;
    }

    @Override
    public void showAvChatData(AvChatPublicData data) {
        this.manager.startCall(AppState.activity, data);
    }

    @Override
    public void onCallStarted() {
        manager.cancelCountdown();
    }

    @Override
    public void showMessage(String text) {
        if (!TextUtils.isEmpty(text)) {
            ToastUtils.showToast(AppState.activity, text);
        }
        manager.endCall();
    }

    @Override
    public void showTip(String text) {
        if (!TextUtils.isEmpty(text)) {
            this.manager.showMessage(text);
        }
    }

    @Override
    public void showDialogAndGo(DlgAndGoPage dlgAndGoPage) {
        if (dlgAndGoPage != null) {
            this.manager.showDialog(dlgAndGoPage);
        }
    }

    @Override
    public void showHintList(AVHintListItemData data) {
        if (data != null) {
            manager.showHintItem(data);
        }
    }

    /**
     * Forwarded unchanged; the manager passes it to the dialog's mute setting.
     */
    @Override
    public void setBusy(boolean busy) {
        manager.setDialogVisible(busy);
    }

    @Override
    public void onCallEnded() {
        manager.closeDialog();
    }

    /**
     * No null check here; the manager queues the text as a pending toast in the dialog.
     */
    @Override
    public void showError(String message) {
        this.manager.showHint(message);
    }
}
