package com.beltavik.miliaoliao.module.album;

import com.beltavik.miliaoliao.module.album.data.PhotoItemData;

import java.util.List;

import widget.FooterList.BaseListViewFooter;

/**
 * Adds a further page of photos on the UI thread and updates the footer as for the first page.
 */
class AlbumAppendRunnable implements Runnable {

    final AlbumFragment fragment;
    final List<PhotoItemData> photos;
    final boolean isNextPage;

    AlbumAppendRunnable(AlbumFragment fragment, List<PhotoItemData> photos, boolean isNextPage) {
        this.fragment = fragment;
        this.photos = photos;
        this.isNextPage = isNextPage;
    }

    @Override
    public void run() {
        if (fragment.adapter == null) {
            return;
        }
        fragment.adapter.addPhotos(photos);
        updateFooter(fragment.adapter, isNextPage);
    }

    /**
     * The footer offers "load more" only while another page exists, and never in edit mode.
     */
    static void updateFooter(AlbumAdapter adapter, boolean isNextPage) {
        boolean show = isNextPage && adapter.getMode() == AlbumAdapter.MODE_GALLERY;
        adapter.setFooterLoading(show);
        if (adapter.getFooterView() instanceof BaseListViewFooter) {
            BaseListViewFooter footer = (BaseListViewFooter) adapter.getFooterView();
            if (show) {
                footer.showContent();
                footer.setState(0);
            } else {
                footer.hideContent();
            }
        }
    }
}
