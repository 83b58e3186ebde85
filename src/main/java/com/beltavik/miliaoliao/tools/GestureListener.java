/*
 * Forwards GestureDetector callbacks to a HorizontalListView. Down and fling go to the list's own
 * handlers, and scrolls add to its scrollOffset and trigger a relayout. Taps and long presses are
 * hit-tested against the visible children to fire the list's item listeners, with each position
 * computed as leftViewIndex plus one plus the child's index.
 */
package com.beltavik.miliaoliao.tools;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手势监听器
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener
{
	final HorizontalListView listView;

	GestureListener(HorizontalListView listView)
	{
		this.listView = listView;
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		return listView.handleDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY)
	{
		return listView.handleFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY)
	{
		// The offset is changed under the list's lock, and requestLayout then lets the list place
		// its children from the new offset; distanceX is positive when the finger moves left.
		synchronized (listView)
		{
			listView.scrollOffset += (int) distanceX;
		}
		listView.requestLayout();

		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e)
	{
		for (int index = 0; index < listView.getChildCount(); index++)
		{
			View child = listView.getChildAt(index);
			if (isTouchInside(e, child))
			{
				if (listView.onItemClickListener != null)
				{
					// For leftViewIndex 4 and the third child (index 2), both the reported
					// position and the item id lookup use 7.
					listView.onItemClickListener.onItemClick(listView, child, listView.leftViewIndex + 1
							+ index,
							listView.adapter.getItemId(listView.leftViewIndex + 1 + index));
				}
				if (listView.onItemSelectedListener != null)
				{
					listView.onItemSelectedListener.onItemSelected(listView, child, listView.leftViewIndex
							+ 1 + index, listView.adapter.getItemId(listView.leftViewIndex
							+ 1 + index));
				}
				// Only the first child that contains the tap is handled.
				break;
			}
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
		int childCount = listView.getChildCount();
		for (int index = 0; index < childCount; index++)
		{
			View child = listView.getChildAt(index);
			if (isTouchInside(e, child))
			{
				if (listView.onItemLongClickListener != null)
					listView.onItemLongClickListener.onItemLongClick(listView, child, listView.leftViewIndex
							+ 1 + index,
							listView.adapter.getItemId(index + (listView.leftViewIndex + 1)));
				break;
			}
		}
	}

	private boolean isTouchInside(MotionEvent e, View child)
	{
		// The child's bounds and the touch point are both in raw screen coordinates, so the test
		// does not depend on where the list itself sits.
		Rect rect = new Rect();
		int[] location = new int[2];
		child.getLocationOnScreen(location);
		int left = location[0];
		int right = left + child.getWidth();
		int top = location[1];
		int bottom = top + child.getHeight();
		rect.set(left, top, right, bottom);
		int x = (int) e.getRawX();
		int y = (int) e.getRawY();
		return rect.contains(x, y);
	}

}
