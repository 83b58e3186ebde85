/*
 * Fills each gallery page once the view pager creates it. It loads the image at that position from
 * the owning dialog's list with Glide, using a placeholder while loading, and makes the picture
 * close the dialog when tapped.
 */
package com.beltavik.miliaoliao.module.dialog;

import android.view.View;
import android.widget.ImageView;

import com.beltavik.miliaoliao.R;

import widget.viewPager.MultiplexTagViewPager;

class GalleryPageListener implements MultiplexTagViewPager.ItemInstantiatedCallback {

    final GalleryDialog dialog;

    GalleryPageListener(GalleryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemInstantiated(int position, View view) {
        if( view != null ) {
            if( dialog.images != null ) {
                // Positions at or past the list size are left untouched; with three images,
                // position 3 gets nothing.
                if( dialog.images.size() > position ) {
                    ImageView picView = (ImageView) view.findViewById(R.id.gallery_item_view_pic);
                    if( picView != null ) {
                        com.bumptech.glide.Glide.with(dialog.context).load(dialog.images.get(position)).placeholder(R.mipmap.image_download_fail).into(picView);
                    }
                    picView.setOnClickListener(new GalleryItemClickListener(this));
                }
            }
        }
    }
}
