/*
 * A Handler for an ObservableScrollView that reads the view's scroll offset and shares state with
 * it through the view's fields.
 */
package widget;

import android.os.Handler;
import android.os.Message;

// Polls the scroll position again until it stops changing.
class ScrollWatcher extends Handler {
    final ObservableScrollView scrollView;

    ScrollWatcher(ObservableScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void handleMessage(Message msg)
    {
        int Y = scrollView.getScrollY();
        // Reposts after 5 ms only while the offset is still changing; for example, reads of 100,
        // 140 and 140 repost twice and then stop.
        if (scrollView.currentScrollY != Y)
        {
            scrollView.currentScrollY = Y;
            scrollView.scrollHandler.sendMessageDelayed(scrollView.scrollHandler.obtainMessage(), 5);
        }
        // The listener is told on every read, including the final one whose value did not change.
        if (scrollView.scrollListener != null) scrollView.scrollListener.onScrollY(Y);
    }
};
