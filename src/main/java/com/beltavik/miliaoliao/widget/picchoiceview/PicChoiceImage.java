/*
 * ImageView that carries an optional string id and can decode an image file from a path and show
 * the resulting bitmap.
 */
package com.beltavik.miliaoliao.widget.picchoiceview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PicChoiceImage extends ImageView {

	private String imageId;
	
	public PicChoiceImage(Context context) {
		super(context);
	}
	
	public PicChoiceImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PicChoiceImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	/**
	 * Null or empty paths are ignored. When decodeFile returns no bitmap the current image stays
	 * as it is, and exceptions are only printed.
	 */
	public void setMyImagePath(String imagePath) {
		if (imagePath == null || imagePath.length() < 1) return;
		Bitmap bmp = null;
		try {
			if (imagePath != null) {
				bmp = BitmapFactory.decodeFile(imagePath);
			}
			if (bmp != null) {
				this.setImageBitmap(bmp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
