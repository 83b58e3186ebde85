package widget.animation;

import android.view.ViewTreeObserver;

/** starts the animation set on the start view's next pre-draw */
class PreDrawStarter implements ViewTreeObserver.OnPreDrawListener {
    final AnimationSequence sequence;

    PreDrawStarter(final AnimationSequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public boolean onPreDraw() {
        // Runs once: the listener removes itself right after starting the set.
        sequence.animatorSet.start();
        sequence.startView.getViewTreeObserver().removeOnPreDrawListener(this);

        // Returning false cancels this frame's draw, so the next frame is drawn with the animation
        // already started.
        return false;
    }
}
