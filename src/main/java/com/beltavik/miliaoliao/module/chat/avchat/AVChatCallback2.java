package com.beltavik.miliaoliao.module.chat.avchat;

/**
 * What AVChatPresenter reports to the call dialog: the other user's data, and the server's answer
 * to a call (go ahead with the given type, or fail with a message).
 */
public interface AVChatCallback2 {

    /** The other user's id as the server names it. */
    void updatePeerId(String peerId);

    /** Sends a chat message to the given account's session. */
    void sendChatMessage(String msg, String account);

    /** Sends a text message to the other user. */
    void sendTextMessage(String textMessage);

    void updateUserInfo(String nickname, String avatar);

    /** The call data the server answered for this call. */
    void showUserData(AVUserData data);

    /** The server refused the call; message may be empty. */
    void onConnectFailed(String message);

    /** The server accepted a placed call: 1 voice, 2 video. */
    void onCallConnecting(int result);
}
