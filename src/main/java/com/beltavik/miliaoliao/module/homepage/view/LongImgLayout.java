/*
 * Lays out one ImageView per photo URL. Each view is as wide as the screen and 500 dp tall, and
 * its image loads through Glide with a placeholder. setData replaces all children on each call.
 */
package com.beltavik.miliaoliao.module.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.beltavik.miliaoliao.R;

import java.util.List;

import tools.utils.DeviceInfo;

public class LongImgLayout extends LinearLayout {

	private Context context;
	private int screenWidth;

	public LongImgLayout(Context context) {
		super(context);
		this.context = context;
		initScreenWidth(context);
	}

	private void initScreenWidth(Context context) {
		// The screen width in pixels is read once at construction and reused for every image
		// width.
		DisplayMetrics metrics = DeviceInfo.getDisplayMetrics2(context);
		screenWidth = metrics.widthPixels;
	}

	public LongImgLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initScreenWidth(context);
	}

	/**
	 * Only delegates, so measuring is left entirely to LinearLayout.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setData(List<String> photoList) {
		try {
			// Clearing first makes a repeated setData replace the images instead of appending to
			// them.
			this.removeAllViews();
			int dp500 = DeviceInfo.dpToPx(context, 500.0F);
			// A null or empty list leaves the layout with no children.
			if (photoList != null && photoList.size() > 0) {
				for (int i = 0; i < photoList.size(); i++) {
					ImageView imageView = new ImageView(context);
					// Falls back to MATCH_PARENT if the metrics gave a width of 0 or less.
					LayoutParams lp = new LayoutParams(screenWidth > 0 ? screenWidth : LayoutParams.MATCH_PARENT, dp500);
					lp.gravity = Gravity.CENTER;
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageView.setLayoutParams(lp);
					Glide.with(context).load(photoList.get(i)).asBitmap().placeholder(R.mipmap.default_pic_2).into(imageView);
					this.addView(imageView);
				}
			}
		} catch (Exception e) {
			// On failure the stack trace is printed and the images added before the failure
			// remain.
			e.printStackTrace();
		}
	}
}
