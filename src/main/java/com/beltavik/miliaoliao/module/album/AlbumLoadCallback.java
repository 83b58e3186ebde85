/*
 * Receives a further album page through the controller's requester, parses its data into photos
 * and stores the reply and the photos on the controller. The stored reply serves the next page
 * request.
 */
package com.beltavik.miliaoliao.module.album;

import android.text.TextUtils;

import com.beltavik.miliaoliao.module.album.data.PhotoItemData;

import frame.ResultBean;
import frame.actionFrame.volleyevent.VolleyNAction;

import tools.utils.JsonUtils;
import tools.utils.ToastUtils;

/**
 * Handles a further album page: the photos are appended to the grid and the page's paging stamp
 * is kept for the next request.
 */
class AlbumLoadCallback implements VolleyNAction.Callback {

    /**
     * Gives access to checkResult and to the controller that keeps lastResult, photos and context.
     */
    final AlbumController.AlbumRequester albumRequester;

    AlbumLoadCallback(AlbumController.AlbumRequester albumRequester) {
        this.albumRequester = albumRequester;
    }

    @Override
    public void onSuccess(int type, ResultBean<?> result) {
        // A null result means the reply did not succeed, and nothing on the controller changes.
        ResultBean res = albumRequester.checkResult(result);
        if (res != null) {
            // The reply's untyped data is turned back into JSON text so it can be parsed as a
            // typed list; an empty text leaves lastResult and photos untouched.
            String dataStr = JsonUtils.toJson(res.getData());
            if (!TextUtils.isEmpty(dataStr)) {
                // lastResult is replaced only together with photos, so both always describe the
                // same page.
                albumRequester.albumController.lastResult = res;
                albumRequester.albumController.photos = JsonUtils.parseArray(dataStr, PhotoItemData.class);
                albumRequester.albumController.onLoadFailure(albumRequester.albumController.photos);
            }
        }
    }

    @Override
    public void onError(int type, int errType, long errCode, String errorDesc) {
        // A failed page shows the error text and keeps the previous state.
        ToastUtils.showToast(albumRequester.albumController.context, errorDesc);
    }
}
