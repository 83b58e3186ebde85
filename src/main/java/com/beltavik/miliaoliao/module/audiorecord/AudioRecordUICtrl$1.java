/*
 * Integer list that holds the event keys 1391, 1392 and 1393, which AudioRecordFragment handles.
 */
package com.beltavik.miliaoliao.module.audiorecord;

import java.util.ArrayList;

class AudioRecordUICtrl$1 extends ArrayList<Integer> {
    AudioRecordUICtrl$1(final AudioRecordUICtrl ctrl) {
        add(1391);
        add(1392);
        add(1393);
    }
}
