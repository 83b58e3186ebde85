package com.beltavik.miliaoliao.module.album;

import com.beltavik.miliaoliao.module.album.data.PhotoItemData;

import java.util.List;

/**
 * Shows the first page of photos on the UI thread; the footer offers more only while another
 * page exists and the grid is not in edit mode.
 */
class AlbumListUpdateRunnable implements Runnable {

    final AlbumFragment fragment;
    final List<PhotoItemData> photos;
    final boolean isNextPage;

    AlbumListUpdateRunnable(AlbumFragment fragment, List<PhotoItemData> photos, boolean isNextPage) {
        this.fragment = fragment;
        this.photos = photos;
        this.isNextPage = isNextPage;
    }

    @Override
    public void run() {
        if (fragment.adapter == null) {
            return;
        }
        fragment.adapter.setPhotos(photos);
        AlbumAppendRunnable.updateFooter(fragment.adapter, isNextPage);
    }
}
