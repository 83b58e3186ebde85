/*
 * Handles taps on a sent row's flag by passing the row's currently bound message to its resend
 * handler, if one is set.
 */
package components.im.widget;

import android.view.View;

class FlagClickListener implements View.OnClickListener {
    final IMessageRowView row;

    FlagClickListener(IMessageRowView messageRowView) {
        this.row = messageRowView;
    }

    @Override
    public void onClick(View view) {
        if (row.reSendListener != null) row.reSendListener.onMessage(row.message);
    }
}
