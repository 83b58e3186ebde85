/*
 * Builds groups of view property animators into one AnimatorSet that plays them together, and
 * links such groups into a chain through the parent and next fields. addTargets and then hand back
 * TargetAnimator builders that record animators and forward timing settings to this class. start
 * climbs the parent links to the first group, builds its set, and runs it at once or on the start
 * view's next pre-draw. SetListener starts the following group when the previous set ends.
 */
package widget.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

import widget.animation.Callbacks.EndCallback;
import widget.animation.Callbacks.StartCallback;

/**
 * Plays the animators of its targets together and can chain a following sequence.
 */
public class AnimationSequence {
    private List<TargetAnimator> builders = new ArrayList<TargetAnimator>();

    /**
     * Defaults give a 3000 ms set with no delay. Both values are applied to the whole set in
     * buildSet, so one value governs every target of this group.
     */
    private long duration = 3000l, startDelay = 0l;
    private Interpolator interpolator = null;
    StartCallback startListener;
    EndCallback endListener;
    /**
     * Applied to each ValueAnimator child in buildSet rather than to the set itself.
     */
    private int repeatCount = 0;    // 默认不循环
    private int repeatMode = ValueAnimator.RESTART;
    AnimatorSet animatorSet;
    View startView = null;
    /**
     * parent points back to the group that must finish first, and next points to the group started
     * after this one ends. parent is cleared when the chain starts this group.
     */
    AnimationSequence parent = null, next = null;

    /** start the construction of a {@link TargetAnimator} in a new sequence */
    public static TargetAnimator animate(final View... views) {
        return new AnimationSequence().addTargets(views);
    }

    /** chain a new sequence for the given views that starts after this one ends */
    public TargetAnimator then(final View... views) {
        // Only one follower is kept, so calling then twice on the same group replaces the earlier
        // next sequence.
        next = new AnimationSequence();
        next.parent = this;
        return next.addTargets(views);
    }

    public TargetAnimator addTargets(final View... views) {
        final TargetAnimator tar = new TargetAnimator(this, views);
        builders.add(tar);

        return tar;
    }

    protected AnimatorSet buildSet() {
        final List<Animator> anms = new ArrayList<Animator>();

        // A target's own interpolator goes onto each of that target's animators before they are
        // merged into the shared list.
        for (final TargetAnimator ta : builders) {
            final List<Animator> list = ta.getAnimators();

            if (ta.getInterpolator() != null) {
                for (final Animator anm : list) anm.setInterpolator(ta.getInterpolator());
            }

            anms.addAll(list);
        }

        // determine whether to run on first pre-draw
        for (final TargetAnimator ta : builders) {
            if (ta.isStarted()) {
                startView = ta.getFirstView();
                break;
            }
        }

        // ObjectAnimator extends ValueAnimator, so every property animator made by TargetAnimator
        // gets the group's repeat settings here.
        for(Animator anm : anms) {
            if(anm instanceof ValueAnimator) {
                ValueAnimator val = (ValueAnimator)anm;
                val.setRepeatCount(repeatCount);
                val.setRepeatMode(repeatMode);
            }
        }

        final AnimatorSet set = new AnimatorSet();
        set.playTogether(anms);
        // AnimatorSet.setDuration overrides the duration of every child, so this group's value
        // replaces any per-animator duration.
        set.setDuration(duration);
        set.setStartDelay(startDelay);

        // A set-level interpolator is pushed to every child, replacing the per-target
        // interpolators set above. When it is null, the per-target ones stay.
        if (interpolator != null) set.setInterpolator(interpolator);

        set.addListener(new SetListener(this));

        return set;
    }


    /**
     * start the chain from its first sequence
     * @return the same instance for method chaining
     */
    public AnimationSequence start() {
        // A chained group never builds its own set here. The call is passed up to the group with
        // no parent, whose end listener then starts the rest of the chain.
        if (parent != null) parent.start();
        else {
            animatorSet = buildSet();

            if (startView != null) startView.getViewTreeObserver()
                .addOnPreDrawListener(new PreDrawStarter(this));
            else animatorSet.start();
        }

        return this;
    }

    public void cancel() {
        // Clearing the end listener first keeps onFinished from being reported for a cancelled
        // run.
        setEndListener(null);
        if (parent != null) parent.cancel();
        if (animatorSet != null) animatorSet.cancel();

        if(builders != null && builders.size() > 0) {
            for(int i = 0; i < builders.size(); i++) {
                TargetAnimator anm = builders.get(i);
                if(anm != null) {
                    anm.cancel();
                }
            }
        }

        // next is cleared before recursing because the follower's cancel climbs back through
        // parent to this group. With next already null, that second visit stops instead of
        // looping.
        if(next != null) {
            final AnimationSequence following = next;
            next = null;
            following.cancel();
        }
    }

    /** in ms */
    public AnimationSequence setDuration(final long duration) { this.duration = duration; return this; }
    /** in ms */
    public AnimationSequence setStartDelay(final long startDelay) { this.startDelay = startDelay; return this; }
    public AnimationSequence setEndListener(final EndCallback endListener) { this.endListener = endListener; return this; }
    public AnimationSequence setInterpolator(final Interpolator interpolator) { this.interpolator = interpolator; return this;}
}
