package frame.activityFrame;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.beltavik.miliaoliao.define.FragmentBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The page stack of the host activity. Pages are BaseFragments built by FragmentBuilder from
 * their tag and laid over the activity's content; the top one is the current page. Back closes the
 * top page; on the last page the first Back calls Listener.onExit and a second one within two
 * seconds calls Listener.onEnter (the activity leaves).
 * <p>
 * Screens reach the same operations under several names: goBack, back, popFragment, navigate and
 * refresh close the current page; showFragment, openFragment, switchFragment and show open one.
 */
public class FragmentHost {

	/**
	 * Told about Back on the last page: onExit on the first press, onEnter on a second press
	 * within two seconds.
	 */
	public interface Listener {
		void onEnter();

		void onExit();
	}

	private static final long EXIT_INTERVAL = 2000;

	private final List<Page> pages = new ArrayList<Page>();

	private FragmentManager fragmentManager;

	private Listener listener;

	private long lastBackTime;

	public FragmentHost() {
	}

	/**
	 * The activity's fragment manager, which adds and removes the pages.
	 */
	public void setBackNavigator(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	/**
	 * Opens the page for tag with args as its arguments, over the current page, which is hidden
	 * meanwhile (it gets onHide, and onShow when it is current again). replace closes the current
	 * page instead; animate plays the standard open transition. Tags FragmentBuilder builds nothing
	 * for are ignored.
	 */
	public void showFragment(FragmentBuilder.FragmentTag tag, boolean replace, Bundle args, boolean animate) {
		openFragment(tag, replace, args, animate, true);
	}

	/**
	 * As showFragment; hidePrevious false leaves the current page shown beneath the new one.
	 */
	public synchronized void openFragment(FragmentBuilder.FragmentTag tag, boolean replace, Bundle args,
			boolean animate, boolean hidePrevious) {
		if (fragmentManager == null) {
			return;
		}
		BaseFragment fragment = FragmentBuilder.createFragment(tag);
		if (fragment == null) {
			return;
		}
		if (args != null) {
			fragment.setArguments(args);
		}
		// No custom animation is set, so no animation end starts the page's idle timer: its view
		// creation does.
		fragment.timerEnabled = true;
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (animate) {
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		}
		Page current = currentPage();
		if (current != null) {
			if (replace) {
				transaction.remove(current.fragment);
				pages.remove(current);
			} else if (hidePrevious) {
				transaction.hide(current.fragment);
				current.hidden = true;
			}
		}
		transaction.add(android.R.id.content, fragment, tag.name());
		transaction.commitAllowingStateLoss();
		pages.add(new Page(tag, fragment));
	}

	public void openFragment(FragmentBuilder.FragmentTag tag, boolean replace, Bundle args, boolean animate) {
		showFragment(tag, replace, args, animate);
	}

	public void switchFragment(FragmentBuilder.FragmentTag tag, boolean replace, Bundle args, boolean animate) {
		showFragment(tag, replace, args, animate);
	}

	public void show(FragmentBuilder.FragmentTag tag, boolean replace, Bundle args, boolean animate) {
		showFragment(tag, replace, args, animate);
	}

	/**
	 * Opens tag without arguments over the current page.
	 */
	public void navigateTo(FragmentBuilder.FragmentTag tag) {
		showFragment(tag, false, null, true);
	}

	/**
	 * Closes the current page and shows the one beneath, which takes the activity's keys and
	 * touches again. The last page stays open.
	 */
	public synchronized void goBack() {
		if (fragmentManager == null || pages.size() <= 1) {
			return;
		}
		Page top = pages.remove(pages.size() - 1);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.remove(top.fragment);
		Page current = currentPage();
		if (current != null && current.hidden) {
			transaction.show(current.fragment);
			current.hidden = false;
		}
		if (current != null && current.fragment.activity != null) {
			current.fragment.activity.setTouchInterceptor(current.fragment);
		}
		transaction.commitAllowingStateLoss();
	}

	public void back() {
		goBack();
	}

	public void popFragment() {
		goBack();
	}

	public void navigate() {
		goBack();
	}

	public void refresh() {
		goBack();
	}

	/**
	 * The Back key. Always consumed: it closes the current page, or on the last page asks the
	 * listener to confirm (onExit) and then to leave (onEnter).
	 */
	public boolean handleBack() {
		if (pages.size() > 1) {
			goBack();
			return true;
		}
		long now = SystemClock.elapsedRealtime();
		if (listener != null) {
			if (lastBackTime != 0 && now - lastBackTime < EXIT_INTERVAL) {
				lastBackTime = 0;
				listener.onEnter();
			} else {
				lastBackTime = now;
				listener.onExit();
			}
		}
		return true;
	}

	/**
	 * The tag of the current page, NOFRAGMENT when none is open.
	 */
	public synchronized FragmentBuilder.FragmentTag getCurrentTag() {
		Page current = currentPage();
		return current == null ? FragmentBuilder.FragmentTag.NOFRAGMENT : current.tag;
	}

	public FragmentBuilder.FragmentTag getFragmentTag() {
		return getCurrentTag();
	}

	private Page currentPage() {
		return pages.isEmpty() ? null : pages.get(pages.size() - 1);
	}

	/**
	 * One open page.
	 */
	private static class Page {
		final FragmentBuilder.FragmentTag tag;
		final BaseFragment fragment;
		boolean hidden;

		Page(FragmentBuilder.FragmentTag tag, BaseFragment fragment) {
			this.tag = tag;
			this.fragment = fragment;
		}
	}
}
