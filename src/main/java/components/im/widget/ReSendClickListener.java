/*
 * Connects a row's resend handler to the adapter: each flag tap calls onReSendClick on the
 * adapter's current listener, or does nothing if none is set.
 */
package components.im.widget;

import components.im.msg.Message2;
import components.im.widget.MessageListeners.MessageHandler;

class ReSendClickListener implements MessageHandler {
    final ChatAdapter adapter;

    ReSendClickListener(ChatAdapter chatAdapter) {
        this.adapter = chatAdapter;
    }

    @Override
    public void onMessage(Message2 message) {
        if (adapter.messageListener != null) {
            adapter.messageListener.onReSendClick(message);
        }
    }
}
