package widget.ViewPagerIndicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one for each page of a ViewPager, titled with the adapter's page titles (and
 * as wide as the adapter says when it is a TabWidthProvider). Tapping a tab shows its page; the
 * tab of the page shown is selected and scrolled into view.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	/** Told when a tap selects another tab. */
	public interface OnTabSelectedListener {
		void onTabSelected(int index);
	}

	ViewPager pager;

	/** While false, taps on the tabs are ignored. */
	boolean enabled = true;

	OnTabSelectedListener tabSelectedListener;

	private final LinearLayout tabLayout;

	private ViewPager.OnPageChangeListener pageChangeListener;

	private int selectedIndex;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Builds the tabs from the pager's adapter and follows its page changes.
	 */
	public void setViewPager(ViewPager viewPager) {
		if (pager == viewPager) {
			return;
		}
		if (pager != null) {
			pager.setOnPageChangeListener(null);
		}
		pager = viewPager;
		pager.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	/**
	 * Hears the pager's page changes after the indicator.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	public void setCurrentItem(int item) {
		if (pager == null) {
			return;
		}
		pager.setCurrentItem(item);
		select(item);
	}

	private void notifyDataSetChanged() {
		tabLayout.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			TabButton tab = new TabButton(getContext(), i);
			CharSequence title = adapter.getPageTitle(i);
			tab.setText(title == null ? "" : title);
			tab.setOnClickListener(new TabClickListener(this));
			int width = adapter instanceof TabWidthProvider ? ((TabWidthProvider) adapter).getTabWidth(i)
					: ViewGroup.LayoutParams.WRAP_CONTENT;
			tabLayout.addView(tab, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		select(pager.getCurrentItem());
	}

	private void select(int index) {
		selectedIndex = index;
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			tabLayout.getChildAt(i).setSelected(i == index);
		}
		if (index >= 0 && index < tabLayout.getChildCount()) {
			final TabButton tab = (TabButton) tabLayout.getChildAt(index);
			post(new Runnable() {
				@Override
				public void run() {
					smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
				}
			});
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (position != selectedIndex) {
			select(position);
		}
		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	/**
	 * One tab; it knows the page it stands for.
	 */
	public class TabButton extends TextView {

		private final int index;

		public TabButton(Context context, int index) {
			super(context);
			this.index = index;
			setGravity(Gravity.CENTER);
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			setPadding(pad, 0, pad, 0);
		}

		public int getIndex() {
			return index;
		}
	}
}
