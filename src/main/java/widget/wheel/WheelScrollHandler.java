/*
 * Advances wheel scrolling by one step per message: it moves the wheel by the change in the shared
 * scroller's Y, then re-posts the same message until the scroller finishes. Message code 0 then
 * ends with finishScrolling, any other code with stopScrolling.
 */
package widget.wheel;

import android.os.Handler;
import android.os.Message;

/**
 * 滚动Handler
 */
class WheelScrollHandler extends Handler {

	private final WheelView wheelView;

	WheelScrollHandler(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	@Override
	public void handleMessage(Message msg) {
		wheelView.scroller.computeScrollOffset();
		int currY = wheelView.scroller.getCurrY();
		// Old minus new position: going from 100 to 90 moves the wheel by +10.
		int delta = wheelView.scrollOffset - currY;
		wheelView.scrollOffset = currY;
		if (delta != 0) {
			wheelView.moveByPixels(delta);
		}
		// scrolling is not finished when it comes to final Y
		// so, finish it manually
		if (Math.abs(currY - wheelView.scroller.getFinalY()) < 3) {
			currY = wheelView.scroller.getFinalY();
			wheelView.scroller.forceFinished(true);
		}
		if (!wheelView.scroller.isFinished()) {
			wheelView.handler.sendEmptyMessage(msg.what);
		} else if (msg.what == 0) {
			wheelView.finishScrolling();
		} else {
			wheelView.stopScrolling();
		}
	}
}
