/*
 * Handles the response to the broadcast list request sent by GlobalManager.requestData. A
 * successful, non-empty result replaces the manager's popup queue and restarts its display timer.
 */
package com.beltavik.miliaoliao.publicmodule.globalbroadcast;

import android.text.TextUtils;

import com.beltavik.miliaoliao.publicmodule.globalbroadcast.data.GlobalData;

import frame.ResultBean;
import frame.actionFrame.volleyevent.VolleyNAction;

import java.util.List;

import tools.utils.JsonUtils;
import tools.utils.Logger;

class GlobalDataCallback implements VolleyNAction.Callback {
    final GlobalManager manager;

    GlobalDataCallback(GlobalManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(int requestId, ResultBean<?> result) {
        // Only code 0 with data is used. Errors, other codes and empty lists leave the current
        // queue and timer untouched, and the manager's countdown still triggers the next request.
        if (result != null && result.getCode() == 0L && result.getData() != null) {
            manager.countTimer = 120000L;

            // The data is serialized to JSON and parsed back so that it becomes a typed list of
            // GlobalData.
            String json = JsonUtils.toJson(result.getData());
            Logger.logError("GlobalManager开始弹窗  " + json);
            if (!TextUtils.isEmpty(json)) {
                List<GlobalData> datas = JsonUtils.parseArray(json, GlobalData.class);
                if (datas != null && datas.size() > 0) {
                    if (manager.globalDataList != null) {
                        manager.globalDataList.clear();
                    }

                    manager.globalDataList = datas;
                    manager.startTimer();
                }
            }
        }
    }

    @Override
    public void onError(int requestId, int errorType, long errorCode, String errorMessage) {

    }
}
