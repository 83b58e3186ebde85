/*
 * Makes the list measure to the full height of all its items, for use inside another scrolling
 * view. The AT_MOST spec uses Integer.MAX_VALUE >> 2 so that the size fits in the 30 bits a
 * MeasureSpec leaves beside its mode.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ExpandList extends ListView {
	public ExpandList(Context context) {
		super(context);
	}

	public ExpandList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
