/*
 * A ViewPager whose paging can be switched off. While scrollEnabled is false, onTouchEvent
 * consumes touches without handling them and scrollTo ignores every position change, so the
 * current page stays put. setAbleScroll turns paging back on.
 */
package widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoSlidingViewPager extends ViewPager
{
	private boolean scrollEnabled = true;

	public NoSlidingViewPager(Context context)
	{
		super(context);
	}

	public NoSlidingViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (!this.scrollEnabled)
		{
			return true;
		}
		
		return super.onTouchEvent(event);
	}
	
	@Override
	public void scrollTo(int x, int y)
	{
		if(scrollEnabled)
			super.scrollTo(x, y);
	}
	
	public void setAbleScroll(boolean ableScroll)
	{
		this.scrollEnabled = ableScroll;
	}
}
