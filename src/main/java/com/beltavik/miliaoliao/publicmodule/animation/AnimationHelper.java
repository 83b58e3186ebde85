/*
 * Builds and stops a three-step view animation held in an AnimationGroup. The avatar fades in over
 * 1000 ms, the point view rocks between 12 and -12 degrees of rotation over 1500 ms, then the
 * avatar fades out over 1000 ms and the end callback runs.
 */
package com.beltavik.miliaoliao.publicmodule.animation;

import android.view.View;
import android.view.animation.LinearInterpolator;

import widget.animation.AnimationSequence;
import widget.animation.Callbacks;

public class AnimationHelper {

    public static void stopAnimation(AnimationGroup group) {
        if (group != null)
            group.stop();
    }

    public static AnimationGroup createAnimation(View mAvatar, View mPointView, Callbacks.EndCallback callback) {
        // Returns null when either view is missing, and stopAnimation accepts that null.
        if (mAvatar == null || mPointView == null)
            return null;
        AnimationGroup animationGroup = new AnimationGroup();
        final AnimationSequence animationSequence = AnimationSequence.animate(mAvatar).setInterpolator(new LinearInterpolator()).alpha(0f, 1f).setDuration(1000)
                .then(mPointView).setInterpolator(new LinearInterpolator()).rotation(0, 0, 0, 0, 0, 12, -12, 12, -12, 0, 0, 0, 0, 0).setDuration(1500)
                .then(mAvatar).setInterpolator(new LinearInterpolator()).alpha(1f, 0f).setDuration(1000)
                .setEndListener(callback)
                .startSequence();
        animationGroup.animations.add(animationSequence);
        return animationGroup;
    }
}
