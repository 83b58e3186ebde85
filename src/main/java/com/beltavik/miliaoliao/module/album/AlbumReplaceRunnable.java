package com.beltavik.miliaoliao.module.album;

import com.beltavik.miliaoliao.module.album.data.PhotoItemData;

import java.util.List;

/**
 * After a delete succeeded: takes the deleted photos out of the grid and clears the selection.
 */
class AlbumReplaceRunnable implements Runnable {

    final AlbumFragment fragment;
    final List<PhotoItemData> photos;

    AlbumReplaceRunnable(AlbumFragment fragment, List<PhotoItemData> photos) {
        this.fragment = fragment;
        this.photos = photos;
    }

    @Override
    public void run() {
        if (fragment.adapter == null) {
            return;
        }
        fragment.adapter.removeItems(photos);
        fragment.adapter.clearSelected();
    }
}
