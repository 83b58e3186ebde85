/*
 * Drives the recording timer: each message with what 100 adds one second to
 * AudioRecordManager.elapsedSeconds, reports it, and schedules the next tick after 1000 ms.
 */
package com.beltavik.miliaoliao.publicmodule.audio;

import android.os.Handler;
import android.os.Message;

final class RecordTimerHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 100:
                // Once isRecording is false, no tick is rescheduled, which ends the loop.
                if (AudioRecordManager.isRecording) {
                    ++AudioRecordManager.elapsedSeconds;
                    if (null != AudioRecordManager.recordCallback) {
                        AudioRecordManager.recordCallback.onRecordProgress(AudioRecordManager.elapsedSeconds);
                    }

                    Message message = AudioRecordManager.timerHandler.obtainMessage(100);
                    AudioRecordManager.timerHandler.sendMessageDelayed(message, 1000);
                    super.handleMessage(msg);
                }
                break;
        }
    }
}
