/*
 * Finishes an upload started by AlbumController.uploadPhotos. The waiting dialog is dismissed on
 * every outcome. Error code 0 shows a success toast and reloads the first page, and any other code
 * shows errText.
 */
package com.beltavik.miliaoliao.module.album;

import frame.ResultBean;

import tools.utils.ToastUtils;

import com.beltavik.miliaoliao.publicmodule.uploader.UploadListener;

class UploadCallback implements UploadListener {

    final AlbumController albumController;

    UploadCallback(AlbumController albumController){
        this.albumController = albumController;
    }

    @Override
    public void onResult(long errCode, String errText, ResultBean result) {
        if (albumController.waitingDialog!=null){
            albumController.waitingDialog.dismiss();
        }

        if (errCode == 0){
            ToastUtils.showToast(albumController.context, "上传成功");
            // Reloading through requestAlbum makes the new photos appear in the grid.
            albumController.refresh();
        }else {
            ToastUtils.showToast(albumController.context, errText);
        }
    }
}
