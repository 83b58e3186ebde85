/*
 * Unwraps the parsed dialog-and-go payload and hands its page to the UI listener on the UI thread.
 * The TCP side has already rejected payloads without a page.
 */
package com.beltavik.miliaoliao.module.chat.chatpublic;

import com.beltavik.miliaoliao.module.publicdata.DlgAndGoPageSkin;

class ShowDialogTask implements Runnable {
    final AvChatTcpListener owner;
    final DlgAndGoPageSkin data;

    ShowDialogTask(AvChatTcpListener owner, DlgAndGoPageSkin data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if (owner.listener == null) {
            return;
        }
        owner.listener.showDialogAndGo(data.getDlgAndGoPage());
    }
}
