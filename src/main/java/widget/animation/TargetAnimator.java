/*
 * Records ObjectAnimators for the views passed in, one per view for each property call. Timing,
 * listener and sequence-interpolator settings are forwarded to the owning AnimationSequence so
 * calls can be chained fluently. The sequence later reads the animators, this target's
 * interpolator and its first view when building the set. Calls made after then() act on the
 * TargetAnimator of the new sequence, so settings before and after it go to different groups.
 */
package widget.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

import widget.animation.Callbacks.EndCallback;

/**
 * Collects property animators for one or more views of an {@link AnimationSequence}.
 */
public class TargetAnimator {
    private final View[] views;
    private final List<Animator> animators = new ArrayList<Animator>();
    private final AnimationSequence sequence;

    private boolean started;
    private boolean useDp = false;
    private Interpolator interpolator = null;

    public TargetAnimator(final AnimationSequence sequence, final View... views) {
        this.sequence = sequence;
        this.views = views;
    }

    protected float dpToPx(final float dp) {
        // Density comes from the first view only. At density 2.0, a value of 12 dp becomes 24 px.
        return dp * views[0].getContext().getResources().getDisplayMetrics().density;
    }

    protected float[] convertValues(final float... vals) {
        // When useDp is off, the values pass through unchanged. Otherwise each value is scaled by
        // dpToPx into a new array.
        if (useDp) {
            final float[] conv = new float[vals.length];
            for (int i = 0; i < vals.length; i++) {
                conv[i] = dpToPx(vals[i]);
            }

            return conv;
        }

        return vals;
    }

    public TargetAnimator addProperty(final String propertyName, final float... values) {
        // Adds one animator per view, so calling alpha(0f, 1f) on two views adds two animators
        // that run together.
        for (final View view : this.views) {
            animators.add(ObjectAnimator.ofFloat(view, propertyName, convertValues(values)));
        }
        return this;
    }

    public TargetAnimator translationX(final float... values) { return addProperty("translationX", values); }
    public TargetAnimator alpha(final float... values) { return addProperty("alpha", values); }
    public TargetAnimator rotation(final float... values) { return addProperty("rotation", values); }

    protected List<Animator> getAnimators() { return animators; }

    public TargetAnimator then(final View... views) { return sequence.then(views); }

    /**
     * Duration, delay, end listener and sequence interpolator are stored on the sequence. They
     * apply to all targets of that group, and the last call made wins.
     */
    public TargetAnimator setDuration(final long duration) {
        sequence.setDuration(duration);

        return this;
    }

    public TargetAnimator setStartDelay(final long startDelay) {
        sequence.setStartDelay(startDelay);

        return this;
    }

    public TargetAnimator setEndListener(final EndCallback endListener) {
        sequence.setEndListener(endListener);
        return this;
    }

    public TargetAnimator setSequenceInterpolator(final Interpolator interpolator) {
        sequence.setInterpolator(interpolator);
        return this;
    }

    /** set the interpolator for just this TargetAnimator */
    public TargetAnimator setInterpolator(final Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public Interpolator getInterpolator(){
        return interpolator;
    }

    public AnimationSequence startSequence() {
        sequence.start();

        return this.sequence;
    }

    /**
     * The sequence uses this view as the one whose pre-draw starts the set. views must be
     * non-empty.
     */
    public View getFirstView() {
        return this.views[0];
    }


    /**
     * Read by buildSet to choose the pre-draw start view. Only the first target that reports true
     * is used.
     */
    public boolean isStarted() {
        return started;
    }

    /**
     * Cancels each animator built by this target directly, whether or not its set is still
     * running.
     */
    public void cancel() {
        if(animators != null && animators.size() > 0) {
            for(int i = 0; i < animators.size(); i++) {
                Animator anm = animators.get(i);
                if(anm != null) {
                    anm.cancel();
                }
            }
        }
    }

}
