/*
 * A scroll view that reports its scroll position to two optional listeners. onTouchEvent passes
 * the current scrollY to OnScrollListener on every touch event. On finger up it also queues a
 * message to scrollHandler after 5 ms. onScrollChanged forwards every scroll change to
 * ScrollViewListener.
 */
package widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView
{
	private ScrollViewListener	scrollViewListener	= null;
	Handler						scrollHandler;
	/**
	 * The last scrollY handed to OnScrollListener; it is left unchanged while no listener is set.
	 */
	int 						currentScrollY;
	OnScrollListener			scrollListener;

	public ObservableScrollView(Context context)
	{
		this(context, null);
	}

	public ObservableScrollView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// Created together with this view, so the handler holds a reference to it from
		// construction onward.
		scrollHandler = new ScrollWatcher(this);
	}

	public void setOnScrollListener(OnScrollListener listener)
	{
		scrollListener = listener;
	}

	public interface OnScrollListener
	{
		public void onScrollY(int scrollY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (scrollListener != null)
		{
			currentScrollY = getScrollY();
			scrollListener.onScrollY(currentScrollY);
		}
		switch (ev.getAction())
		{
			case MotionEvent.ACTION_UP:
				scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);
				break;
			default:
				break;
		}
		return super.onTouchEvent(ev);
	}

	public interface ScrollViewListener
	{
		void onScrolled(ScrollView scrollView, int x, int y, int oldx, int oldy);
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener)
	{
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy)
	{
		super.onScrollChanged(x, y, oldx, oldy);
		if (scrollViewListener != null)
		{
			scrollViewListener.onScrolled(this, x, y, oldx, oldy);
		}
	}

	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect)
	{
		// Returning 0 stops the ScrollView from scrolling by itself to bring a focused child's
		// rectangle on screen.
		return 0;
	}
}
