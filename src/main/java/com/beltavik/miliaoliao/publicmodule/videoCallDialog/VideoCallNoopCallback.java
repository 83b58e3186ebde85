/*
 * Receives the reply to the manager's one-time start request and ignores both success and error,
 * so that request never touches the polling countdown.
 */
package com.beltavik.miliaoliao.publicmodule.videoCallDialog;

import frame.ResultBean;
import frame.actionFrame.volleyevent.VolleyNAction;

class VideoCallNoopCallback implements VolleyNAction.Callback {

    final VideoCallManager manager;

    VideoCallNoopCallback(VideoCallManager videoCallManager) {
        manager = videoCallManager;
    }

    @Override
    public void onSuccess(int reqid, ResultBean<?> resultBean) {

    }

    @Override
    public void onError(int resqid, int errorCode, long resultCode, String msg) {

    }
}
