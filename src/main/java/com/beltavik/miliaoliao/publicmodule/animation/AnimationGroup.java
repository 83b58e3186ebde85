package com.beltavik.miliaoliao.publicmodule.animation;

import java.util.ArrayList;
import java.util.List;

import widget.animation.AnimationSequence;

/**
 * The animation sequences that play together for one effect (for example the avatar and pointer
 * animation of AnimationHelper), so they can be stopped together.
 */
public class AnimationGroup {

    public final List<AnimationSequence> animations = new ArrayList<AnimationSequence>();

    /** Cancels every sequence and forgets them. */
    public void stop() {
        for (AnimationSequence sequence : animations) {
            if (sequence != null) {
                sequence.cancel();
            }
        }
        animations.clear();
    }
}
