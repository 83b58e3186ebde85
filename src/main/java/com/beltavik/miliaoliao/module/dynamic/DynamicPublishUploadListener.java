/*
 * Receives the upload result for a publish. It hides the controller's waiting dialog, then on
 * result code 0 shows a success toast and closes the publish page; otherwise it shows the returned
 * description.
 */
package com.beltavik.miliaoliao.module.dynamic;

import com.beltavik.miliaoliao.publicmodule.uploader.UploadListener;

import frame.ResultBean;

import tools.utils.ToastUtils;

class DynamicPublishUploadListener implements UploadListener {

    final DynamicPublishController controller;

    DynamicPublishUploadListener(DynamicPublishController controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(long resultCode, String des, ResultBean resultBean) {
        if (controller.waitingDialog != null) {
            controller.waitingDialog.dismiss();
        }

        // Only zero counts as success; any other code shows des exactly as received.
        if (resultCode == 0) {
            ToastUtils.showToast(controller.context, "发布成功");
            controller.fragment.close();
        } else {
            ToastUtils.showToast(controller.context, des);
        }
    }
}
