/*
 * Reads each poll reply and decides whether polling goes on. A reply counts only when its code is
 * 0 and its data, turned into JSON and parsed as VideoCallData, is non-null.
 */
package com.beltavik.miliaoliao.publicmodule.videoCallDialog;

import android.text.TextUtils;

import frame.ResultBean;
import frame.actionFrame.volleyevent.VolleyNAction;

import tools.utils.JsonUtils;
import tools.utils.Logger;

class VideoCallCycleCallback implements VolleyNAction.Callback {

    final VideoCallManager manager;

    VideoCallCycleCallback(VideoCallManager videoCallManager) {
        manager = videoCallManager;
    }

    @Override
    public void onSuccess(int reqid, ResultBean<?> resultBean) {
        // A null bean, a non-zero code or empty data returns without restarting the timer, so this
        // path schedules no further poll.
        if (resultBean != null && resultBean.getCode() == 0l) {
            if (resultBean.getData() != null) {
                String dataJosn = JsonUtils.toJson(resultBean.getData());
                if (!TextUtils.isEmpty(dataJosn)) {
                    Logger.logError("sendCycleUpdate" + dataJosn);
                    VideoCallData data = JsonUtils.parseObject(dataJosn, VideoCallData.class);
                    if (data != null) {
                        if (data.getControl() == 1) {
                            // The timer restarts first so that handleCallData can cancel it when
                            // it shows a dialog; if it shows none, polling carries on. Control 2
                            // stops polling, and any value other than 1 or 2 keeps it going.
                            manager.startTimeout();
                            manager.handleCallData(data);
                        } else if (data.getControl() == 2) {
                            manager.stopTimeout();
                        } else {
                            manager.startTimeout();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onError(int resqid, int errorCode, long resultCode, String msg) {
        manager.startTimeout();
    }
}
