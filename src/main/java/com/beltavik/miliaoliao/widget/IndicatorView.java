/*
 * Builds a horizontally scrollable row of text tabs bound to a ViewPager, with optional dividers
 * between tabs and a sliding bottom line under the current tab. setIndicatorViewParams makes this
 * view the pager's page listener and creates one TextView per title in container. It places the
 * line once a width is known and otherwise waits through a global layout listener. Page scrolls
 * move the line by changing its margin, while page selection recolors the tabs, marks the chosen
 * one and scrolls it into view; the optional PagerChangeCallback is told of each selection.
 * currentIndex, tabWidth and offsetX are shared by all of these and must agree for the line to sit
 * under the right tab.
 */
package com.beltavik.miliaoliao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向ScrollView导航栏
 */
public class IndicatorView extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    public interface PagerChangeCallback {
        /**
         * 导航改变回调
         */
        void onTabSelected(int pos);
    }

    private Context context;
    /**
     * 文字正常颜色
     */
    private int textNormalColor;
    /**
     * 文字进入颜色
     */
    private int textSelectedColor;
    /**
     * 文字大小
     */
    private float textSize;
    /**
     * 文字垂直居中，距离顶部的距离
     */
    private float textPaddingTop;
    /**
     * 指示符距离顶部的距离
     */
    private float lineMarginTop;
    /**
     * 指示符的宽度
     */
    private float indicatorWidth;
    /**
     * 指示符的高度
     */
    private float indicatorHeight;
    /**
     * 指示符与item的左右padding
     */
    private float indicatorPadding = 0;
    /**
     * 底部指示符颜色
     */
    private int bottomLineColor;
    /**
     * Inset that centers the line within a tab; set by layoutIndicator and reused by setIndex and
     * onPageScrolled.
     */
    private float offsetX = 0;
    private View bottomLine;
    private RelativeLayout.LayoutParams layoutParams;
    int currentIndex = 0;
    /**
     * Pixel width of one tab, taken from the attribute or computed once from the view width in
     * layoutIndicator and kept after that.
     */
    float tabWidth = 0;
    private LinearLayout container;
    private int tabCount;
    /**
     * Holds only the tab TextViews, in title order; container may also hold dividers, so a tab's
     * index here and in container can differ.
     */
    private List<TextView> tabViews;
    private boolean fixedWidth; // 是否使用自定义tabWidth计算，适用于tab的multiline布局
    /**
     * Divider size in pixels, replaced by the attribute values when those are set.
     */
    private float dividerWidth = 2.0f;
    private float dividerHeight = 50.0f;

    /**
     * ViewPager页面变化监听
     */
    private PagerChangeCallback pagerChangeCallback;

    /**
     * 是否正常模式（需要点击重复跳转的界面都是正常模式）
     */
    private boolean normalStyle;

    private boolean showDivider; // 是否显示分割线

    private boolean showBottomLine;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Attributes must be read before the views are built, because addBottomLine checks
     * showBottomLine. The RelativeLayout is the scroll view's only child, and the line is added
     * after the tab row, so it is drawn on top of it.
     */
    private void init(Context context, AttributeSet attributeSet) {
        this.context = context;
        readAttributes(context, attributeSet);
        setHorizontalScrollBarEnabled(false);

        RelativeLayout layout = new RelativeLayout(this.context);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        container = new LinearLayout(this.context);
        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(container);

        addView(layout);

        addBottomLine(layout);
    }

    private void addBottomLine(RelativeLayout layout) {
        if (showBottomLine) {
            bottomLine = new View(context);
            bottomLine.setBackgroundColor(bottomLineColor);
            layout.addView(bottomLine);
        }
    }

    /**
     * Reads each attribute by raw index into R.styleable.IndicatorView, so each index must match
     * that attribute's position in the styleable; dimensions come back in pixels. By default the
     * bottom line is shown and is 10 px tall.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView);
        if (typedArray != null) {
            indicatorHeight = typedArray.getDimension(6, 10);
            indicatorWidth = typedArray.getDimension(7, 0);
            indicatorPadding = typedArray.getDimension(8, 0);
            lineMarginTop = typedArray.getDimension(10, 0);
            textPaddingTop = typedArray.getDimension(5, 0);
            textSize = typedArray.getDimension(2, 0);
            tabWidth = typedArray.getDimension(3, 0);
            fixedWidth = typedArray.getBoolean(4, false);

            textNormalColor = typedArray.getColor(0, Color.BLACK);
            textSelectedColor = typedArray.getColor(1, Color.BLACK);
            bottomLineColor = typedArray.getColor(9, Color.BLACK);

            showDivider = typedArray.getBoolean(11, false);
            showBottomLine = typedArray.getBoolean(12, true);

            dividerWidth = typedArray.getDimension(13, dividerWidth);
            dividerHeight = typedArray.getDimension(14, dividerHeight);

            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = 0;
        // Only an exact width fills the viewport, which lets weighted tabs stretch across it;
        // otherwise the row keeps its content width and scrolls.
        boolean measureSpecModeMax = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
        setFillViewport(measureSpecModeMax);
        // The width from before this pass is kept so that a change can be detected after super
        // measures.
        measuredWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        boolean measuredWidth_Changed = measuredWidth != getMeasuredWidth();
        if (measureSpecModeMax && measuredWidth_Changed && viewPager != null) { // 宽度变化后重新选中当前项
            selectItem(viewPager, currentIndex);
        }
    }

    /**
     * Throws when no pager is bound. It moves the pager, marks only the tab at position as
     * selected and scrolls that tab's container child into view; indexOfChild is needed because
     * dividers shift positions, for example tab 2 is container child 4 when dividers are shown.
     */
    protected void selectItem(ViewPager viewPager, int position) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        currentIndex = position;
        viewPager.setCurrentItem(position);
        int viewCount = tabViews.size();
        for (int i = 0; i < viewCount; i++) {
            View child = tabViews.get(i);
            final boolean isSelect = i == position;
            child.setSelected(isSelect);
            if (isSelect) {
                scrollToChild(container.indexOfChild(child));
            }
        }
    }

    Runnable scrollRunnable;

    private void scrollToChild(int position) {
        if (container == null) {
            return;
        }
        View child = container.getChildAt(position);
        // A scroll still pending is replaced, so only the latest selection scrolls; the runnable
        // is kept so onAttachedToWindow can post it again after a detach.
        if (scrollRunnable != null) {
            this.removeCallbacks(scrollRunnable);
        }
        scrollRunnable = new ScrollToChildTask(this, child);
        this.post(scrollRunnable);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrollRunnable != null) {
            this.post(scrollRunnable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollRunnable != null) {
            this.removeCallbacks(scrollRunnable);
        }
    }

    /**
     * Places the bottom line under currentIndex. Example: width 1080 and 4 tabs give a tabWidth of
     * 270; indicatorWidth 100 and padding 20 then give an 80 px line, offsetX 95, and a left
     * margin of 635 for index 2.
     */
    final void layoutIndicator() {
        // 不显示底部指示线时无需计算
        if (!showBottomLine) {
            return;
        }

        int width = getWidth();
        // With no width yet and no fixed-width tabs there is nothing to divide, so it returns;
        // fixed-width tabs go ahead using the tabWidth attribute.
        if (width == 0) {
            if (!fixedWidth) {
                return;
            }
        }
        if (tabWidth == 0) {
            // Integer division drops spare pixels. When reached from setIndicatorViewParams,
            // tabCount is not zero, because that method returns when the list is empty.
            tabWidth = width / tabCount;
        }
        float lineWidth = indicatorWidth;
        // A zero or too-wide indicatorWidth makes the line span the whole tab before the padding
        // is taken off.
        if (0 == lineWidth || lineWidth > tabWidth) {
            lineWidth = tabWidth;
        }
        lineWidth = lineWidth - indicatorPadding;
        offsetX = (int) (tabWidth - lineWidth) / 2;
        layoutParams = new RelativeLayout.LayoutParams((int) lineWidth, (int) indicatorHeight);
        final int left = (int) (currentIndex * tabWidth + offsetX);
        setLinViewMargins(left);
    }

    /**
     * Does nothing until layoutIndicator has created layoutParams; the line moves through its left
     * margin inside the RelativeLayout.
     */
    private void setLinViewMargins(float left) {
        if (showBottomLine && layoutParams != null) {
            layoutParams.setMargins((int) left, (int) lineMarginTop, 0, 0);
            bottomLine.setLayoutParams(layoutParams);
        }
    }

    public void setBottomLineVisibility(int visibility) {
        if (bottomLine != null)
            bottomLine.setVisibility(visibility);
    }

    /**
     * 仅设置文字为正常颜色
     */
    public void setTextNormal() {
        if (tabViews == null || tabViews.size() < 1)
            return;
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setTextColor(textNormalColor);
        }
    }

    public void setNormalStyle(boolean normalStyle) {
        this.normalStyle = normalStyle;
    }

    public int getIndex() {
        return currentIndex;
    }

    /**
     * 直接设置指示符的位置和选中的textView
     *
     * @param index 位置
     */
    public void setIndex(int index) {
        // Indices at or above tabCount are ignored. The line and the pager move only once tabWidth
        // is known; before that only currentIndex changes.
        if (index < tabCount) {
            currentIndex = index;
            if (0 != tabWidth) {
                float left = index * tabWidth + offsetX;
                setLinViewMargins(left);
                if (viewPager != null) {
                    selectItem(viewPager, index);
                }
            }
        }
    }

    ViewPager viewPager = null;

    /**
     * 设置参数
     */
    public void setIndicatorViewParams(ViewPager viewPager, List<String> data) {
        // Null arguments change nothing. An empty list sets tabCount to 0 but binds no pager and
        // builds no tabs.
        if (viewPager == null || data == null) {
            return;
        }
        tabCount = data.size();
        if (tabCount == 0) {
            return;
        }
        this.viewPager = viewPager;
        // setOnPageChangeListener holds a single listener, so this replaces any listener the pager
        // already had.
        this.viewPager.setOnPageChangeListener(this);
        // Until the view has a width the line cannot be sized, so placing it waits for a layout
        // pass unless tabs have a fixed width.
        if (getWidth() == 0 && !fixedWidth) {
            getViewTreeObserver().addOnGlobalLayoutListener(new IndicatorLayoutListener(this));
        } else {
            layoutIndicator();
        }
        try {
            createTabs(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** OnPageChangeListener **/

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (layoutParams != null) {
            // The line follows the drag: with tabWidth 270, position 1, offset 0.5 and offsetX 95,
            // left is 270 + 135 + 95 = 500.
            float left = position * tabWidth + (int) (tabWidth * positionOffset) + offsetX;
            setLinViewMargins(left);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Exceptions here, such as tabViews still being null, are printed, so the callback below
        // still runs.
        try {
            highlightTab(position);
            selectItem(viewPager, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pagerChangeCallback != null) {
            pagerChangeCallback.onTabSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Gives only the tab at pos the selected color; a pos outside the list leaves every tab in the
     * normal color.
     */
    private void highlightTab(int pos) throws Exception {
        for (int i = 0; i < tabViews.size(); i++) {
            if (i == pos)
                tabViews.get(i).setTextColor(textSelectedColor);
            else tabViews.get(i).setTextColor(textNormalColor);
        }
    }

    /**
     * 创建导航栏
     */
    private void createTabs(List<String> data) throws Exception {
        // Rebuilding removes old tabs and dividers, so calling setIndicatorViewParams again
        // replaces the whole row.
        container.removeAllViews();
        tabViews = new ArrayList<TextView>();
        // The weight sum equals the tab count, so each weighted tab gets an equal share of the
        // row.
        container.setWeightSum(tabCount);
        for (int i = 0; i < tabCount; i++) {
            TextView tabView = new TextView(context);
            // Fixed-width tabs take tabWidth pixels, so the row can be wider than the view and
            // scroll; otherwise width 0 with weight 1 splits the row evenly.
            if (fixedWidth && tabWidth > 0f) {
                tabView.setLayoutParams(new LinearLayout.LayoutParams((int) tabWidth,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                tabView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
            }
            if (0 != textPaddingTop) {
                tabView.setPadding(0, (int) textPaddingTop, 0, 0);
            }
            if (textSize > 0)
                tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tabView.setGravity(Gravity.CENTER);
            tabView.setSingleLine(true);
            // A null title becomes an empty tab label.
            tabView.setText(data.get(i) == null ? "" : data.get(i));
            tabView.setOnClickListener(new IndicatorClickListener(this, i));
            // 初始化分割线，最后一个不需要添加分割线
            TextView divideView = null;
            if (showDivider && tabCount > 1 && i < tabCount - 1) {
                divideView = new TextView(context);
                LinearLayout.LayoutParams layoutDivideParams = new LinearLayout.LayoutParams((int) dividerWidth, (int) dividerHeight);
                divideView.setLayoutParams(layoutDivideParams);
                divideView.setGravity(Gravity.CENTER);
                divideView.setBackgroundColor(context.getResources().getColor(R.color.color_bg_gray4));
            }
            tabViews.add(tabView);
            container.addView(tabView);
            if (showDivider && tabCount > 1 && i < tabCount - 1) {
                if (divideView != null) {
                    container.addView(divideView);
                }
            }
        }
        // Recolors for the index kept from before the rebuild; if that index is past the new
        // count, no tab gets the selected color.
        highlightTab(currentIndex);
    }

    /**
     * 正常模式下重复选中当前位置时刷新并回调
     */
    final void refreshSelected(int position) {
        try {
            // Only in normal mode, and only when the tapped tab is already current, it highlights
            // that tab again and fires the callback again.
            if (normalStyle && currentIndex == position) {
                highlightTab(currentIndex);
                if (pagerChangeCallback != null) {
                    pagerChangeCallback.onTabSelected(position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPagerChangeCallBack(PagerChangeCallback pagerChangeCall) {
        this.pagerChangeCallback = pagerChangeCall;
    }

}
