/*
 * Repaints the given Switcher when a message with code 0x123 arrives and ignores every other
 * message.
 */
package widget;

import android.os.Handler;
import android.os.Message;

// Handler to render the animation.
class SwitcherRepaintHandler extends Handler {
    final Switcher switcher;
    SwitcherRepaintHandler(Switcher switcher) {
        this.switcher = switcher;
    }
    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 0x123) {
            // Runs on the handler's thread and only marks the view dirty; the drawing itself
            // happens in the view's next draw pass.
            switcher.invalidate();
        }
    }
}
