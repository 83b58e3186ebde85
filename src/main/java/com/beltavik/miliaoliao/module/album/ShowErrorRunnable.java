/*
 * Shows a failed result's code message as a toast. AlbumRequester.checkResult posts it to the UI
 * thread through runOnUiThread.
 */
package com.beltavik.miliaoliao.module.album;

import frame.ResultBean;

import tools.utils.ToastUtils;

class ShowErrorRunnable implements Runnable {

    final AlbumController.AlbumRequester albumRequester;

    final ResultBean resultBean;

    ShowErrorRunnable(AlbumController.AlbumRequester albumRequester,ResultBean resultBean){
        this.albumRequester = albumRequester;
        this.resultBean = resultBean;
    }

    @Override
    public void run() {
        ToastUtils.showToast(albumRequester.albumController.context, resultBean.getCodemsg());
    }
}
