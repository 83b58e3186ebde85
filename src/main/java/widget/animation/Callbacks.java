package widget.animation;

/**
 * Holds the listener interfaces called from SetListener.
 */
public class Callbacks {
    public interface StartCallback {
        /** called on the start of a {@link android.animation.AnimatorSet} */
        public void onStart();
    }

    public interface EndCallback {
        /** called on the end of a {@link android.animation.AnimatorSet} */
        public void onFinished();
    }
}
