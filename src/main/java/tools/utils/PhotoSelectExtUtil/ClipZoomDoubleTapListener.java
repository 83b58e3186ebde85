/*
 * Toggles zoom when the user double taps a ClipZoomImageView, animating around the tapped point.
 */
package tools.utils.PhotoSelectExtUtil;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ClipZoomDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final ClipZoomImageView zoomView;

    ClipZoomDoubleTapListener(ClipZoomImageView zoomView) {
        this.zoomView = zoomView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // While an animation is flagged as running, the tap is consumed without starting a second
        // one.
        if (zoomView.isAutoScale) {
            return true;
        }

        float x = e.getX();
        float y = e.getY();
        // Below SCALE_MID it zooms in to SCALE_MID; otherwise it returns to initScale. The flag is
        // set at once, so a fast repeat tap is ignored.
        if (zoomView.getScale() < ClipZoomImageView.SCALE_MID) {
            zoomView.postDelayed(zoomView.new AutoScaleRunnable(ClipZoomImageView.SCALE_MID, x, y), 16);
            zoomView.isAutoScale = true;
        } else {
            zoomView.postDelayed(zoomView.new AutoScaleRunnable(zoomView.initScale, x, y), 16);
            zoomView.isAutoScale = true;
        }
        return true;
    }
}
