/*
 * Turns the gallery pictures picked in the choice dialog into photo items and hands them to the
 * album controller's upload in one call.
 */
package com.beltavik.miliaoliao.module.album;

import android.text.TextUtils;

import com.beltavik.miliaoliao.module.album.data.PhotoItemData;
import com.beltavik.miliaoliao.module.dialog.PicChoiceDialog;
import com.beltavik.miliaoliao.widget.picchoiceview.PicChoiceData;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures chosen from the phone's gallery are uploaded to the album.
 */
class AlbumPicChoiceListener implements PicChoiceDialog.PicChoiceCallback {

    final AlbumFragment fragment;

    AlbumPicChoiceListener(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChoiceConfirmed(List<PicChoiceData> selections) {
        // No selection list or no controller means nothing is uploaded.
        if (selections == null || fragment.uiModel == null) {
            return;
        }
        List<PhotoItemData> list = new ArrayList<PhotoItemData>();
        // Null choices and choices without a path are skipped, so three picks with one empty path
        // upload two photos.
        for (PicChoiceData choice : selections) {
            if (choice != null && !TextUtils.isEmpty(choice.getPath())) {
                PhotoItemData data = new PhotoItemData();
                data.setBigUrl(choice.getPath());
                list.add(data);
            }
        }
        // When every choice was skipped, no upload request is made.
        if (list.size() > 0) {
            ((AlbumController) fragment.uiModel).uploadPhotos(list);
        }
    }
}
