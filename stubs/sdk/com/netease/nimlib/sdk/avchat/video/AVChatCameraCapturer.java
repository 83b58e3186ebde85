// Stand-in for the NetEase IM SDK audio/video calls (com.netease.nimlib.sdk.avchat), which no registry here serves.
package com.netease.nimlib.sdk.avchat.video;

/**
 * The camera a call captures from: front or back. There is no camera here to open.
 */
public class AVChatCameraCapturer {
    private boolean front;

    AVChatCameraCapturer(boolean front) {
        this.front = front;
    }

    /**
     * Changes to the other camera.
     */
    public void switchCamera() {
        front = !front;
    }
}
