package com.beltavik.miliaoliao.publicmodule.audio;

/**
 * 录音播放监听
 */
public interface PlaybackListener {
    /**
     * 录音播放开始
     * @param file 播放的音频文件
     */
    void onPlayStarted(String file);

    /**
     * 录音播放停止
     * @param file 播放的音频文件
     */
    void onPlayStopped(String file);
}
