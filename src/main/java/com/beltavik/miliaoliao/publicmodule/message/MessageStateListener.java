package com.beltavik.miliaoliao.publicmodule.message;

/**
 * Told by MessageManager when the unread state of system notices, business messages or anchor
 * subscriptions changes.
 */
public interface MessageStateListener {
    void onStateChanged(MessageStatus messageStatus);
}
