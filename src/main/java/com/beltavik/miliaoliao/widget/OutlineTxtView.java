/*
 * Draws outlined text by rendering it twice: first thick and bold in the stroke color, then in the
 * fill color on top. The colors and the stroke width come from the OutlineTextView attributes read
 * in the constructor. Both passes use the TextView's own paint, so the second pass must undo the
 * stroke width, bold and shadow set by the first.
 */
package com.beltavik.miliaoliao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;

import java.lang.reflect.Field;

/**
 * 描边文效果的TextView
 */
public class OutlineTxtView extends TextView {

    private boolean outlineEnabled = true;
    TextPaint paint = this.getPaint();
    int fillColor;
    int strokeColor;
    int strokeWidth;

    public OutlineTxtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.OutlineTextView);
        // Read by index into R.styleable.OutlineTextView; strokeWidth is an integer in pixels and
        // defaults to 1.
        fillColor = ta.getColor(1, 0xffffff);
        strokeColor = ta.getColor(0, 0xffffff);
        strokeWidth = ta.getInt(2, 1);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (outlineEnabled) {
            setTextColorUseReflection(strokeColor);
            paint.setStrokeWidth(strokeWidth);// 描边宽度
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setFakeBoldText(true);
            // A shadow of radius 1 with color 0 is set for the outline pass and cleared before the
            // fill pass.
            paint.setShadowLayer(1, 0, 0, 0);// 描边模糊效果
            super.onDraw(canvas);

            setTextColorUseReflection(fillColor);
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setFakeBoldText(false);
            paint.setShadowLayer(0, 0, 0, 0);
        }
        // With the outline enabled this is the second pass, drawn in the fill color over the
        // outline.
        super.onDraw(canvas);
    }

    /**
     * 使用反射修改 TextView 的 mCurTextColor属性
     */
    private void setTextColorUseReflection(int color) {
        Field textColor = null;
        try {
            // Writes TextView's private mCurTextColor directly, so the color changes without a
            // call to setTextColor; if the field cannot be set, the error is printed and only
            // paint.setColor takes effect.
            textColor = TextView.class.getDeclaredField("mCurTextColor");
            textColor.setAccessible(true);
            textColor.set(this, color);
            textColor.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        paint.setColor(color);
    }
}
