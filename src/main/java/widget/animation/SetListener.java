/*
 * Listens to one sequence's AnimatorSet. On start it calls the start callback; on end it calls the
 * end callback and then starts the next chained sequence.
 */
package widget.animation;

import android.animation.Animator;

/** to handle on animation start/end */
class SetListener implements Animator.AnimatorListener {
    final AnimationSequence sequence;

    SetListener(final AnimationSequence sequence) { this.sequence = sequence; }

    @Override public void onAnimationStart(final Animator animator) {
        if (sequence.startListener != null) sequence.startListener.onStart();
    }

    /** notifies the end callback and starts the next sequence in the chain */
    @Override public void onAnimationEnd(final Animator animator) {
        // Detaches this listener from the finished set so its end is handled once. The follower
        // gets its own set and listener when it starts.
        sequence.animatorSet.removeAllListeners();
        if (sequence.endListener != null) sequence.endListener.onFinished();

        if(sequence.next != null) {
            // parent is cleared first so that next.start() builds and runs next itself instead of
            // climbing back to this finished group.
            sequence.next.parent = null;
            sequence.next.start();
        }
    }

    @Override public void onAnimationCancel(final Animator animator) {}
    @Override public void onAnimationRepeat(final Animator animator) {}
}
