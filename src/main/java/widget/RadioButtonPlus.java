/*
 * Sizes a radio button's compound drawables from layout attributes. The attribute-taking
 * constructors read a width and height for each side into the fields. updateDrawableBounds then
 * applies them to the left, top, right and bottom drawables and hands those back to the view. A
 * side's bounds change only when both its width and height were given; otherwise that drawable
 * keeps the bounds it already had.
 */
package widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.beltavik.miliaoliao.R;

public class RadioButtonPlus extends RadioButton
{
	/**
	 * Each side's size in pixels; -1 means not set, and that side's bounds are then left alone.
	 */
	private int leftWidth			= -1;
	private int leftHeight			= -1;
	private int rightWidth			= -1;
	private int rightHeight			= -1;
	private int topWidth			= -1;
	private int topHeight			= -1;
	private int bottomWidth			= -1;
	private int bottomHeight		= -1;

	public RadioButtonPlus(Context context, AttributeSet attrs, int defStyle)
	{
    	super(context, attrs, defStyle);
    	readAttributes(context, attrs, defStyle);
    }

    public RadioButtonPlus(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    /**
     * Reads no attributes, so every size stays -1 and no bounds are changed here.
     */
    public RadioButtonPlus(Context context)
    {
    	super(context);
	}

    /**
     * getCompoundDrawables returns left, top, right, bottom, so the loop index matches the cases
     * in setDrawableBounds. Passing the array back through setCompoundDrawables makes the view lay
     * out with the new bounds.
     */
    public void updateDrawableBounds()
	{
		Drawable[] drawables = this.getCompoundDrawables();
		int i = 0;
		for(Drawable r : drawables)
		{
			setDrawableBounds(r, i);
			i++;
		}
		setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
	}

    private void readAttributes(Context context, AttributeSet attrs, int defStyle)
	{
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RadioButtonPlus, defStyle,	0);
		if (a != null)
		{
			int count = a.getIndexCount();

			int attr;
			for (int i = 0; i < count; i++)
			{
				attr = a.getIndex(i);
				// Cases match each attribute's position in the RadioButtonPlus styleable array,
				// not a resource id; any other index is ignored.
				switch (attr)
				{
					case 0:
						leftHeight = a.getDimensionPixelSize(attr, -1);
						break;
					case 1:
						leftWidth = a.getDimensionPixelSize(attr, -1);
						break;
					case 2:
						rightHeight = a.getDimensionPixelSize(attr, -1);
						break;
					case 3:
						rightWidth = a.getDimensionPixelSize(attr, -1);
						break;
					case 4:
						topHeight = a.getDimensionPixelSize(attr, -1);
						break;
					case 5:
						topWidth = a.getDimensionPixelSize(attr, -1);
						break;
					case 6:
						bottomHeight = a.getDimensionPixelSize(attr, -1);
						break;
					case 7:
						bottomWidth = a.getDimensionPixelSize(attr, -1);
						break;
					default:
						break;
				}
			}
			a.recycle();
			// Runs after recycle, which is fine because the field values have already been copied
			// out of the array.
			updateDrawableBounds();
		}
	}

	private void setDrawableBounds(Drawable drawable, int position)
	{
		int width	= -1;
		int height	= -1;
		if (drawable != null)
		{
			switch (position)
			{
				case 0:
					width	= leftWidth;
					height	= leftHeight;
					break;
				case 1:
					width	= topWidth;
					height	= topHeight;
					break;
				case 2:
					width	= rightWidth;
					height	= rightHeight;
					break;
				case 3:
					width	= bottomWidth;
					height	= bottomHeight;
					break;
				default:
					break;
			}
			// Example: height 16 with width -1 leaves the drawable untouched; width 16 with height
			// 16 gives bounds 0,0,16,16.
			if (width != -1 && height != -1)
			{
				drawable.setBounds(0, 0, width, height);
			}
		}
	}
}
