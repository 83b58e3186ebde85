/*
 * Receives the reply to an album delete request sent through the controller's requester and
 * updates that controller's dialog and fragment.
 */
package com.beltavik.miliaoliao.module.album;

import frame.ResultBean;
import frame.actionFrame.volleyevent.VolleyNAction;

import tools.utils.ToastUtils;

/**
 * Handles the delete reply: the waiting dialog closes, and on success the deleted photos leave
 * the grid.
 */
class AlbumActionCallback implements VolleyNAction.Callback {

    /**
     * Gives access both to checkResult and to the controller whose dialog, fragment, photos and
     * context are used.
     */
    final AlbumController.AlbumRequester albumRequester;

    AlbumActionCallback(AlbumController.AlbumRequester albumRequester) {
        this.albumRequester = albumRequester;
    }

    @Override
    public void onSuccess(int type, ResultBean<?> result) {
        AlbumController controller = albumRequester.albumController;
        // The dialog is closed on both the success and the error path, so it never stays open
        // after a reply.
        if (controller.waitingDialog != null) {
            controller.waitingDialog.dismiss();
        }
        // checkResult returns null for a reply that did not succeed, and the fragment may already
        // be gone, so either case leaves the grid as it is.
        if (albumRequester.checkResult(result) != null && controller.fragment != null) {
            controller.fragment.setPhotoList(controller.photos);
        }
    }

    @Override
    public void onError(int type, int errType, long errCode, String errorDesc) {
        AlbumController controller = albumRequester.albumController;
        if (controller.waitingDialog != null) {
            controller.waitingDialog.dismiss();
        }
        // Failures are shown to the user only as the server's error text.
        ToastUtils.showToast(controller.context, errorDesc);
    }
}
