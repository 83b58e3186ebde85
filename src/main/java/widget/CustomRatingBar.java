/*
 * Draws a row of star bitmaps and turns touches into a rating. onMeasure builds square bitmaps,
 * sized to the measured height, from the two drawables given as attributes. onDraw then paints
 * each star full, empty, or split by the fractional part of the rating. setRatingValue clamps each
 * new rating to 0..numStars, redraws, and tells the listener whether the change came from the
 * user. When touchMode is on, touches pass through getRatingAt, whose rounding depends on
 * promotionMode; nothing is drawn until a measure pass has built both bitmaps.
 */
package widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.beltavik.miliaoliao.R;

public class CustomRatingBar extends View
{
	private static final String				TAG						= CustomRatingBar.class.getName();

	private int								numStars				= 5;
	private float							rating					= 0;
	private boolean							touchMode				= false;
	private float							touchValue;
	private boolean							disabled;
	/**
	 * 0 rounds a partial star to a whole star and 1 also allows half stars; any other value keeps
	 * the exact fraction (see getRatingAt).
	 */
	private int								promotionMode			= 0;
	private Bitmap							emptyStar;
	private Bitmap							fullStar;
	private Drawable						fullDrawable, emptyDrawable;
	private OnRatingBarChangeListener		ratingChangeListener;

	public static interface OnRatingBarChangeListener
	{
		public void onRatingChanged(CustomRatingBar ratingBar, float rating, boolean fromUser);
	}

	public CustomRatingBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomRatingBar, defStyle, 0);
		// A missing rating attribute gives -1, which setRating clamps to 0.
		float rating = a.getFloat(0, -1);
		int numStars = a.getInt(1, 5);
		fullDrawable = a.getDrawable(2);
		emptyDrawable = a.getDrawable(3);
		a.recycle();

		this.numStars = numStars;
		// No listener can have been set yet, so this call notifies nobody.
		setRating(rating);
	}

	public CustomRatingBar(Context context)
	{
		this(context, null);
	}

	public CustomRatingBar(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public void setTouchMode(boolean mode)
	{
		touchMode = mode;
	}

	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		for (int i = 0; i < numStars; i++)
		{
			drawStar(canvas, i);
		}
	}

	private void drawStar(Canvas canvas, int i)
	{
		if (fullStar == null || emptyStar == null)
		{
			return;
		}

		// How much of star i the rating covers: a rating of 2.5 gives 2.5, 1.5, 0.5 and -0.5 for
		// stars 0 to 3.
		final float status = rating - i;

		if ((i < rating) && (status > 1))
		{
			// 整块绘制满亮星星
			canvas.drawBitmap(fullStar, i * fullStar.getWidth(), 0, null);
		}
		else if (status > 0 && status <= 1)
		{
			// Partial star: with 40 px stars and status 0.5, the left 20 px come from fullStar at
			// x = 40i and the right 20 px from emptyStar just after them. A status of exactly 1
			// gives width 40 and skips the empty slice.
			int w = fullStar.getWidth();
			int h = fullStar.getHeight();
			int width = (int)(status * fullStar.getWidth());
			int _width = w - width;

			if (width > 0)
			{
				Bitmap left = Bitmap.createBitmap(fullStar, 0, 0, width, h);
				canvas.drawBitmap(left, i * w, 0, null);
			}

			if (_width > 0)
			{		
				Bitmap right = Bitmap.createBitmap(emptyStar, width, 0, _width, h);
				canvas.drawBitmap(right, width + i * w, 0, null);
			}
		}
		else
		{
			// 整块绘制灰色星星
			canvas.drawBitmap(emptyStar, i * emptyStar.getWidth(), 0, null);
		}
	}

	private Bitmap getRatedStar()
	{
		return null;
	}

	/**
	 * @return The number of stars shown.
	 */
	public int getNumStars()
	{
		return numStars;
	}

	/**
	 * Sets the number of stars to show.
	 */
	public void setNumStars(int numStars)
	{
		this.numStars = numStars;
	}

	/**
	 * @return The rating, between 0 and numStars.
	 */
	public float getRating()
	{
		return rating;
	}

	/**
	 * Sets the rating (the number of stars filled)
	 */
	public void setRating(float rating)
	{
		setRatingValue(rating, false);
	}

	void setRatingValue(float rating, boolean fromUser)
	{

		// Clamps to 0..numStars, so a rating of 7 on five stars stores 5.
		if (rating > numStars)
		{
			this.rating = numStars;
		}
		else if (rating < 0)
		{
			this.rating = 0;
		}
		else
		{
			this.rating = rating;
		}
		invalidate();
		// Fires even when the value is unchanged; onTouchEvent checks for a real change before
		// calling.
		notifyRatingChanged(fromUser);
	}

	/**
	 * Renders the drawable at its intrinsic size into a new bitmap, using RGB_565 only for opaque
	 * drawables so that transparency survives otherwise. Returns null for null input.
	 */
	public Bitmap drawableToBitmap(Drawable drawable)
	{
		if (drawable == null)
			return null;
		// 取 drawable 的长宽
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();

		// 取 drawable 的颜色格式
		Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;

		// 建立对应 bitmap
		Bitmap bitmap = Bitmap.createBitmap(w, h, config);

		// 建立对应 bitmap 的画布
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);

		// 把 drawable 内容画到画布中
		drawable.draw(canvas);
		return bitmap;
	}

	public Bitmap scaleBitmap(Bitmap bmp, int width, int height)
	{
		if (bmp == null)
			return null;
		int w = bmp.getWidth();
		int h = bmp.getHeight();

		Matrix m = new Matrix();
		// Scales each axis separately to the target size: 48x32 to 24x24 scales by 0.5 and 0.75.
		// createBitmap applies the matrix with filtering.
		m.postScale(width / (float)w, height / (float)h);
		Bitmap bitmap = Bitmap.createBitmap(bmp, 0, 0, w, h, m, true);
		return bitmap;
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = MeasureSpec.getSize(widthMeasureSpec);

		// An unspecified height, as inside a vertical scroll container, takes the full star's own
		// height, since stars scaled to 0 cannot be made.
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED && fullDrawable != null
				? fullDrawable.getIntrinsicHeight() : MeasureSpec.getSize(heightMeasureSpec);

		// The bitmaps are rebuilt on every measure pass. A null drawable yields null, which makes
		// drawStar skip drawing.
		fullStar = drawableToBitmap(fullDrawable);
		fullStar = scaleBitmap(fullStar, height, height);
		emptyStar = drawableToBitmap(emptyDrawable);
		emptyStar = scaleBitmap(emptyStar, height, height);

		// Each star is a height-by-height square, so five stars at 40 px measure 200 by 40.
		setMeasuredDimension(numStars * height, height);
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		if (disabled)
		{
			return false;
		}

		// Returning true below consumes the down event, so move and up events keep arriving.
		if (touchMode)
		{
			switch (event.getAction())
			{
				case MotionEvent.ACTION_MOVE:
				case MotionEvent.ACTION_UP:
					touchValue = getRatingAt(event.getX());
					// Only real changes reach the listener, and they are passed with fromUser set
					// to true.
					if (touchValue != rating)
					{
						setRatingValue(touchValue, true);
					}
					break;
				default:
					break;
			}
		}
		else
		{
			return super.onTouchEvent(event);
		}
		return true;
	}

	/**
	 * @param promotionMode
	 *            0为保守，1为激进
	 */
	public void setPromotionMode(int promotionMode)
	{
		this.promotionMode = promotionMode;
	}

	private float getRatingAt(float x)
	{
		// Finds the star index under x from the empty star's width; a negative x counts as 0.
		float num = Math.max(x / emptyStar.getWidth(), 0);
		int index = (int)num;

		float alpha = num - index;

		// Example with 40 px stars and x = 90: num is 2.25 and the fraction is 0.25, so mode 0
		// gives 2 and mode 1 gives 2.5. At x = 2, mode 1 gives 0 because the first star's fraction
		// is below 0.1.
		if (promotionMode == 0)
		{
			alpha = alpha > 0.5f ? 1 : 0;
		}
		else if (promotionMode == 1)
		{
			alpha = alpha > 0.5f ? 1 : (index == 0 && alpha < 0.1 ? 0 : 0.5f);
		}
		// Caps the result at numStars, so a touch past the last star gives a full rating.
		return Math.min(alpha + index, numStars);
	}

	/**
	 * Sets a listener to be called when the rating changes.
	 */
	public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener)
	{
		ratingChangeListener = listener;
	}

	/**
	 * @return The listner (may be null) that is listening for rating change events.
	 */
	public OnRatingBarChangeListener getOnRatingBarChangeListener()
	{
		return ratingChangeListener;
	}

	void notifyRatingChanged(boolean fromUser)
	{
		if (ratingChangeListener != null)
		{
			ratingChangeListener.onRatingChanged(this, getRating(), fromUser);
		}
	}
}
