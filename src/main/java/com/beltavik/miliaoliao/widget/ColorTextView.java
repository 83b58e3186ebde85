/*
 * A clickable TextView whose background is a bitmap of a rounded rectangle filled with one colour,
 * with the colour and corner radius read from XML attributes. The bitmap needs the measured size,
 * so onDraw keeps rebuilding it until the view has a nonzero size. setBackground stores a new
 * colour and rebuilds the bitmap at once if the view is already measured.
 */
package com.beltavik.miliaoliao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;

/**
 * 能着色的TextView
 */

public class ColorTextView extends TextView {

	/**
	 * 背景色
	 */
	private int backgroundColor = 0x00000000;

	/**
	 * 圆角
	 */
	private int cornerRadius = 0;

	/**
	 * 描边颜色
	 */
	private int strokeColor = 0x00000000;

	/**
	 * 是否已经绘制了背景
	 */
	private boolean backgroundApplied = false;

	public ColorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
		setClickable(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!backgroundApplied) {
			applyBackground();
			// Before layout the size is zero and nothing is drawn, so the flag stays false and the
			// next draw tries again.
			backgroundApplied = getMeasuredWidth() > 0 && getMeasuredHeight() > 0;
		}
		super.onDraw(canvas);
	}

	/**
	 * 设置背景色
	 */
	public void setBackground(int backgroundColor) {
		this.backgroundColor = backgroundColor;
		applyBackground();
	}

	/**
	 * 设置背景色
	 */
	public void setBackground(String colorString) {
		if(!TextUtils.isEmpty(colorString))
		{
			// Color.parseColor throws IllegalArgumentException for strings it cannot parse; null
			// or empty strings are skipped and the previous colour is kept.
			this.backgroundColor = Color.parseColor(colorString);
			applyBackground();
		}
		
	}

	/**
	 * 设置背景
	 */
	private void applyBackground() {
		setBackgroundRounded(getMeasuredWidth(), getMeasuredHeight(), this,
				backgroundColor);
	}

	/**
	 * 读取参数
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.ColorTextView);
		// Attributes are read by their index in the styleable array: 1 is the fill colour (default
		// blue), 0 the corner radius (default 0) and 2 a stroke colour (default red).
		backgroundColor = array.getColor(1, Color.BLUE);
		cornerRadius = array.getInt(0, 0);
		strokeColor = array.getColor(2, Color.RED);
		array.recycle();
	}

	/**
	 * 绘制圆角矩形背景
	 * 
	 * @param width
	 *            宽
	 * @param height
	 *            高
	 * @param view
	 *            目标视图
	 * @param backgroundColor
	 *            背景颜色（ARGB色值）
	 */
	public void setBackgroundRounded(int width, int height, View view,
			int backgroundColor) {

		// Bitmap.createBitmap rejects zero sizes, so a view that has not been measured gets no
		// background.
		if (width <= 0 || height <= 0) {
			return;
		}

		// 边宽
		int edgeWidth = (int) ((getResources().getDisplayMetrics().heightPixels / 100) * 1.5);
		// 半径
		int radius = cornerRadius;

		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);

		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

		paint.setAntiAlias(true);
		paint.setColor(backgroundColor);

		// The radius, in pixels, is used for both the x and y corner radii.
		canvas.drawRoundRect(new RectF(0, 0, width , height ), radius, radius,
				paint);
		view.setBackgroundDrawable( new BitmapDrawable(getResources(), bitmap));

	}

}
