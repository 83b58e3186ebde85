package widget.wheel;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.beltavik.miliaoliao.R;

import java.util.LinkedList;
import java.util.List;

import tools.utils.Logger;

/**
 * Numeric wheel view.
 * 
 */
public class WheelView extends View {
	/**
	 * Draws the rows around currentItem as one multi-line StaticLayout. The current row is drawn
	 * again in selectedPaint when the wheel is not scrolling.
	 */
	private final String tag = "Rrwheel";

	private int defaultVisibleItems; // Default visible items, read from
										// attributes styleable
	private GestureDetector gestureDetector;
	int scrollOffset;
	Scroller scroller;
	boolean cyclic;
	boolean scrolling;
	int currentItem;
	private String label;

	private TextPaint normalPaint;
	private TextPaint selectedPaint;

	private StaticLayout itemsLayout;
	private StaticLayout labelLayout;
	private StaticLayout currentItemLayout;

	WheelAdapter adapter;

	private int visibleItems; // Visible items
	int pixelOffset; // Pixels offset of picture start

	private int lineSpacing = 8;

	private int dividerColor;
	private int normalColor; // Text ordinary color
	private int selectedColor; // Font selected color
	private GradientDrawable topShadow, bottomShadow;
	private int textSize; // The font size 
	private int labelWidth;
	private int cachedItemHeight = 0;
	private int padding;
	private boolean showCenterHighlight;

	private int maxTextWidth = 0;

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public WheelView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            property set
	 */
	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            property set
	 * @param defStyle
	 *            Default style
	 */
	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.WheelViewAttr, defStyle, 0);
		// Indices 0 to 7 are positions in R.styleable.WheelViewAttr. Reordering that styleable
		// changes which value each index reads.
		dividerColor = typedArray.getColor(0, 0x00000000);
		normalColor = typedArray.getColor(1, 0xfff0d6bc);
		selectedColor = typedArray.getColor(2, 0xffffffff);
		textSize = typedArray.getDimensionPixelSize(3, 0);
		padding = typedArray.getDimensionPixelSize(4, 0);
		defaultVisibleItems = typedArray.getInteger(6, 5);
		showCenterHighlight = typedArray.getBoolean(7, false);
		lineSpacing = typedArray.getDimensionPixelSize(5, 8);
		typedArray.recycle();
		// Only this constructor sets visibleItems. With WheelView(Context), setVisibleItems must
		// be called before layout, because getItemHeight divides by visibleItems.
		visibleItems = defaultVisibleItems;
		init(context);
	}

	/**
	 * Initialize wheel's scrolling
	 * 
	 * @param context
	 *            view across context
	 */
	private void init(Context context) {
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);

		scroller = new Scroller(context);
	}

	/**
	 * get the adapter of the view
	 * 
	 * @return the current adapter or null
	 */
	public WheelAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Set up adapter for digital wheel / view
	 * 
	 * @param adapter
	 *            the new adapter wheel / view
	 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		invalidateLayouts();
		invalidate();
	}

	public void setInterpolator(Interpolator interpolator) {
		// Stops any running scroll instead of carrying it over to the new Scroller.
		scroller.forceFinished(true);
		scroller = new Scroller(getContext(), interpolator);
	}

	/**
	 * Returns the count of visible items
	 * 
	 * @return the count of visible items
	 */
	public int getVisibleItems() {
		return visibleItems;
	}

	/**
	 * Sets the count of visible items
	 * 
	 * @param count
	 *            the new count of visible items
	 */
	public void setVisibleItems(int count) {
		visibleItems = count;
		invalidate();
	}

	/**
	 * Gets the label shown next to the current item
	 * 
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * Set up Label scrolling numerical show
	 * 
	 * @param newLabel
	 *            new text label
	 */
	public void setLabel(String newLabel) {
		// An equal label skips the reset, so the label layout is rebuilt only when the text
		// changes.
		if (label == null || !label.equals(newLabel)) {
			label = newLabel;
			labelLayout = null;
			invalidate();
		}
	}

	/**
	 * Add a piece of digital wheel listeners
	 * 
	 * @param listener
	 *            the scrolling listeners piece
	 */
	public void addChangeListener(OnWheelChangedListener listener) {
		changeListeners.add(listener);
	}

	/**
	 * Notice the scrolling of digital wheel listeners change
	 * 
	 * @param oldValue
	 *            the old items
	 * @param newValue
	 *            the new scroll content
	 */
	protected void notifyChanged(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changeListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	/**
	 * Notice the numerical roll start listener
	 */
	protected void notifyScrollStart() {
		for (OnWheelScrollListener listener : scrollListeners) {
			listener.onScrollingStarted(this);
		}
	}

	/**
	 * Scroll to the end of processing figures listener
	 * 
	 */
	protected void notifyScrollEnd() {
		for (OnWheelScrollListener listener : scrollListeners) {
			listener.onScrollingFinished(this);
		}
	}

	/**
	 * Get the currently scrolling number index
	 * 
	 * @return index of the current scrolling number
	 */
	public int getCurrentItem() {
		return currentItem;
	}
	

	/**
	 * Rolling numerical values and to specify values designated to show
	 * 
	 * @param item
	 *            Scrolling to the index
	 * @param animated
	 *            animation model
	 */
	public void setCurrentItem(int item, boolean animated) {
		// The call is ignored when there is no adapter or the adapter has no items.
		if (adapter == null || adapter.getItemsCount() == 0) {
			return; // throw?
		}

		if (item < 0 || item >= adapter.getItemsCount()) {
			// Wraps the index into range. With 12 items, -1 becomes 11 and 13 becomes 1. A
			// non-cyclic wheel ignores out-of-range indices.
			if (cyclic) {
				while (item < 0) {
					item += adapter.getItemsCount();
				}

				item %= adapter.getItemsCount();
			} else {
				return; // throw?
			}
		}

		if (item != currentItem) {
			if (animated) {
				// The animated path leaves currentItem unchanged here.
				smoothScrollTo(item - currentItem, SCROLLING_DURATION);
			} else {
				invalidateLayouts();

				int old = currentItem;
				currentItem = item;

				notifyChanged(old, currentItem);

				invalidate();
			}
		}
	}

	/**
	 * Set to scroll to specify value items display, the default is not
	 * animation
	 * 
	 * @param index
	 *            Scrolls to the specified value storing items
	 */
	public void setCurrentItem(int index) {
		setCurrentItem(index, false);

	}

	/**
	 * Set up digital scroll loop flag
	 * 
	 * @param isCyclic
	 *            Loop roll flag
	 */
	public void setCyclic(boolean isCyclic) {
		cyclic = isCyclic;
		invalidate();
		invalidateLayouts();
	}

	// Listeners
	private List<OnWheelChangedListener> changeListeners = new LinkedList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollListeners = new LinkedList<OnWheelScrollListener>();

	/**
	 * Recalculate rolling value of table layout
	 */
	private void invalidateLayouts() {
		itemsLayout = null;
		maxTextWidth = 0;
		currentItemLayout = null;
		// Clearing pixelOffset here is why moveByPixels saves its offset before calling
		// setCurrentItem.
		pixelOffset = 0;
	}

	private static final int[] gradientColors = new int[] { 0xff111111,
			0xaaaaaa, 0xaaaaaa };

	/**
	 * Initialize available Paint objects required for drawing and draw
	 */
	private void initPaints() {
		if (normalPaint == null) {
			normalPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG
					| Paint.FAKE_BOLD_TEXT_FLAG);
			normalPaint.setTextSize(textSize);
			normalPaint.setColor(normalColor);
			normalPaint.setFakeBoldText(false);
		}

		if (selectedPaint == null) {
			selectedPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG
					| Paint.DITHER_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
			selectedPaint.setTextSize(textSize);
			selectedPaint.setColor(selectedColor);
			selectedPaint.setFakeBoldText(true);
		}
		
		if (topShadow == null) {
			topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					gradientColors);
		}
		
		if (bottomShadow == null) {
			bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
					gradientColors);
		}
	}

	/**
	 * Calculates the height of the wheel
	 * 
	 * @param layout
	 *            layout required for calculating the height (can be
	 *            null)
	 * @return Height of the wheel
	 */
	private int measureHeight(Layout layout) {
		//TODO... 把labelLayout考虑进去
		return layout == null ? 0 : Math.max(getItemHeight() * visibleItems
				- lineSpacing, getSuggestedMinimumHeight());
	}

	/**
	 * Returns the text shown for the data item
	 * 
	 * @param index
	 *            The data item index
	 * @return text data item is shown
	 */
	private String getItemText(int index) {
		// When the wheel is not cyclic, indices out of range return null, which leaves blank rows
		// at the ends.
		if (adapter != null && adapter.getItemsCount() != 0) {
			int itemsCount = adapter.getItemsCount();

			if (index >= 0 && index < itemsCount) {
				return adapter.getItem(index);
			} else if (cyclic) {
				while (index < 0) {
					index += itemsCount;
				}
				index %= itemsCount;
				return adapter.getItem(index);
			}
		}
		return null;
	}

	/**
	 * Building records for the displayed text
	 * 
	 * @param useCurrentValue
	 *            Test for the construction of the current value
	 * @return The text data show
	 */
	private String buildText(boolean useCurrentValue) {
		StringBuilder itemsText = new StringBuilder();
		// Builds one extra row above and below the visible rows for partial scroll offsets. With 5
		// visible this gives 3 on each side, so 7 lines. Missing items stay as empty lines so rows
		// keep their positions.
		int addItems = visibleItems / 2 + 1;

		for (int i = currentItem - addItems; i <= currentItem + addItems; i++) {
			// With false, the centre line is left blank so only the separately drawn current item
			// shows there.
			if (useCurrentValue || i != currentItem) {
				String text = getItemText(i);
				if (text != null) {
					itemsText.append(text);
				}
				Logger.logTagged("xxx", "buldText for: " + currentItem + " " + addItems + " " + text + " " + i);
			}
			if (i < currentItem + addItems) {
				itemsText.append("\n");
			}
		}
		Logger.logTagged("xxx", "buldText: " + itemsText.toString());

		return itemsText.toString();
	}

	/**
	 * Calculates the maximum length of items
	 * 
	 * @return the maximum length of text data item is shown
	 */
	@SuppressWarnings("unused")
	private int getMaxTextLength() {
		WheelAdapter adapter = getAdapter();
		if (adapter == null) {
			return 0;
		}

		int adapterLength = adapter.getMaximumLength();
		if (adapterLength > 0) {
			return adapterLength;
		}

		String maxText = null;
		int addItems = visibleItems / 2;
		for (int i = Math.max(currentItem - addItems, 0); i < Math.min(
				currentItem + visibleItems, adapter.getItemsCount()); i++) {
			String text = adapter.getItem(i);
			if (text != null
					&& (maxText == null || maxText.length() < text.length())) {
				maxText = text;
			}
		}

		return maxText != null ? maxText.length() : 0;
	}

	final int getItemHeight() {
		if (cachedItemHeight != 0) {
			return cachedItemHeight;
		} else if (itemsLayout != null && itemsLayout.getLineCount() > 2) {
			cachedItemHeight = itemsLayout.getLineTop(2)
					- itemsLayout.getLineTop(1);
			return cachedItemHeight;
		}

		// Before any layout exists, falls back to an even split of the view height.
		return getHeight() / visibleItems;
	}

	private int getMaxTextWidth() {
		int maxWidth = 0;
		WheelAdapter adapter = getAdapter();
		if (adapter == null) {
			return 0;
		}
		// Measures every item rather than only the visible ones, so the column width stays the
		// same while scrolling.
		for (int i = 0; i < adapter.getItemsCount(); ++i) {
			int width = (int) Math.ceil(Layout.getDesiredWidth(
					adapter.getItem(i), normalPaint));
			if (width > maxWidth) {
				maxWidth = width;
			}
		}
		return maxWidth;

	}

	/**
	 * Computing horizontal axis, start wheel backgrounds
	 * 
	 * @param widthSize
	 *            The maximum width
	 * @param mode
	 *            model calculated
	 * @return Wheel width background
	 */
	private int measureWidth(int widthSize, int mode) {
		initPaints();
		maxTextWidth = getMaxTextWidth();
		maxTextWidth += 10;
		labelWidth = 0;
		if (label != null && label.length() > 0) {
			labelWidth = (int) Math.ceil(Layout.getDesiredWidth(label,
					selectedPaint));
		}

		// When the mode is not EXACTLY, the width is text + label + both paddings + an 8 px gap if
		// there is a label. For example, 50 (text incl. the 10 px slack) + 20 + 2×6 + 8 = 90.
		// Under AT_MOST, a width larger than the limit keeps the limit.
		if (mode != MeasureSpec.EXACTLY) {// The picture is actually set detailed size
			int width = maxTextWidth + labelWidth + padding * 2;
			if (labelWidth > 0) {
				width += 8;
			}
			// check against minimal width , lower base width value to minimize
			// reflow ?
			width = Math.max(width,
					getSuggestedMinimumWidth());

			if (mode != MeasureSpec.AT_MOST || widthSize >= width) {
				widthSize = width;
			}
		}

		if (maxTextWidth > 0) {
			createLayouts(maxTextWidth, labelWidth);
		}
		return widthSize;
	}

	private void createLayouts(int maxTextWidth, int labelWidth) {
		// increaseWidthTo can only widen a StaticLayout, so a narrower width needs a new layout.
		if (itemsLayout == null || itemsLayout.getWidth() > maxTextWidth) {
			itemsLayout = new StaticLayout(buildText(true), normalPaint,
					maxTextWidth, Layout.Alignment.ALIGN_CENTER, 1, lineSpacing, false);
		} else {
			itemsLayout.increaseWidthTo(maxTextWidth);
		}

		// While scrolling, the current item is drawn only as part of itemsLayout, so
		// currentItemLayout is dropped.
		if (!scrolling && (currentItemLayout == null
		// optimization: we could increaseWidthTo current
		// layout instead of recreating, 
		// but current reflow algorithm try to decrease current
		// layout width each time
				|| currentItemLayout.getWidth() > maxTextWidth)) {
			String text = getAdapter() != null ? getAdapter()
					.getItem(currentItem) : null;
			currentItemLayout = new StaticLayout(text == null ? "" : text,
					selectedPaint, maxTextWidth, Layout.Alignment.ALIGN_CENTER, 1,
					lineSpacing, false);
		} else if (scrolling) {
			currentItemLayout = null;
		} else {
			currentItemLayout.increaseWidthTo(maxTextWidth);
		}

		if (labelWidth > 0) {
			if (labelLayout == null || labelLayout.getWidth() > labelWidth) {
				labelLayout = new StaticLayout(label, selectedPaint,
						labelWidth, Layout.Alignment.ALIGN_NORMAL, 1, lineSpacing,
						false);
			} else {
				labelLayout.increaseWidthTo(labelWidth);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width = measureWidth(widthSize, widthMode);

		int height;
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			height = measureHeight(itemsLayout);
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize);
			}
		}
		// 获得系统分配的最小width
		int defaultW = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		// Uses the larger of the computed width and the default size from the spec.
		if(width > defaultW){
			setMeasuredDimension(width, height); // 调用setMeasuredDimension方法来保存最终的测量结果
		}else{
			setMeasuredDimension(defaultW, height);
		}
	}

	/**
	 * draw wheel picture board
	 * 
	 * @param canvas
	 * @see android.view.View#draw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Layouts are rebuilt lazily here after invalidateLayouts. EXACTLY keeps the current view
		// width.
		if (itemsLayout == null) {
			if (maxTextWidth == 0) {
				measureWidth(getWidth(), MeasureSpec.EXACTLY);
			} else {
				createLayouts(maxTextWidth, labelWidth);
			}
		}

		if (maxTextWidth > 0) {
			canvas.save();

			// Draw items
			drawItems(canvas);

			// Draw "label"
			drawLabels(canvas);

			canvas.restore();
		}

		drawDividers(canvas);
		drawHighlight(canvas);

		drawOverlay(canvas);
	}
	
	private void drawOverlay(Canvas canvas) {
	}

	/**
	 * Draw the label
	 * 
	 * @param canvas
	 *            the canvas to draw on
	 */
	private void drawLabels(Canvas canvas) {
		selectedPaint.setColor(selectedColor);
		selectedPaint.drawableState = getDrawableState();

		Rect bounds = new Rect();
		itemsLayout.getLineBounds(visibleItems / 2, bounds);

		int width = getWidth();
		int itemWidth = itemsLayout.getWidth();
		if (labelLayout != null) {
			// draw label
			canvas.save();
			if (width > itemWidth) {
				// Places the label just to the right of the centred item column.
				canvas.translate((width - itemWidth) / 2
						+ itemWidth, bounds.top);
			} else {
				canvas.translate(itemWidth, bounds.top);
			}
			labelLayout.draw(canvas);
			canvas.restore();
		}

		if (currentItemLayout != null) {
			// draw current value
			canvas.save();
			if(width > itemWidth){
				canvas.translate((width - itemWidth) / 2,
						bounds.top);
			} else{
				canvas.translate(0, bounds.top);
			}
			currentItemLayout.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * Draw items
	 * 
	 * @param canvas
	 *            the canvas to draw on
	 */
	private void drawItems(Canvas canvas) {
		canvas.save();

		int top = itemsLayout.getLineTop(1);
		int width = getWidth();
		int itemsWidth = itemsLayout.getWidth();
		if(width > itemsWidth){
			canvas.translate((width - itemsWidth) / 2, -top + pixelOffset);
		} else{
			canvas.translate(0, -top + pixelOffset);
		}
		// drawing numbers when scrolling are more contrast
		if (scrolling) {
			normalPaint.setColor(normalColor);
		} else {
			// setColor resets alpha, so side items are at full colour while scrolling and dimmed
			// to alpha 200 when idle.
			normalPaint.setAlpha(200);
		}
		normalPaint.drawableState = getDrawableState();

		itemsLayout.draw(canvas);

		canvas.restore();
	}
	
	
	private void drawDividers(Canvas canvas) {

		int left = 0;
		int right = getWidth();
		// The dividers sit half an item height above and below the vertical centre.
		int top = getHeight() / 2;
		int bottom = getItemHeight() / 2;
		
		Paint p;
		p = new Paint();
		p.setColor(dividerColor);
		canvas.drawLine(padding + left, top - bottom, right - padding,
				top - bottom, p);
		canvas.drawLine(padding + left, top + bottom, right - padding,
				top + bottom, p);
	}
	
	/**
	 * Draw highlight
	 * 
	 * @param canvas
	 *            the canvas to draw on
	 */
	private void drawHighlight(Canvas canvas) {
		if (showCenterHighlight) {
			int left = 0;
			int top = getHeight() / 2;
			int bottom = getItemHeight() / 2;
			Resources resources = getContext().getResources();
			DisplayMetrics metrics = resources.getDisplayMetrics();
			float density = metrics.density;
			int width = 0;
			width += 0;
			// The highlight bar is the space_5 dimension wide, starting at the left padding.
			width += resources.getDimensionPixelSize(R.dimen.space_5);
			Rect r = new Rect();
			r.left = left + padding;
			r.top = top - bottom;
			r.right = width + padding;
			r.bottom = top + bottom;
			Paint p = new Paint();
			p.setColor(selectedColor);
			p.setStyle(Paint.Style.FILL);
			canvas.drawRect(r, p);

		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are always consumed, even with no adapter, so parents never receive them.
		if (getAdapter() == null) {
			return true;
		}

		// An ACTION_UP the gesture detector does not handle starts snapping to the nearest item.
		if (!gestureDetector.onTouchEvent(event)
				&& event.getAction() == MotionEvent.ACTION_UP) {
			finishScrolling();

		}
		return true;
	}

	/**
	 * Scroll the wheel
	 * 
	 * @param pixelDistance
	 *            scrolling distance
	 */
	// 按偏移量进行平移
	void moveByPixels(int pixelDistance) {
		pixelOffset += pixelDistance;
		// Integer division truncates. With 40 px items, an offset of 95 moves 2 items and keeps
		// the 15 px remainder. A positive offset moves toward earlier items.
		int normalDistance = pixelOffset/getItemHeight();
		int newPos = currentItem - normalDistance;

		if (cyclic && adapter.getItemsCount() > 0) {
			while (newPos < 0) {
				newPos+= adapter.getItemsCount();
			}
			newPos %= adapter.getItemsCount();
		} else if(scrolling){
			// A non-cyclic scroll stops at the ends. normalDistance is reduced to the rows
			// actually moved, so the excess offset stays in pixelOffset.
			if(newPos < 0){
				normalDistance = currentItem;
				newPos = 0;
			} else if(newPos >= adapter.getItemsCount()){
				normalDistance = currentItem - adapter.getItemsCount() + 1;
				newPos = adapter.getItemsCount() - 1;
			}
		}else {
			//to make sure value after fix in range
			newPos = Math.max(newPos, 0);
			newPos = Math.min(newPos, adapter.getItemsCount() - 1);
		}

		// setCurrentItem clears pixelOffset, so the offset is saved first and the moved rows are
		// subtracted afterwards.
		int offset = pixelOffset;
		if(newPos != currentItem){
			setCurrentItem(newPos, false);
		}else{
			invalidateLayouts();
			invalidate();
		}
		pixelOffset = offset - normalDistance * getItemHeight();
		//make sure the scroll loop work, will overflow
		if (pixelOffset > getHeight()) {
			// Keeps the offset in (height, 2×height]. With a height of 200, an offset of 450
			// becomes 250.
			pixelOffset = pixelOffset % getHeight() + getHeight();
		}
	}
	
	// Scrolling
	private GestureDetector.SimpleOnGestureListener gestureListener = new WheelGestureListener(this);

	// Messages
	private final int messageScroll = 0;
	private final int messageFling = 1;

	Handler handler = new WheelScrollHandler(this);

	/**
	 * Replaces any pending scroll messages with the given one
	 * 
	 * @param message
	 *            the message to send
	 */
	final void setNextMessage(int message) {
		// At most one scroll or fling message is pending at a time.
		removeMessages();
		handler.sendEmptyMessage(message);
	}

	/**
	 * Removes pending scroll and fling messages
	 */
	final void removeMessages() {
		handler.removeMessages(messageScroll);
		handler.removeMessages(messageFling);
	}

	/**
	 * Rolling to end. Determine if the place items initialization position
	 * 
	 */
	final void finishScrolling() {
		if (adapter != null) {
			scrollOffset = 0;
			int offset = pixelOffset;
			int itemHeight = getItemHeight();
			// More than half an item off moves one whole item plus EST_OFFSET. With 40 px items,
			// an offset of 25 becomes 25 − 43 = −18.
			boolean needToIncrease = offset > 0 ? (currentItem < adapter.getItemsCount()) : currentItem > 0;
			if (cyclic || needToIncrease) {
				if (Math.abs((float) offset) > (itemHeight / 2.0f)) {
					if (offset < 0) {
						offset += itemHeight + EST_OFFSET;
					} else {
						offset -= itemHeight + EST_OFFSET;
					}
				}
			}

			// Offsets of 3 px or less stop without animating.
			if (Math.abs(offset) > MIN_DELTA_FOR_SCROLLING) {
				scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
				setNextMessage(messageFling);
			} else {
				stopScrolling();
			}
		}
	}
	
	private static final int EST_OFFSET = 3;

	private static final int MIN_DELTA_FOR_SCROLLING = 3;

	final void startScrolling() {
		// Listeners are notified once per scroll, not on every step.
		if (!scrolling) {
			scrolling = true;
			notifyScrollStart();
		}
	}

	/**
	 * Roll to initialize
	 * 
	 */
	void stopScrolling() {
		if (scrolling) {
			notifyScrollEnd();
			scrolling = false;
		}
		// Always rebuilds layouts, which restores currentItemLayout after a scroll.
		invalidateLayouts();
		invalidate();
	}

	private static final int SCROLLING_DURATION = 400;

	/**
	 * Smoothly scrolls by the given number of items
	 * 
	 * @param seconds
	 *            direction and distance
	 * @param time
	 *            time they rolling
	 */
	public void smoothScrollTo(int seconds, int time) {
		// seconds is a number of items. The scroll runs from the current pixelOffset to seconds ×
		// item height, so 2 items of 40 px starting at 10 scrolls from 10 to 80.
		scroller.forceFinished(true);

		scrollOffset = pixelOffset;
		int offset = seconds * getItemHeight();

		scroller.startScroll(0, scrollOffset, 0, offset - scrollOffset, time);
		setNextMessage(messageScroll);

		startScrolling();
	}

}
