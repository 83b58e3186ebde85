/*
 * Holds one chat message with its addressing, time and typed content, plus send-state flags.
 * Changes to the failed and acked flags reach registered PropertyChangeListeners as "failure" and
 * "ack" events. The per-message callback feeds send results into those setters.
 */
package components.im.msg;

import components.im.immanage.listener.ImLoginListener;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * 设计 {@link Message2} 为消息的数据实体
 */
public class Message2 {

    public String uuid;
    public ISessionType sessionType;
    public String fromAccount;
    public String toAccount;
    public long time;
    public MessageContent content;
    public String remoteId;
    public boolean sent;

    public boolean resend;
    private boolean sending;
    private boolean failed;
    private boolean acked;

    /**
     * Bound to this message at construction, so a result reported through it updates this
     * instance's flags.
     */
    private ImLoginListener callback = new MessageCallback(this);

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public ImLoginListener getCallback() {
        return callback;
    }

    /**
     * Clears sending and acked without events; only the failed change is announced.
     */
    public void resetState() {
        this.sending = this.acked = false;
        setFailed(false);
    }

    public void addListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * With no content yet, the type reads as unknown instead of throwing.
     */
    public IMessageType getType() {
        return content == null ? IMessageType.MESSAGE_UNKNOWN : content.getType();
    }

    public boolean isSending() {
        return sending;
    }

    public void setFailed(boolean failed) {
        boolean old = this.failed;
        this.failed = failed;
        // PropertyChangeSupport skips the event when old and new values are equal, so listeners
        // hear only real transitions.
        changeSupport.firePropertyChange("failure", old, this.failed);
    }

    public boolean isFailed() {
        return failed;
    }

    public boolean isAcked() {
        return acked;
    }

    public void setAcked(boolean acked) {
        boolean old = this.acked;
        this.acked = acked;
        changeSupport.firePropertyChange("ack", old, this.acked);
    }

    /**
     * Writes the fields directly, so unlike setFailed and setAcked it notifies no listener.
     */
    public void markSending() {
        this.sending = true;
        this.failed = false;
        this.acked = false;
    }
}
