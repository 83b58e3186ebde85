/*
 * Shows a server text reply as a toast on the UI thread, using the network layer's context.
 */
package com.beltavik.miliaoliao.module.chat.chatpublic;

import tools.utils.ToastUtils;

class ToastTask implements Runnable {
    final AvChatNetwork owner;
    final String text;

    ToastTask(AvChatNetwork owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        ToastUtils.showToast(owner.context, text);
    }
}
