/*
 * Draws a TextView's text together with its left or right compound drawable as one group centered
 * horizontally, by shifting the canvas before the normal TextView drawing.
 */
package com.beltavik.miliaoliao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class ImageTextView extends TextView {
    public ImageTextView(Context context) {
        super(context);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable leftDrawable = null;
        leftDrawable = getCompoundDrawables()[0];
        if (leftDrawable != null) {
            // Example: width 300, text 100, drawable 40 and drawable padding 10 give a body of
            // 150, so the canvas shifts right by 75.
            float textWidth = getPaint().measureText(getText().toString());
            float drawableWidth = leftDrawable.getIntrinsicWidth();
            float bodyWidth = textWidth + drawableWidth + getCompoundDrawablePadding();
            canvas.translate((getWidth() - bodyWidth) / 2, 0);
        }
        Drawable rightDrawable = null;
        rightDrawable = getCompoundDrawables()[2];
        if (rightDrawable != null) {
            float textWidth = getPaint().measureText(getText().toString());
            float drawableWidth = rightDrawable.getIntrinsicWidth();
            float bodyWidth = textWidth + drawableWidth + getCompoundDrawablePadding();
            // A right padding of width minus body keeps the right drawable beside the text rather
            // than at the view's edge; the shift then centers the group.
            setPadding(0, 0, (int) (getWidth() - bodyWidth), 0);
            canvas.translate((getWidth() - bodyWidth) / 2, 0);
        }
        super.onDraw(canvas);
    }
}
