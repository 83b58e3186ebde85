/*
 * Ends the active call when the manager's 30-second countdown finishes; ticks are ignored.
 */
package com.beltavik.miliaoliao.module.chat.chatpublic;

import com.beltavik.miliaoliao.tools.countdown.CountDownListener;

class AvChatTimerListener implements CountDownListener {
    final AvChatManager manager;

    AvChatTimerListener(AvChatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        manager.endCall();
    }
}
