package com.beltavik.miliaoliao.module.chat.avclr;

/**
 * What the call controller and its session report to the call screen: stage changes and the end
 * of the call, plus SDK events the screen may ignore.
 */
public interface CallEventListener {

    void onCallStateChanged(AVChatState state);

    /**
     * @param exitCode the code the call ended with (see AVChatController.showErrorToast)
     */
    void onCallEnded(int exitCode);

    default void onUserJoined(String account) {
    }

    default void onSnapshotTaken(String account, String file) {
    }

    default void onAudioRecordingCompleted(String file) {
    }
}
