/*
 * Delivers the reply to a pending history query to the callback held in the manager's
 * historyCallback field, then clears that field so each stored callback is answered at most once.
 * On success, the first message of the page becomes the session's paging anchor, replacing any
 * earlier one, before the list is converted. On failure or exception the callback receives null.
 */
package components.im.netease;

import android.text.TextUtils;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

class HistoryMessageCallback implements RequestCallback<List<IMMessage>> {

    final NetEaseImManager owner;
    HistoryMessageCallback(NetEaseImManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<IMMessage> imMessages) {
        this.onHistoryLoaded(imMessages);
    }

    public void onHistoryLoaded(List<IMMessage> messages) {
        // If two queries overlap, the first reply goes to the callback stored last, and the second
        // reply finds the field already empty.
        if (this.owner.historyCallback != null) {
            if (messages != null && messages.size() > 0) {
                IMMessage message = messages.get(0);
                if (message != null && !TextUtils.isEmpty(message.getSessionId()))
                    this.owner.cacheMessage(message.getSessionId(), message, true);
            }
            // toAppMessages returns null for a null or empty page, so the callback receives null
            // in that case too.
            this.owner.historyCallback.onMessages(this.owner.toAppMessages(messages));
            this.owner.historyCallback = null;
        }
    }

    @Override
    public void onFailed(int code) {
        if (this.owner.historyCallback != null) {
            this.owner.historyCallback.onMessages(null);
            this.owner.historyCallback = null;
        }
    }

    @Override
    public void onException(Throwable throwable) {
        if (this.owner.historyCallback != null) {
            this.owner.historyCallback.onMessages(null);
            this.owner.historyCallback = null;
        }
    }
}
