/*
 * Receives the SDK's call-state callbacks for a CallSession and passes the relevant ones on:
 * snapshots, audio recordings and joined users go to the listener, and the established call and
 * join errors go to the controller. Its main work is onVideoFrameFilter, which runs each local
 * frame through the session's beauty filter, converts it to YUV420 and writes it back into the
 * frame, keeping its state in the session's fields. Consecutive session stats with no incoming
 * packets end the call.
 */
package com.beltavik.miliaoliao.module.chat.avclr;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.effect.VideoEffectFactory;

import java.util.Map;
import java.util.Set;

class CallStateListener implements AVChatStateObserver {
    final CallSession session;

    CallStateListener(CallSession session) {
        this.session = session;
    }

    public void onTakeSnapshotResult(String account, boolean success, String file) {
        if (success && this.session.listener != null) {
            this.session.listener.onSnapshotTaken(account, file);
        }

    }

    public void onConnectionTypeChanged(int netType) {
    }

    public void onAVRecordingCompletion(String account, String file) {
    }

    public void onAudioRecordingCompletion(String file) {
        if (this.session.listener != null && !TextUtils.isEmpty(file)) {
            this.session.listener.onAudioRecordingCompleted(file);
        }

    }

    public void onLowStorageSpaceWarning(long availableSize) {
    }

    public void onAudioMixingProgressUpdated(long current, long total) {
    }

    public void onFirstVideoFrameAvailable(String account) {
    }

    public void onVideoFpsReported(String account, int fps) {
    }

    /**
     * Returning true sends the frame on and false drops it. Below API 18, for a null frame,
     * without a filter or on any exception, the frame passes unchanged. Example on the RGBA path
     * after startVideo, with framesToSkip at 2: the first frame only primes the filter and passes
     * unfiltered, the next two are dropped as the counter goes from 2 to 1 to 0, and the fourth is
     * sent filtered.
     */
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        if (frame != null && Build.VERSION.SDK_INT >= 18) {
            try {
                // Built lazily on the first frame, on the frame callback's thread; the Handler
                // created here is bound to that thread for the later release, and effectDisabled
                // stops the filter from being built at all.
                if (this.session.effect == null && !this.session.effectDisabled) {
                    this.session.handler = new Handler();
                    this.session.effect = VideoEffectFactory.getVCloudEffect();
                    this.session.effect.init(this.session.context, true, false);
                    this.session.effect.setBeautyLevel(5);
                    this.session.effect.setFilterLevel(1.0F);
                    this.session.effect.setFilterType(this.session.filterType);
                }

                // A change of width or height resets the skip counter, so the next two filtered
                // frames after it are dropped.
                if (this.session.frameWidth != frame.width || this.session.frameHeight != frame.height) {
                    this.session.frameWidth = frame.width;
                    this.session.frameHeight = frame.height;
                    this.session.resetFrameSkip();
                }

                if (this.session.effect == null) {
                    return true;
                }

                this.session.effect.addWaterMark(null, 0, 0);
                this.session.effect.closeDynamicWaterMark(true);
                this.session.effectReady = false;
                // A frame format of 1 is read as YUV420 and any other value as NV21.
                VideoEffect.DataFormat format = frame.format == 1 ? VideoEffect.DataFormat.YUV420 : VideoEffect.DataFormat.NV21;
                VideoEffect.YUVData[] tmpData;
                // The RGBA filter path runs unless the frame is mirrored with swapping enabled, or
                // swapped while not mirrored; in those two cases the raw frame is converted to
                // YUV420 without the filter.
                if ((!this.session.isMirrored && !this.session.isSwapped) || (this.session.isMirrored && !this.session.isSwapEnabled)) {
                    byte[] rgba = this.session.effect.filterBufferToRGBA(format, frame.data, frame.width, frame.height);
                    // The first frame after a restart only primes the filter and passes on
                    // unfiltered; it does not count against the skip counter.
                    if (!this.session.firstFrameDone) {
                        this.session.firstFrameDone = true;
                        this.session.effect.setFilterType(this.session.filterType);
                        return true;
                    }

                    // The returned array is read at index 0 for the frame data and at index 1 for
                    // the mirror buffer.
                    tmpData = this.session.effect.TOYUV420(
                            rgba, VideoEffect.DataFormat.RGBA, frame.width, frame.height, frame.rotation,
                            90, frame.width, frame.height, true, true
                    );
                } else {
                    tmpData = this.session.effect.TOYUV420(
                            frame.data, format, frame.width, frame.height, frame.rotation,
                            90, frame.width, frame.height, true, true
                    );
                }

                synchronized (this) {
                    // Post-decrement: a counter of 2 drops this frame and the next one, then
                    // reaches 0 and lets frames through.
                    if (this.session.framesToSkip-- > 0) {
                        return false;
                    }
                }

                // The converted planes overwrite the SDK frame in place: rotation is set to 0,
                // format to 1 (YUV420 here), and dualInput marks dataMirror as filled.
                System.arraycopy(tmpData[0].data, 0, frame.data, 0, tmpData[0].data.length);
                frame.width = tmpData[0].width;
                frame.height = tmpData[0].height;
                frame.dataLen = tmpData[0].data.length;
                frame.rotation = 0;
                System.arraycopy(tmpData[1].data, 0, frame.dataMirror, 0, tmpData[1].data.length);
                frame.dualInput = true;
                frame.format = 1;
                return true;
            } catch (Exception e) {
                return true;
            }
        } else {
            return true;
        }
    }

    public void onLeaveChannel() {
    }

    /**
     * Any join result other than 200 ends the call through handleErrorCode.
     */
    public void onJoinedChannel(int code, String audioFile, String videoFile, int i) {
        this.session.handleErrorCode(code);
    }

    public void onUserJoined(String account) {
        if (this.session.listener != null) {
            this.session.listener.onUserJoined(account);
        }

    }

    public void onUserLeave(String account, int event) {
    }

    public void onProtocolIncompatible(int status) {
    }

    public void onDisconnectServer(int event) {
    }

    public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {
    }

    public void onCallEstablished() {
        if (this.session.controller != null) {
            this.session.controller.onConnected();
        }

    }

    /**
     * Device event 1110 makes the filter drop the next two frames.
     */
    public void onDeviceEvent(int code, String desc) {
        if (code == 1110) {
            this.session.resetFrameSkip();
        }

    }

    public void onFirstVideoFrameRendered(String account) {
    }

    public void onVideoFrameResolutionChanged(String account, int width, int height, int rotate) {
    }

    public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
        return false;
    }

    public void onAudioDeviceChanged(int device, Set<Integer> availableDevices, boolean defaultOutputDevice) {
    }

    public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {
    }

    /**
     * Five reports in a row with zero received audio and video packets end the call with exit code
     * 10, the network-error toast. A single report with any packets restarts the count; for
     * example, four silent reports followed by one with audio leave the count at 0.
     */
    public void onSessionStats(AVChatSessionStats sessionStats) {
        if (sessionStats.rxAudioPacketsPerSecond == 0 && sessionStats.rxVideoPacketsPerSecond == 0) {
            this.session.silentStatsCount++;
            if (this.session.silentStatsCount >= 5 && this.session.controller != null) {
                this.session.controller.onCallEnded(10);
            }
        } else {
            this.session.silentStatsCount = 0;
        }

    }

    public void onLiveEvent(int option) {
    }

    public void onAudioMixingEvent(int event) {
    }

    public void onAudioEffectPreload(int effectId, int error) {
    }

    public void onAudioEffectPlayEvent(int effectId, int event) {
    }
}
