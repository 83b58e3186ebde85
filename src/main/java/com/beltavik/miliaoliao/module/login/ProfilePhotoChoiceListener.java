/*
 * Acts on the bottom choice dialog by matching the chosen item's title. "相册" opens the gallery
 * picker and "拍照" the camera, both through the fragment's photo selector; other titles are
 * ignored.
 */
package com.beltavik.miliaoliao.module.login;

import com.beltavik.miliaoliao.widget.BottomChoiceDialog;

class ProfilePhotoChoiceListener implements BottomChoiceDialog.OnChoiceSelectedListener {
    final InputProfileFragment fragment;

    ProfilePhotoChoiceListener(InputProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChosen(int index, String title) {
        if (title.equals("相册")) {
            fragment.photoSelector.pickFromGallery();
        } else if (title.equals("拍照")) {
            fragment.photoSelector.takePhoto();
        }
    }
}
