package com.beltavik.miliaoliao.module.album;

import android.view.View;

import widget.FooterList.BaseListViewFooter;

/**
 * A tap on the grid's footer loads the next page of photos; the footer shows the loading state
 * meanwhile.
 */
class AlbumFooterListener implements View.OnClickListener {

    final AlbumFragment fragment;

    AlbumFooterListener(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof BaseListViewFooter) {
            ((BaseListViewFooter) v).setState(2);
        }
        if (fragment.uiModel != null) {
            ((AlbumController) fragment.uiModel).loadNextPage();
        }
    }
}
