/*
 * Connects a fragment to the action event system: the keys it listens for come from the fragment's
 * getEventIds, and each message is moved onto the UI thread before the fragment's onActionMessage
 * runs.
 */
package frame.activityFrame;

import frame.actionFrame.eaction.EActionMessage;
import frame.actionFrame.eaction.EActionSubscriber;

import java.util.List;

class FragmentEventSubscriber extends EActionSubscriber {

	final BaseFragment fragment;
	
	FragmentEventSubscriber(BaseFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public List<Integer> getActionKeys() {
		return fragment == null ? null : fragment.getEventIds();
	}

	@Override
	public void handleMessage(EActionMessage message) {
		fragment.activity.runOnUiThread(new MessageRunnable(this, message));
	}

}
