/*
 * Runnable that AudioRecordUICtrl posts to the UI thread; it hands a parsed audio list to the
 * controller's fragment, and does nothing once that fragment reference is null.
 */
package com.beltavik.miliaoliao.module.audiorecord;

import java.util.List;

class AudioListPoster implements Runnable {
    final AudioRecordUICtrl outer;
    final List audioList;

    AudioListPoster(AudioRecordUICtrl uiCtrl, List oneDataList) {
        outer = uiCtrl;
        audioList = oneDataList;

    }

    @Override
    public void run() {
        if (null != outer.fragment) {
            outer.fragment.setAudioList(audioList);
        }
    }
}
