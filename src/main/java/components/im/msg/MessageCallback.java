/*
 * Translates a send result code into state changes on the one Message2 it was created for.
 */
package components.im.msg;

import components.im.immanage.listener.ImLoginListener;

class MessageCallback implements ImLoginListener {

    final Message2 message;

    MessageCallback(Message2 message) {
        this.message = message;
    }

    @Override
    public void onResult(int what, Object relative) {
        // Code 0 acks, -2 fails and flags resend, and any other code only fails; relative is
        // ignored.
        if (what == 0) { // 成功
            message.setAcked(true);
        } else if (what == -2) { // 失败，并标记需要重发
            message.resend = true;
            message.setFailed(true);
        } else {
            message.setFailed(true);
        }
    }
}
