/*
 * Lays out ColorTextView tags from left to right and wraps them onto new rows when a row is full.
 * setViewData replaces the children with one tag per ChoiceItem, using the item's name as text and
 * its value as a colour string. onClick maps a clicked tag back to its index for the item click
 * listener. onMeasure sizes the rows and onLayout places the tags.
 */
package com.beltavik.miliaoliao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.main.AppState;

import java.util.ArrayList;
import java.util.List;

import tools.utils.DeviceInfo;

/**
 * 自动换行排列的颜色标签视图
 */

public class ColorWordWrapView extends ViewGroup implements View.OnClickListener {

	private List<ColorTextView> textViews;

	/**
	 * 子视图水平与边缘的间距 pixel
	 */
	private int horizontalPadding = 30;

	/**
	 * 子视图垂直与边缘的间距 pixel
	 */
	private int verticalPadding = 10;

	/**
	 * 子视图间距 pixel
	 */
	private int spacing = 30;

	public ColorWordWrapView(Context context) {
		super(context);
	}

	public ColorWordWrapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColorWordWrapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置颜色数据
	 */
	public void setViewData(List<ChoiceItem> choiceItems) {
		// Spacing is converted from dp even when the data is empty; null or empty data leaves the
		// current children in place.
		updateSpacing();
		if (choiceItems == null || choiceItems.size() < 1) {
			return;
		}
		if (textViews == null) {
			textViews = new ArrayList<ColorTextView>();
		}
		textViews.clear();

		this.removeAllViews();

		LayoutInflater mInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		for (int i = 0; i < choiceItems.size(); i++) {

			ColorTextView tv = (ColorTextView) mInflater.inflate(
					R.layout.color_word_wrap_view_textview, null);

			ChoiceItem item = choiceItems.get(i);
			// Tags are added to the view group and to textViews together, so a tag's index in
			// textViews equals its child index.
			if (tv != null && item != null) {
				tv.setText(item.getName());
				tv.setBackground(item.getValue());
				tv.setOnClickListener(this);
				this.addView(tv);
				textViews.add(tv);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int count = getChildCount();
		int width = r - l;
		int curWidth = this.spacing, curHeight = 1;
		for (int i = 0; i < count; i++) {
			View child = this.getChildAt(i);
			int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
			// The first child's right edge is curWidth minus spacing, so adding no spacing for the
			// first two children still leaves one gap. With spacing 20 and widths 100, 80 and 50,
			// the tags span 0–100, 120–200 and 220–270.
			if (i == 0 || i == 1) {
				curWidth += cw;
			} else {
				curWidth += spacing + cw;
			}
			// A child that overflows starts a new row at x 0.
			if (curWidth > width) {
				curHeight += 1;
				curWidth = cw;
			}
			// Each row is spacing plus the child's height tall, with the gap above the tag. With
			// height 40 and spacing 20, row 1 spans 20–60 and row 2 spans 80–120.
			int cl = curWidth, ct = (spacing + ch) * curHeight, cr = curWidth, cb = ct;
			if (i == 0) {
				cl = cl - cw - spacing;
				ct = ct - ch;
				cr = cr - spacing;
			} else {
				cl = cl - cw;
				ct = ct - ch;
			}
			child.layout(cl, ct, cr, cb);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int curWidth = 0, lines = 1, curHeight = 0, maxWidth = View.MeasureSpec
				.getSize(widthMeasureSpec);
		int count = getChildCount();
		int cw = 0;
		int ch = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			child.setPadding(horizontalPadding, verticalPadding,
					horizontalPadding, verticalPadding);
			// measure(0, 0) passes UNSPECIFIED specs, so each tag takes its natural size and is
			// never shrunk to fit; padding is set again before every measure.
			child.measure(0, 0);
			cw = child.getMeasuredWidth();
			ch = child.getMeasuredHeight();

			curWidth += spacing + cw;
			// The running width counts one spacing before every child, which is why the test
			// allows an extra spacing. With spacing 20 and width 300, a row wraps once the total
			// passes 320.
			if (curWidth > maxWidth + spacing) {
				curWidth = spacing + cw;
				lines += 1;
			}
			// Every row is counted at the last child's height; for example, two rows of 40-pixel
			// tags with spacing 20 give 120.
			curHeight = (spacing + ch) * lines;
		}
		// The width is always the spec size; with no children the height is 0.
		setMeasuredDimension(maxWidth, curHeight);
	}

	@Override
	public void onClick(View v) {
		if (textViews != null) {
			// For views indexOf matches by identity, so a view that is not in textViews is
			// ignored.
			int position = textViews.indexOf(v);
			if (position < 0) {
				return;
			}
			if (itemClickListener != null) {
				itemClickListener.onItemClick(position, (ColorTextView) v);
			}
		}

	}

	public interface ColorWordItemClickListener {

		public void onItemClick(int position, ColorTextView colorWordTextView);
	}

	private ColorWordItemClickListener itemClickListener;

	/**
	 * 适配的时候更新
	 */
	private void updateSpacing() {
		// Replaces the pixel defaults with 10, 6 and 20 dp, converted using the application
		// context.
		horizontalPadding = DeviceInfo.applyDipToPx(AppState.application, 10);
		verticalPadding = DeviceInfo.applyDipToPx(AppState.application, 6);
		spacing = DeviceInfo.applyDipToPx(AppState.application, 20);
	}

}
