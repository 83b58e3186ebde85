package com.beltavik.miliaoliao.module.chat.avclr;

/**
 * Stage of a one-to-one call as the call screen shows it: dialing (CALL), ringing here (ANSWER) or
 * connected (CONVERSATION), each for a voice or a video call.
 */
public enum AVChatState {
    STATE_AUDIO_CALL,
    STATE_AUDIO_ANSWER,
    STATE_AUDIO_CONVERSATION,
    STATE_VIDEO_CALL,
    STATE_VIDEO_ANSWER,
    STATE_VIDEO_CONVERSATION
}
