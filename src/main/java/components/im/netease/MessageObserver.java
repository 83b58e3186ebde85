package components.im.netease;

import android.text.TextUtils;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;
import java.util.Map;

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
            IMMessage message = imMessages.get(0);
            if (message != null && !TextUtils.isEmpty(message.getSessionId()) && this.owner.sessionListeners.containsValue(message.getSessionId())) {
                this.owner.cacheMessage(message.getSessionId(), message, false);
                List<Message2> msgs = this.owner.toAppMessages(imMessages);
                if (msgs != null && msgs.size() > 0) {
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
