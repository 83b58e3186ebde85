// Stand-in for the NetEase IM SDK audio/video calls (com.netease.nimlib.sdk.avchat), which no registry here serves.
package com.netease.nimlib.sdk.avchat.model;

/**
 * A captured video frame handed to the video frame filter, which may rewrite it in place: the
 * picture (data, and dataMirror for the mirrored copy when dualInput), its size, rotation and
 * format (1 = YUV420, else NV21).
 */
public class AVChatVideoFrame {
    public byte[] data;
    public byte[] dataMirror;
    public int dataLen;
    public int width;
    public int height;
    public int rotation;
    public int format;
    public boolean dualInput;
}
