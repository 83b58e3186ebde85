/*
 * Glide target that puts the loaded drawable onto a plain view as its background instead of as
 * image content, which lets the fragment's backdrop view show it; getCurrent supplies the
 * drawable's current frame.
 */
package com.beltavik.miliaoliao.module.audiorecord;

import android.view.View;

import com.bumptech.glide.request.target.ViewTarget;

class PreviewTarget extends ViewTarget<View, com.bumptech.glide.load.resource.drawable.GlideDrawable> {
    final AudioRecordFragment fragment;

    PreviewTarget(final AudioRecordFragment fragment, final View view) {
        super(view);
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
            com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> animation) {
        this.view.setBackground(resource.getCurrent());
    }
}
