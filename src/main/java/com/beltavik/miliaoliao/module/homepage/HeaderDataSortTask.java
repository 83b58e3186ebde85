/*
 * Runnable that reverses the friend photo list and the gift icon list of one header data object,
 * then passes that object to the homepage fragment's showHeader.
 */
package com.beltavik.miliaoliao.module.homepage;

import com.beltavik.miliaoliao.module.homepage.data.HomepageHeaderData;

import java.util.Collections;

class HeaderDataSortTask implements Runnable {

    final HomepageController presenter;
    final HomepageHeaderData headerData;

    HeaderDataSortTask(HomepageController presenter, HomepageHeaderData headerData) {
        this.presenter = presenter;
        this.headerData = headerData;
    }

    @Override
    public void run() {
        // Collections.reverse works in place on the lists the getters return, so [a, b, c] becomes
        // [c, b, a]. Running the task twice on the same data restores the order. Null or empty
        // lists are left alone.
        if ((headerData.getFriendPhotoList() != null) && (headerData.getFriendPhotoList().size() > 0)) {
            Collections.reverse(headerData.getFriendPhotoList());
        }
        if ((headerData.getGiftIconList() != null) && (headerData.getGiftIconList().size() > 0)) {
            Collections.reverse(headerData.getGiftIconList());
        }
        presenter.homepageFragment.showHeader(headerData);
    }

}
