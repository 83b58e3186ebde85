/*
 * Draws its text twice to give it an outline. A private TextView built from the same attributes
 * paints the text with a stroked paint, and this view then draws its normal fill on top. The
 * helper is never added to the view hierarchy; it is kept in step by mirroring the text, layout
 * params, measure and layout calls. setTextStyle must be called to give the helper its stroke
 * width and colour.
 */
package com.beltavik.miliaoliao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

public class StrokeTextView extends TextView {
    private TextView strokeView = null;

    public StrokeTextView(Context context) {
        super(context);
        strokeView = new TextView(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeView = new TextView(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strokeView = new TextView(context, attrs, defStyle);
    }

    public void setTextStyle(int strokeWidth,int strokeColor) {
        TextPaint tp1 = strokeView.getPaint();
        tp1.setStrokeWidth(strokeWidth);  //设置画笔的空心线宽
        tp1.setStyle(Paint.Style.STROKE);
        strokeView.setTextColor(strokeColor);
        // Gravity is copied only here; a later setGravity on this view does not reach the helper.
        strokeView.setGravity(getGravity());
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence tt = strokeView.getText();
        if (tt == null || !tt.equals(this.getText())) {
            strokeView.setText(this.getText());
            postInvalidate();
        }
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke goes first so the fill is drawn over its inner half.
        strokeView.draw(canvas);
        super.onDraw(canvas);
    }
}
