/*
 * Lets a scroll view's content be dragged past its top or bottom edge and springs it back on
 * release. onLayout records where the single child normally sits. While the content is at an edge,
 * dispatchTouchEvent moves that child by 40% of the drag; on up or cancel it lays the child back
 * at the recorded spot with a short slide. Every event still goes on to the normal ScrollView
 * handling.
 */
package widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class ElasticScrollView extends ScrollView
{
	private View		contentView;
	private float		touchStartY;
	private Rect		originalRect	= new Rect();
	private boolean		atTop			= false;
	private boolean		atBottom		= false;
	private boolean		pulled			= false;

	public ElasticScrollView(Context context)
	{
		super(context);
	}

	public ElasticScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@SuppressLint("MissingSuperCall")
	@Override
	protected void onFinishInflate()
	{
		// A ScrollView holds at most one child, and that child is the content moved during a pull.
		if(getChildCount() > 0)
			contentView = getChildAt(0);
	}	

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		if (contentView != null)
		{
			// Recorded after each normal layout, so every pull is offset from the resting
			// position.
			originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		if (contentView == null)
			return super.dispatchTouchEvent(ev);

		switch (ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			{
				atTop		= isAtTop();
				atBottom	= isAtBottom();
				touchStartY	= ev.getY();
			}
			break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
			{
				if(pulled)
				{
					// The layout call below snaps the child home at once, while the animation
					// draws it starting at its pulled offset and slides it to 0 over 200 ms.
					TranslateAnimation animation	= new TranslateAnimation(0, 0, contentView.getTop() - originalRect.top, 0);
					animation.setDuration(200);
					contentView.startAnimation(animation);
					contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);

					atTop							= false;
					atBottom 						= false;
					pulled 							= false;
				}
			}
			break;
			case MotionEvent.ACTION_MOVE:
			{
				// 调整状态
				if(!atTop && !atBottom)
				{
					// Until an edge is reached, the start point keeps following the finger, so the
					// pull is measured from where the edge was hit.
					touchStartY	= ev.getY();
					atTop		= isAtTop();
					atBottom 	= isAtBottom();
				}
				else
				{
					int dy = (int)(ev.getY() - touchStartY);
					// Both flags are true when the content is shorter than the view, which allows
					// a pull in either direction.
					if((atTop && dy > 0) || (atBottom && dy < 0) || (atBottom && atTop))
					{
						// Damping: a 100 px drag moves the content 40 px.
						dy = (int)(dy * 0.4f);
						contentView.layout(originalRect.left, originalRect.top + dy, originalRect.right, originalRect.bottom + dy);
						pulled = true;
					}
				}
			}

			default:
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isAtTop()
	{
		// True when the view is not scrolled, or when the content is shorter than the viewport
		// height plus the scroll offset.
		return getScrollY() == 0 || contentView.getHeight() < getHeight() + getScrollY();
	}

	private boolean isAtBottom()
	{
		// True once the visible bottom reaches or passes the bottom of the content.
		return contentView.getHeight() <= getHeight() + getScrollY();
	}
}
