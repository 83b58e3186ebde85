// Stand-in for the NetEase IM SDK audio/video calls (com.netease.nimlib.sdk.avchat), which no registry here serves.
package com.netease.nimlib.sdk.avchat;

/**
 * Result of a call request (place, accept, hang up, control command).
 */
public interface AVChatCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
