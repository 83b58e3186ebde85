package widget.viewPager;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager whose pages are stacked top to bottom: a vertical swipe turns the page. Touches are
 * handed to the pager with their axes swapped, and each page is moved from its horizontal place
 * to its vertical one before the screen's own page transformer runs.
 */
public class VerticalViewPager extends ViewPager {

	/** A page and its place in the adapter. */
	static class ItemInfo {
		int position;
	}

	private PageTransformer userTransformer;

	private int scrollState;

	public VerticalViewPager(Context context) {
		this(context, null);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOverScrollMode(OVER_SCROLL_NEVER);
		super.setPageTransformer(true, new VerticalTransformer());
	}

	/**
	 * The transformer runs after each page has been laid out vertically.
	 */
	@Override
	public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
		userTransformer = transformer;
		super.setPageTransformer(reverseDrawingOrder, new VerticalTransformer());
	}

	/**
	 * Records the scroll state (0 idle, 1 dragging, 2 settling).
	 */
	void setScrollState(int state) {
		scrollState = state;
	}

	/**
	 * Lays the current pages out again.
	 */
	void populate() {
		requestLayout();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		swapXY(ev);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(swapXY(ev));
	}

	private MotionEvent swapXY(MotionEvent ev) {
		float width = getWidth();
		float height = getHeight();
		if (width > 0 && height > 0) {
			ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
		}
		return ev;
	}

	@Override
	public Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.position = getCurrentItem();
		state.scrollState = scrollState;
		return state;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		scrollState = saved.scrollState;
	}

	/**
	 * Cancels the horizontal slide of each page and moves it vertically instead.
	 */
	private class VerticalTransformer implements PageTransformer {

		@Override
		public void transformPage(View page, float position) {
			page.setTranslationX(page.getWidth() * -position);
			page.setTranslationY(page.getHeight() * position);
			if (userTransformer != null) {
				userTransformer.transformPage(page, position);
			}
		}
	}

	/**
	 * The pager's own state plus the page shown and the scroll state.
	 */
	public static class SavedState extends View.BaseSavedState {

		int position;

		int scrollState;

		public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in, ClassLoader loader) {
			super(in);
			position = in.readInt();
			scrollState = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(position);
			out.writeInt(scrollState);
		}
	}
}
