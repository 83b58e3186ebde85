package com.beltavik.miliaoliao.module.audiorecord;

import android.view.View;

import com.bumptech.glide.request.b.k;

class PreviewTarget extends k<View, com.bumptech.glide.load.resource.a.b> {
    final AudioRecordFragment fragment;

    PreviewTarget(final AudioRecordFragment fragment, final View view) {
        super(view);
        this.fragment = fragment;
    }

    @Override
    public void a(com.bumptech.glide.load.resource.a.b resource,
            com.bumptech.glide.request.a.c<? super com.bumptech.glide.load.resource.a.b> animation) {
        // The loaded image is applied with setBackground, because the recording background is a
        // plain View rather than an ImageView.
        this.a.setBackground(resource.getCurrent());
    }
}
