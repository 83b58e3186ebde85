/*
 * Handles taps on a received row's header by passing the row's currently bound message to its head
 * callback, if one is set.
 */
package components.im.widget;

import android.view.View;

class HeaderClickListener implements View.OnClickListener {
    final IMessageRowView row;

    HeaderClickListener(IMessageRowView messageRowView) {
        this.row = messageRowView;
    }

    @Override
    public void onClick(View view) {
        if (row.otherHeadListener != null)
            row.otherHeadListener.onMessage(row.message);
    }
}
