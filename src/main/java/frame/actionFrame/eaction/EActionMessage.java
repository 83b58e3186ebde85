/*
 * Pairs an integer action key with a payload, so EventBus delivers a single message type and
 * subscribers tell events apart by key.
 */
package frame.actionFrame.eaction;

import java.io.Serializable;

public class EActionMessage<T> implements Serializable {

	protected int actionKey;

	protected T obj;

	public EActionMessage(int actionKey, T obj) {
		this.actionKey = actionKey;
		this.obj = obj;
	}

	public int getActionKey() {
		return actionKey;
	}

	public void setActionKey(int actionKey) {
		this.actionKey = actionKey;
	}

	public T getObj() {
		return obj;
	}

	public void setObj(T obj) {
		this.obj = obj;
	}

}
