/*
 * Receives batches of incoming messages and gives each listened session only its own messages,
 * converted to the app's message type. For each such session it also records the first message
 * seen as a paging anchor, without replacing an existing one, so queryHistoryBefore can page from
 * it.
 */
package components.im.netease;

import android.text.TextUtils;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import components.im.immanage.listener.ImMessageListener;
import components.im.msg.Message2;

class MessageObserver implements Observer<List<IMMessage>> {

    final NetEaseImManager owner;
    MessageObserver(NetEaseImManager owner) {
        this.owner = owner;

    }

    @Override
    public void onEvent(List<IMMessage> imMessages) {
        if (imMessages != null && this.owner.sessionListeners != null && this.owner.sessionListeners.size() > 0
            && imMessages.size() > 0) {
            // A batch can hold several sessions: each listened session gets only its own messages.
            Set<String> delivered = new HashSet<String>();
            // Example: for a batch [A1, B1, A2] with listeners only on A, A1 gathers A1 and A2
            // into one delivery. B1 is skipped because no listener watches B, and A2 is skipped
            // because A is already in delivered.
            for (IMMessage message : imMessages) {
                if (message != null && !TextUtils.isEmpty(message.getSessionId()) && this.owner.sessionListeners.containsValue(message.getSessionId())
                    && delivered.add(message.getSessionId())) {
                    this.owner.cacheMessage(message.getSessionId(), message, false);
                    List<IMMessage> sessionMessages = new ArrayList<IMMessage>();
                    for (IMMessage other : imMessages) {
                        if (other != null && message.getSessionId().equals(other.getSessionId()))
                            sessionMessages.add(other);
                    }
                    List<Message2> msgs = this.owner.toAppMessages(sessionMessages);
                    // When every message of the session fails to convert, the list is empty and no
                    // listener is called.
                    if (msgs != null && msgs.size() > 0) {
                        // Several listeners may watch the same session, and each receives the same
                        // converted list.
                        for (Map.Entry<ImMessageListener, String> entry : this.owner.sessionListeners.entrySet()) {
                            if (message.getSessionId().equals(entry.getValue())) {
                                entry.getKey().onMessages(msgs);
                            }
                        }
                    }
                }
            }
        }
    }
}
