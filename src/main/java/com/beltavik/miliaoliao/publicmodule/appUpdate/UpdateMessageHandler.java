/*
 * Turns messages from AppUpdateManager2 and the dialog listeners into UI actions on the handler's
 * thread: closing the waiting dialog, showing toasts and finishing the activity.
 */
package com.beltavik.miliaoliao.publicmodule.appUpdate;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.beltavik.miliaoliao.R;

import tools.utils.ToastUtils;

/**
 * 类描述：处理升级检测相关消息
 */
class UpdateMessageHandler extends Handler{

    final AppUpdateManager2 manager;

    UpdateMessageHandler(AppUpdateManager2 manager){
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message message) {

        // Request failures carry a non-zero arg2 and are toasted only for a manual check. A silent
        // failure falls to the switch, where what is 0 and no case matches, so nothing happens.
        if (message.arg2 != 0 && manager.manualCheck) {
            String msg_obj = null;
            if (message.obj instanceof String) {
                msg_obj = (String) message.obj;
            }
            manager.dismissWaitingDialog();
            ToastUtils.showToast(manager.context, msg_obj);
        } else {
            switch (message.what) {
                // 1123 and 1124 come from DownloadRetryListener, and 1124 treats the context as an
                // Activity.
                case 1123:
                    ToastUtils.showToast(manager.context, manager.context.getString(R.string.sign_out_prompt));
                    break;
                case 1124:
                    ((Activity)manager.context).finish();
                    break;

                // 404 means the reply or its data was missing, 1122 a non-zero server code and
                // 1121 a successful check. All three close the waiting dialog, and only manual
                // checks get a toast.
                case 404:
                    manager.dismissWaitingDialog();
                    if (manager.manualCheck) {
                        ToastUtils.showToast(manager.context, manager.context.getResources().getString(R.string.server_error_string));
                    }
                    break;

                case 1122:
                    manager.dismissWaitingDialog();
                    if (manager.manualCheck) {
                        manager.showDownloadError(message.obj, manager.context);
                    }
                    break;
                case 1121:
                    manager.dismissWaitingDialog();
                    break;
            }
        }
    }
}
