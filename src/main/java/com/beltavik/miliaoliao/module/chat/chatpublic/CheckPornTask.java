/*
 * On the UI thread, shows a TCP check result's hit text as a toast when it is non-empty. When the
 * action is 1, the same text also goes to the listener's error hint.
 */
package com.beltavik.miliaoliao.module.chat.chatpublic;

import android.text.TextUtils;

import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.chat.chatpublic.avtcpdata.CheckPornData;
import com.beltavik.miliaoliao.widget.ToastWidget;

class CheckPornTask implements Runnable {
    final AvChatTcpListener owner;
    final CheckPornData data;

    CheckPornTask(AvChatTcpListener owner, CheckPornData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(data.getHitInfo())) {
            ToastWidget.show2(AppState.activity, data.getHitInfo(), 1);
        }
        if (data.getAction() == 1 && owner.listener != null) {
            owner.listener.showError(data.getHitInfo());
        }
    }
}
