/*
 * A Volley NetworkImageView that can round each image it is given. setImageUrl keeps the last url
 * for getImageUrl. When the round flag is on, setImageDrawable converts the drawable to a bitmap,
 * passes it to BitmapUtils.roundBitmap with half the view's smaller side, and shows the result.
 * setImageResource goes through the same path.
 */
package widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import tools.utils.BitmapUtils;

public class RoundNetworkImageView extends NetworkImageView {

	private boolean roundImage = false;
	private int viewWidth		= 0;
	private int viewHeight		= 0;
	private String imageUrl;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public RoundNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public RoundNetworkImageView(Context context) {
		this(context, null);
	}
	
	public RoundNetworkImageView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	@Override
	public void setImageUrl(String url, ImageLoader imageLoader) {
		imageUrl = url;
		super.setImageUrl(url, imageLoader);
	}

	/**
	 * The url last given to setImageUrl.
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * Affects only images set after this call.
	 */
	public void setRoundImageFlag(boolean flag){
		this.roundImage = flag;
	}

	public void setImageDrawable(Drawable drawable) {
		if (roundImage) {
			// Each size is cached once it is non-zero; a call made before layout reads 0 and tries
			// again on the next call.
			if (viewWidth == 0) {
				viewWidth = getWidth();
			}
			if (viewHeight == 0) {
				viewHeight = getHeight();
			}
			Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
			// Example: a 100 by 80 view passes 40.
			Bitmap roundBitmap = BitmapUtils.roundBitmap(bitmap, (viewWidth < viewHeight ? viewWidth : viewHeight) / 2);
			drawable = new BitmapDrawable(getContext().getResources(), roundBitmap);
		}
		super.setImageDrawable(drawable);
	}

	public void setImageResource(int res) {
		setImageDrawable(getContext().getResources().getDrawable(res));
	}

}
