/*
 * Turns touch gestures into wheel motion. A touch-down while scrolling halts the scroller and
 * drops pending messages, a drag moves the wheel by the reversed scroll distance, and a fling
 * starts the wheel's scroller and posts the first message of the loop that animates it.
 */
package widget.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 手势监听器
 */
class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {

	private final WheelView wheelView;

	WheelGestureListener(WheelView wheelView) {
		this.wheelView = wheelView;
	}

    @Override
    public boolean onDown(MotionEvent e) {
        if (wheelView.scrolling) {
            wheelView.scroller.forceFinished(true);
            wheelView.removeMessages();
            return true;
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        wheelView.startScrolling();
        // GestureDetector reports distance as previous minus current position, so negating it
        // makes a downward drag move the wheel by a positive amount.
        wheelView.moveByPixels((int) -distanceY);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Absolute pixel position is rebuilt from the current item and the partial offset, so the
        // fling starts where the wheel shows.
        wheelView.scrollOffset = wheelView.currentItem * wheelView.getItemHeight() + wheelView.pixelOffset;
		// Cyclic wheels get near-unbounded limits; others stop at the content height, e.g. 12
		// items of 40 px allow 0..480.
		int maxItem = wheelView.cyclic ? Integer.MAX_VALUE : wheelView.adapter.getItemsCount() * wheelView.getItemHeight();
		int minItem = wheelView.cyclic ? -maxItem : 0;
		if (wheelView.cyclic) {
            // A cyclic wheel keeps half the fling speed, a bounded one an eighth.
            wheelView.scroller.fling(0, wheelView.scrollOffset, 0, (int) -velocityY / 2, 0, 0, minItem, maxItem);
        } else {
            wheelView.scroller.fling(0, wheelView.scrollOffset, 0, (int) -velocityY / 8, 0, 0, minItem, maxItem);
        }
        // Message code 0 marks a fling, which the scroll handler ends with finishScrolling.
        wheelView.setNextMessage(0);
        return true;
    }
}
