/*
 * Shows the download network error toast on the controller's context. DownloadChoiceListener posts
 * it through the handler when no network is available.
 */
package com.beltavik.miliaoliao.publicmodule.appUpdate;

import com.beltavik.miliaoliao.R;

import tools.utils.ToastUtils;

class NetworkErrorToast implements Runnable{

    final DownloadChoiceListener parent;

    NetworkErrorToast(DownloadChoiceListener parent){
        this.parent = parent;
    }

    @Override
    public void run(){
        ToastUtils.showToast(parent.controller.context, parent.controller.context.getResources().getString(R.string.download_network_error));
    }
}
