/*
 * Flow layout for a list of clickable text tags. setViewData inflates one TextView per string,
 * onMeasure counts how many rows they need, and onLayout places them left to right, wrapping when
 * a row runs out of width. A click is mapped back to the string's index and passed to the
 * listener.
 */
package com.beltavik.miliaoliao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;

import java.util.ArrayList;
import java.util.List;

public class WordWrapView extends ViewGroup implements View.OnClickListener {
	private ItemClickListener listener;
	private List<TextView> textViews;
	/**
	 * Defaults only; setViewData replaces all three with integer resources before it adds
	 * children.
	 */
	private int horizontalPadding = 30;
	private int verticalPadding = 10;
	private int textMargin = 30;
	public WordWrapView(Context context) {
		super(context);
	}
	public WordWrapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WordWrapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setViewData(List<String> hotSearchContents) {
		loadDimens();
		// A null or empty list returns here, leaving the previous tags in place.
		if (hotSearchContents == null || hotSearchContents.size() < 1)
			return;
		if (textViews == null) {
			textViews = new ArrayList<>();
		}
		textViews.clear();
		removeAllViews();
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (int i = 0; i < hotSearchContents.size(); i++) {
			TextView textView = (TextView) inflater.inflate(R.layout.word_wrap_view_textview, null);
			if (textView != null) {
				textView.setText(hotSearchContents.get(i));
				textView.setOnClickListener(this);
				addView(textView);
				textViews.add(textView);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		int myWith = r-l;
		int width = textMargin;
		int j =1,h;
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			// The first two tags add no margin because width already starts at one margin. Example
			// with width 300, margin 30 and tags 100 wide: tag 0 ends at 130 and is shifted back
			// to 0-100, tag 1 sits at 130-230, and tag 2 reaches 360, so it wraps to 0-100 on row
			// 2.
			if(i == 0 || i == 1)
				width += childWidth;
			else
				width += childWidth + textMargin;
			if (width > myWith) {
				j = j + 1;
				width = childWidth;
			}
			// Each row's bottom is j times the margin plus the tag height, so every row has a
			// margin above it.
			h = j*(textMargin+childHeight);
			if (i == 0) {
				child.layout(width - childWidth -textMargin, h - childHeight, width -textMargin, h);
			} else {
				child.layout(width - childWidth, h - childHeight, width, h);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int count = getChildCount();
		int i = 1;
		int maxLineHeight = 0;
		int maxLineWidth = 0;
		for (int j = 0; j < count; j++) {
			View child = getChildAt(j);
			child.setPadding(horizontalPadding,verticalPadding,horizontalPadding,verticalPadding);
			// A spec of 0 is UNSPECIFIED with size 0, so each tag takes its natural size with the
			// padding just set.
			child.measure(0, 0);
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			maxLineWidth = width + textMargin + maxLineWidth;
			// Wraps when the running width, with each tag counted plus one margin, passes w plus
			// one margin. With w 300, margin 30 and tags 100 wide, the width runs 130, 260, then
			// 390 > 330, which starts row 2 at 130.
			if (maxLineWidth > w + textMargin) {
				maxLineWidth = width+textMargin;
				i = i + 1;
			}
			maxLineHeight = (textMargin + height) * i ;
		}
		setMeasuredDimension(w, maxLineHeight);
	}

	@Override
	public void onClick(View v) {
		if (textViews != null) {
			// indexOf compares views by identity, so this is the tag's position among those added
			// by the last setViewData.
			int index = textViews.indexOf(v);
			if(index >= 0){
				if(listener != null){
					listener.onItemClick(index);
				}
			}
		}
	}

	public interface ItemClickListener{
		void onItemClick(int index);
	}

	private void loadDimens() {
		horizontalPadding = getResources().getInteger(R.integer.wordwrapview_hot_padding_hor);
		verticalPadding = getResources().getInteger(R.integer.wordwrapview_hot_padding_vertical);
		textMargin = getResources().getInteger(R.integer.wordwrapview_hot_text_margin);
	}

}
