/*
 * Handles taps on a row's content area: the message stored in the view's tag goes to the adapter's
 * onContentClick when a listener is set.
 */
package components.im.widget;

import android.view.View;

import components.im.msg.Message2;

class MessageClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    MessageClickListener(ChatAdapter chatAdapter) {
        this.adapter = chatAdapter;
    }

    @Override
    public void onClick(View view) {
        Message2 msg = (Message2) view.getTag();
        if (adapter.messageListener != null)
            adapter.messageListener.onContentClick(msg);
    }
}
