/*
 * Handles the first-page album response. A result that passes checkResult and serializes to
 * non-empty data becomes the controller's lastResult, is parsed into PhotoItemData and is handed
 * to onLoadSuccess. A request error is shown as a toast.
 */
package com.beltavik.miliaoliao.module.album;

import android.text.TextUtils;

import com.beltavik.miliaoliao.module.album.data.PhotoItemData;

import frame.ResultBean;
import frame.actionFrame.volleyevent.VolleyNAction;

import tools.utils.JsonUtils;
import tools.utils.ToastUtils;

class RequestCallback2 implements VolleyNAction.Callback {

   final AlbumController.AlbumRequester albumRequester;

   RequestCallback2(AlbumController.AlbumRequester albumRequester){
       this.albumRequester = albumRequester;
   }

    /**
     * Callback when success
     *
     * @param type
     * @param result
     */
    @Override
    public void onSuccess(int type, ResultBean<?> result) {
     // A null return means checkResult has already posted the error toast.
     ResultBean res = albumRequester.checkResult(result);
     if (res!=null){
         // The data is serialized back to JSON so it can be parsed as a typed PhotoItemData list.
         String dataStr = JsonUtils.toJson(res.getData());
         if (!TextUtils.isEmpty(dataStr)){
             // This is set before onLoadSuccess, which reads isNextPage from it.
             albumRequester.albumController.lastResult = res;
             albumRequester.albumController.photos = JsonUtils.parseArray(dataStr, PhotoItemData.class);
             albumRequester.albumController.onLoadSuccess(albumRequester.albumController.photos);
         }
     }
    }

    /**
     * Callback when error
     *
     * @param type        通信类别
     * @param errType     错误类别
     * @param errCode     错误值
     * @param errorDesc   错误信息
     */
    @Override
    public void onError(int type, int errType, long errCode, String errorDesc) {
       ToastUtils.showToast(albumRequester.albumController.context, errorDesc);
    }
}
