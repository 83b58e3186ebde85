/*
 * Connects a row's header callback to the adapter: each header tap calls onOtherHeadClick on the
 * adapter's current listener, or does nothing if none is set.
 */
package components.im.widget;

import components.im.msg.Message2;
import components.im.widget.MessageListeners.MessageCallback;

class OtherHeadClickListener implements MessageCallback {
    final ChatAdapter adapter;

    OtherHeadClickListener(ChatAdapter chatAdapter) {
        this.adapter = chatAdapter;
    }

    @Override
    public void onMessage(Message2 message) {
        if (adapter.messageListener != null) {
            adapter.messageListener.onOtherHeadClick(message);
        }
    }
}
