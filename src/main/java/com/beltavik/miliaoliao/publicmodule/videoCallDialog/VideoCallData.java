/*
 * Holds one parsed poll reply: the control code that VideoCallCycleCallback checks to choose the
 * next step, a time value, and the talent shown in the incoming-call dialog.
 */
package com.beltavik.miliaoliao.publicmodule.videoCallDialog;

import java.io.Serializable;

public class VideoCallData implements Serializable {
    private long time;
    private int control;
    private VideoCallUserInfo talant;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getControl() {
        return control;
    }

    public void setControl(int control) {
        this.control = control;
    }

    public VideoCallUserInfo getTalant() {
        return talant;
    }

    public void setTalant(VideoCallUserInfo talant) {
        this.talant = talant;
    }

}
