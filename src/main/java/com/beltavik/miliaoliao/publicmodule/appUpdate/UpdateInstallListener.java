package com.beltavik.miliaoliao.publicmodule.appUpdate;

/**
 * 类描述：安装对话框按钮监听
 */
class UpdateInstallListener implements UpdateDialog.DialogProgressListener{

    final UpdateController controller;
    final UpdateInfo updateInfo;

    UpdateInstallListener(UpdateController controller,
                          UpdateInfo updateInfo) {
        this.controller = controller;
        this.updateInfo = updateInfo;
    }

    @Override
    public void onProgress(int left,int right) {
        if(left == 1){
            controller.alertDialog.dismiss();
            // Button 1 installs only for a result from a silent check, whose versionCode slot
            // holds 0; after a manual check it only closes the dialog.
            if (updateInfo.getVersionCode() == 0) {
                controller.installApk(controller.context, "file://" + updateInfo.getFileName() + "/" + updateInfo.getMd5(), updateInfo.getForceUpdate());
            }
        }else{
            controller.alertDialog.dismiss();
            controller.installApk(controller.context, "file://" + updateInfo.getFileName() + "/" + updateInfo.getMd5(), updateInfo.getForceUpdate());
        }
    }
}
