/*
 * Closes the gallery dialog when a picture is tapped, reaching it through the page listener that
 * created this listener.
 */
package com.beltavik.miliaoliao.module.dialog;

import android.view.View;

class GalleryItemClickListener implements View.OnClickListener {

    final GalleryPageListener pageListener;

    GalleryItemClickListener(GalleryPageListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void onClick(View v) {
        pageListener.dialog.dismiss();
    }
}
