/*
 * Carries one action message to the subscriber's fragment on the UI thread by calling its
 * onActionMessage.
 */
package frame.activityFrame;

import frame.actionFrame.eaction.EActionMessage;

class MessageRunnable implements Runnable {

	final FragmentEventSubscriber subscriber;
	
	final EActionMessage message;
	
	MessageRunnable(FragmentEventSubscriber subscriber, EActionMessage message) {
		super();
		this.subscriber = subscriber;
		this.message = message;
	}

	@Override
	public void run() {
		subscriber.fragment.onActionMessage(message);
	}
}
