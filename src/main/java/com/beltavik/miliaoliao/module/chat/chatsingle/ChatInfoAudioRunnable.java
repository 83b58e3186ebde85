/*
 * Runs on the UI thread once an audio-message reply has been parsed into a ChatInfo. For a
 * conversation that cannot continue, it shows the redirect dialog; otherwise it plays the returned
 * audio through the earpiece.
 */
package com.beltavik.miliaoliao.module.chat.chatsingle;

import android.text.TextUtils;

import com.beltavik.miliaoliao.module.chat.chatsingle.data.ChatInfo;
import com.beltavik.miliaoliao.module.publicdata.DlgAndGoPageHelper;
import com.beltavik.miliaoliao.publicmodule.audio.AudioPlayer;
import com.beltavik.miliaoliao.publicmodule.audio.AudioRecordManager;

class ChatInfoAudioRunnable implements Runnable {
    final ChatSingleUiController controller;
    final ChatInfo info;

    ChatInfoAudioRunnable(ChatSingleUiController controller, ChatInfo info) {
        this.controller = controller;
        this.info = info;
    }

    @Override
    public void run() {
        // State 1 plays only when a URL is present and AudioRecordManager reports no recording in
        // progress, so playback never starts during a recording. Every other combination does
        // nothing.
        if (info.getState() == 0 && info.getGotoData() != null) {
            // 状态0表示不能对话
            DlgAndGoPageHelper.showDlgAndGoPage(this.controller.context, info.getGotoData());
        } else if (info.getState() == 1 && !TextUtils.isEmpty(info.getAudioUrl()) && !AudioRecordManager.isRecording) {
            // 播放语音短信
            AudioPlayer.playThroughEarpiece(info.getAudioUrl());
        }
    }
}
