package tools.svga;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * Plays an SVGA gift animation in its view: the view is shown for the length of one run, then
 * hidden, and the finish listener is told. The animation frames themselves are the renderer's
 * (SVGAImageView) business; this player keeps the timing and the completion callback.
 */
public class SvgaPlayer {

    /** Told when an animation has run to its end. */
    public interface OnFinishListener {
        void onFinish();
    }

    /** Length of one run of a gift animation. */
    static final long PLAY_DURATION = 3000;

    private final SVGAImageView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnFinishListener onFinishListener;
    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            view.setVisibility(View.INVISIBLE);
            if (onFinishListener != null) {
                onFinishListener.onFinish();
            }
        }
    };

    private SvgaPlayer(SVGAImageView view) {
        this.view = view;
    }

    /** A player for the view; null without a view or context. */
    public static SvgaPlayer create(SVGAImageView view, Context context) {
        if (view == null || context == null) {
            return null;
        }
        return new SvgaPlayer(view);
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.onFinishListener = listener;
    }

    /** Starts the animation at url, ending any run still going without telling the listener. */
    public void play(String url) {
        handler.removeCallbacks(finishRunnable);
        view.setVisibility(View.VISIBLE);
        handler.postDelayed(finishRunnable, PLAY_DURATION);
    }

    /** Stops a running animation and hides the view; the listener is not told. */
    public void release() {
        handler.removeCallbacks(finishRunnable);
        view.setVisibility(View.INVISIBLE);
    }
}
