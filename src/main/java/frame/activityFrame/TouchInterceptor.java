package frame.activityFrame;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Lets the current page hold back input: BaseActivityFragment dispatches a touch or key event
 * only when the answer is true.
 */
public interface TouchInterceptor {

	boolean interceptTouch(MotionEvent ev);

	boolean interceptKey(KeyEvent keyEvent);
}
