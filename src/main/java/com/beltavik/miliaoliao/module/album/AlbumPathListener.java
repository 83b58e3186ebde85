/*
 * Turns the local file path of a camera shot into a one-photo list for the album controller's
 * upload.
 */
package com.beltavik.miliaoliao.module.album;

import android.text.TextUtils;

import com.beltavik.miliaoliao.module.album.data.PhotoItemData;

import java.util.ArrayList;
import java.util.List;

import tools.utils.PhotoPicker;

/**
 * A photo just taken with the camera is uploaded to the album.
 */
class AlbumPathListener implements PhotoPicker.PathCallback {

    final AlbumFragment fragment;

    AlbumPathListener(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPathSelected(String path) {
        // An empty path or a fragment without its controller ends here and nothing is uploaded.
        if (TextUtils.isEmpty(path) || fragment.uiModel == null) {
            return;
        }
        // uploadPhotos takes a list, so the single shot is wrapped in a one-element list whose
        // bigUrl holds the local path.
        List<PhotoItemData> list = new ArrayList<PhotoItemData>();
        PhotoItemData data = new PhotoItemData();
        data.setBigUrl(path);
        list.add(data);
        ((AlbumController) fragment.uiModel).uploadPhotos(list);
    }
}
