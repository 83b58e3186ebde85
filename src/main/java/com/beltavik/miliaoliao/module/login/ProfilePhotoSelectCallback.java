/*
 * Receives the picked photo for the profile page. It stores the URL in the fragment's avatarUrl
 * and shows the image in the avatar view cropped to a circle; a rejection shows its message as a
 * toast.
 */
package com.beltavik.miliaoliao.module.login;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.tools.CropCircleTransformation;

import tools.utils.Logger;
import tools.utils.PhotoSelectExtUtil.PhotoSelectUtil;
import tools.utils.ToastUtils;

class ProfilePhotoSelectCallback implements PhotoSelectUtil.PhotoSelectCallback {
    final InputProfileFragment fragment;

    ProfilePhotoSelectCallback(InputProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoSelected(String url) {
        Logger.logTagged("xxx", "onFinished: " + url);
        fragment.avatarUrl = url;
        // Loads with both disk and memory caching off, so a new photo saved at the same path is
        // shown rather than a cached copy. The placeholder shows until the load completes.
        com.bumptech.glide.Glide
                .with(fragment.activity)
                .load(url)
                .asBitmap()
                .placeholder(R.mipmap.ico_video_auth)
                .transform(new com.bumptech.glide.load.Transformation[]{new CropCircleTransformation(fragment.activity)})
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(fragment.avatarView);
    }

    @Override
    public void onPhotoRejected(String message) {
        ToastUtils.showToast(AppState.activity, message);
    }
}
