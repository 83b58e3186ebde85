/*
 * Attached to the controller's waiting dialog. onCallback has an empty body, so the callback
 * changes nothing in the album.
 */
package com.beltavik.miliaoliao.module.album;

import widget.WaitingDialog.WaitingDialog;

class WaitDialogCallback implements WaitingDialog.DialogCallback{

    final AlbumController albumController;

    WaitDialogCallback(AlbumController albumController){
        this.albumController = albumController;
    }

    @Override
    public void onCallback() {

    }
}
