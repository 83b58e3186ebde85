package widget.viewPager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of pages, each inflated from one layout, that turns to the next page every few seconds
 * (and back to the first after the last). The listener binds each page when it is shown and hears
 * taps; touching the strip pauses the turning until the finger lifts.
 */
public class BannerView extends FrameLayout {

	/**
	 * Binds and hears the pages. Screens implement the pair they name: bindItem / onItemClick,
	 * onBannerBind / onBannerClick or onBannerShow / onBannerHide.
	 */
	public interface BannerPageListener {

		/** The page at pos is about to be shown. */
		default void onBannerBind(int pos, View view) {
			bindItem(pos, view);
		}

		default void bindItem(int pos, View view) {
			onBannerShow(pos, view);
		}

		default void onBannerShow(int pos, View view) {
		}

		/** The page at pos was taken down. */
		default void onBannerHide(int pos, View view) {
		}

		/** The page at pos was tapped. */
		default void onBannerClick(int pos, View view) {
			onItemClick(pos, view);
		}

		default void onItemClick(int pos, View view) {
		}
	}

	/** Cleared while a finger is on the strip. */
	boolean autoScrolling = true;

	private final ViewPager pager;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final List<View> pages = new ArrayList<View>();

	private BannerPageListener listener;

	private int intervalSeconds = 3;

	private boolean running;

	private final Runnable turnPage = new Runnable() {
		@Override
		public void run() {
			if (running && pages.size() > 1) {
				pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size(), true);
				handler.postDelayed(this, intervalSeconds * 1000L);
			}
		}
	};

	public BannerView(Context context) {
		this(context, null);
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		pager.setAdapter(new PageAdapter());
		pager.setOnTouchListener(new BannerTouchListener(this));
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setCallBack(BannerPageListener listener) {
		this.listener = listener;
	}

	/** Seconds between two page turns. */
	public void setInterval(int seconds) {
		if (seconds > 0) {
			intervalSeconds = seconds;
		}
	}

	public void setSwitchTime(int seconds) {
		setInterval(seconds);
	}

	/** The strip's height in dp. */
	public void setBannerHeight(int dp) {
		ViewGroup.LayoutParams params = getLayoutParams();
		int px = (int) (dp * getResources().getDisplayMetrics().density);
		if (params == null) {
			setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px));
		} else {
			params.height = px;
			setLayoutParams(params);
		}
	}

	/**
	 * Shows count pages inflated from layoutRes, from the first, and starts turning them.
	 */
	public void setPages(int layoutRes, int count) {
		stopAutoScroll();
		pages.clear();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < count; i++) {
			final int pos = i;
			View page = inflater.inflate(layoutRes, pager, false);
			page.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onBannerClick(pos, v);
					}
				}
			});
			pages.add(page);
		}
		pager.getAdapter().notifyDataSetChanged();
		pager.setCurrentItem(0, false);
		startAutoScroll();
	}

	public void initItems(int layoutRes, int count) {
		setPages(layoutRes, count);
	}

	public void setData(int layoutRes, int count) {
		setPages(layoutRes, count);
	}

	public void startAutoScroll() {
		stopAutoScroll();
		running = true;
		handler.postDelayed(turnPage, intervalSeconds * 1000L);
	}

	public void startAutoScroll(int seconds) {
		setInterval(seconds);
		startAutoScroll();
	}

	public void stopAutoScroll() {
		running = false;
		handler.removeCallbacks(turnPage);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (running) {
			handler.removeCallbacks(turnPage);
			handler.postDelayed(turnPage, intervalSeconds * 1000L);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(turnPage);
		super.onDetachedFromWindow();
	}

	public void startAutoPlay() {
		startAutoScroll();
	}

	public void stopAutoPlay() {
		stopAutoScroll();
	}

	/**
	 * Drops the pages and stops turning.
	 */
	public void reset() {
		stopAutoScroll();
		pages.clear();
		pager.getAdapter().notifyDataSetChanged();
	}

	public void release() {
		reset();
		listener = null;
	}

	/**
	 * The pages, bound as they are put up.
	 */
	private class PageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = pages.get(position);
			if (page.getParent() == null) {
				container.addView(page);
			}
			if (listener != null) {
				listener.onBannerBind(position, page);
			}
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			if (listener != null) {
				listener.onBannerHide(position, (View) object);
			}
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
