/*
 * Base class for receivers of EActionMessage events. EventBus calls onEvent on the posting thread,
 * and only messages whose key is in the subclass's key list reach handleMessage.
 */
package frame.actionFrame.eaction;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class EActionSubscriber {

	protected List<Integer> actionKeys;

	public EActionSubscriber() {
		actionKeys = getActionKeys();
	}

	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onEvent(EActionMessage msg) {
		try {
			int actionKey = msg.getActionKey();
			if (actionKeys != null && actionKeys.contains(actionKey)) {
				/**
				 * 发现事件
				 */
				handleMessage(msg);
			}
		} catch (Exception e) {
			// Exceptions from handleMessage are printed here, so they never propagate back to the
			// code that posted.
			e.printStackTrace();
		}
	}

	public abstract List<Integer> getActionKeys();

	public abstract void handleMessage(EActionMessage msg);

	public void register() {
		// Read again: the constructor's call ran before a subclass's fields were set.
		actionKeys = getActionKeys();
		EAction.register(this);
	}

	public void unregister() {
		EAction.unregister(this);
	}
}
