/*
 * Glide target that sets a loaded drawable as the background of the wrapped view, used for the
 * RicherView content area.
 */
package com.beltavik.miliaoliao.module.leaderboard.view;

import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

class RicherBackgroundTarget extends ViewTarget<View, GlideDrawable> {
    final RicherView richerView;

    RicherBackgroundTarget(RicherView view, View backgroundView) {
        super(backgroundView);
        richerView = view;
    }

    @Override
    public void onResourceReady(GlideDrawable oBitmap, GlideAnimation<? super GlideDrawable> glideAnimation) {
        // view is the background view given to the constructor; getCurrent() supplies the
        // drawable's current state.
        view.setBackground(oBitmap.getCurrent());
    }
}
