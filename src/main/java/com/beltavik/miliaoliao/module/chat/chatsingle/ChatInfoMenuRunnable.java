/*
 * Runs on the UI thread after the voice-status check and switches the controller's input menu
 * between voice and text mode according to the returned state.
 */
package com.beltavik.miliaoliao.module.chat.chatsingle;

import com.beltavik.miliaoliao.module.chat.chatsingle.data.ChatInfo;
import com.beltavik.miliaoliao.module.publicdata.DlgAndGoPageHelper;

class ChatInfoMenuRunnable implements Runnable {
    final ChatSingleUiController controller;
    final ChatInfo info;

    ChatInfoMenuRunnable(ChatSingleUiController controller, ChatInfo info) {
        this.controller = controller;
        this.info = info;
    }

    @Override
    public void run() {
        // State 0 with goto data shows the redirect dialog and forces voice mode on, while state 1
        // turns voice mode off. The dialog needs only goto data and still shows when no input menu
        // is set.
        if (info.getState() == 0 && info.getGotoData() != null) {
            // 状态0表示不能对话
            DlgAndGoPageHelper.showDlgAndGoPage(controller.context, info.getGotoData());
            if (controller.inputMenu != null) {
                controller.inputMenu.setVoiceMode(true);
            }
        } else if (info.getState() == 1 && controller.inputMenu != null) {
            controller.inputMenu.setVoiceMode(false);
        }
    }
}
