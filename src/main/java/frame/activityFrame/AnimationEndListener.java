/*
 * Ends a fragment transition animation: if the fragment is still visible at the end, it marks the
 * view ready for input and optionally starts a new idle timer.
 */
package frame.activityFrame;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
	
	final BaseFragment fragment;
	final boolean restartTimer;
	final Animation anim;
	
	AnimationEndListener(BaseFragment fragment, boolean restartTimer, Animation anim) {
		super();
		this.fragment = fragment;
		this.restartTimer = restartTimer;
		this.anim = anim;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// A fragment hidden when the animation ends keeps viewReady false, and the listener stays
		// attached.
		if (!fragment.hidden) {
			if (restartTimer) {
				fragment.countDownTimer = fragment.new TickTimer(50, 50);
				fragment.countDownTimer.start();
			}
			fragment.viewReady = true;
			anim.setAnimationListener(null);
		}
	}

}
