/*
 * Applies an uploaded avatar when run, using the upload callback's fragment and the upload result.
 * It reads the result data as a String URL. Only when that URL and the fragment's accountUserInfo
 * are both non-null does it store the URL in accountUserInfo, the fragment and its userInfo, clear
 * the photo selector's output directory and load the image into photoView through CenterCrop then
 * CropCircleTransformation, with a default face placeholder. It then saves the account and asks
 * the presenter to reload user info.
 */
package com.beltavik.miliaoliao.module.account.userinfo;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.tools.CropCircleTransformation;

import frame.ResultBean;

class PhotoUpdateTask implements Runnable {

    final UserInfoFragment.AvatarUploadCallback owner;
    final ResultBean result;

    PhotoUpdateTask(UserInfoFragment.AvatarUploadCallback caller, ResultBean result) {
        this.owner = caller;
        this.result = result;
    }

    @Override
    public void run() {

        // Result data of any other type would throw ClassCastException here.
        String photoUrl = (String) result.getData();
        if (owner.fragment.accountUserInfo != null && null != photoUrl) {
            owner.fragment.accountUserInfo.setPhoto(photoUrl);
            owner.fragment.photoUrl = photoUrl;
            if (null != owner.fragment.userInfo) {
                owner.fragment.userInfo.setPhoto(photoUrl);
            }

            if (null != owner.fragment.photoSelector) {
                owner.fragment.photoSelector.clearOutputDir();
            }
            // 修改头像成功
            com.bumptech.glide.Glide.with(owner.fragment.activity).load(photoUrl).asBitmap()
                    .placeholder(R.mipmap.default_face)
                    .transform(new Transformation[]{new CenterCrop(owner.fragment.activity),
                            new CropCircleTransformation(owner.fragment.activity)})

                    .into(owner.fragment.photoView);

            AccountManager.getInstance(owner.fragment.activity).saveUserInfo();

            if (photoUrl != null) {
                owner.fragment.presenter.requestUserInfo();
            }
        }
    }

}
