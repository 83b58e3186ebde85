/*
 * On the UI thread, calls the listener's onCallStarted, which cancels the countdown, unless the
 * TCP listener was released.
 */
package com.beltavik.miliaoliao.module.chat.chatpublic;

class EndCallTask implements Runnable {
    final AvChatTcpListener owner;

    EndCallTask(AvChatTcpListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.listener == null) {
            return;
        }
        owner.listener.onCallStarted();
    }
}
