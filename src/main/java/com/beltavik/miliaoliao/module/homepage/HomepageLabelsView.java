/*
 * Arranges colored text labels in rows that wrap when full, filling each row from the right edge
 * leftward, and reports which label was tapped. setHomepageViewData inflates one ColorTextView per
 * data item, keeps them in itemViews and makes this view their click listener, so onClick can turn
 * a tapped view back into a position. onMeasure and onLayout run the same wrapping test over the
 * children: the first only counts rows to get the height, and the second places each child.
 * Padding and spacing are pixel values recomputed from dp in every constructor and before each
 * data load.
 */
package com.beltavik.miliaoliao.module.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.homepage.data.HomepageTextData;
import com.beltavik.miliaoliao.widget.ColorTextView;
import com.beltavik.miliaoliao.widget.ColorWordWrapView;
import tools.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页标签页
 */
public class HomepageLabelsView extends ColorWordWrapView {

    private int paddingHorizontal = 10;
    private int paddingVertical = 6;
    private int itemSpacing = 16;
    private List itemViews;
    private OnLabelClickListener clickListener;

    public HomepageLabelsView(Context context) {
        super(context);
        updateSpacing();
    }

    public HomepageLabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateSpacing();
    }

    public HomepageLabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateSpacing();
    }

    /**
     * 设置点击事件
     */
    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Only labels registered in setHomepageViewData call this; a view not found in itemViews
     * (index -1) or a missing listener means nothing is reported.
     */
    @Override
    public void onClick(View v) {
        if (itemViews != null) {
            //查找标签索引
            int index = itemViews.indexOf(v);
            if (index >= 0 && clickListener != null) {
                clickListener.onLabelClick(index, (ColorTextView)v);
            }
        }
    }

    public void setHomepageViewData(List<HomepageTextData> views) {
        updateSpacing();
        // A null or empty list returns here after refreshing the spacing, leaving the labels
        // already shown in place.
        if (views == null || views.size() < 1) {
            return;
        }
        if (itemViews == null) {
            itemViews = new ArrayList<>();
        }
        itemViews.clear();
        removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < views.size(); i++) {
            ColorTextView child = (ColorTextView)inflater.inflate(R.layout.color_word_wrap_view_textview, null);
            HomepageTextData data = views.get(i);
            // Entries whose data is null are skipped, so later labels shift down: with data [a,
            // null, b], label b is reported as index 1.
            if (child == null || data == null) {
                continue;
            }
            child.setText(data.getDesc());
            child.setTextSize(13);
            child.setBackground(data.getColor());
            child.setOnClickListener(this);
            addView(child);
            itemViews.add(child);
        }
    }

    /**
     * Width is taken straight from the spec, and height grows by one row per wrap, so with no
     * children the height is 0. Each child is measured with spec 0 (UNSPECIFIED), so it takes its
     * natural text size plus the label padding.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int count = getChildCount();
        int line = 1;

        //存放每一行的总宽度
        int line_width = 0;
        //存放每一行的总高度
        int line_height = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            //设置子视图的padding
            child.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

            //测量子视图的大小
            child.measure(0, 0);

            int child_width = child.getMeasuredWidth();
            int child_height = child.getMeasuredHeight();
            line_width += child_width;
            line_width += itemSpacing;

            // Adding spacing after each child and allowing one extra spacing makes this the same
            // test as in onLayout. Example: width 300, spacing 20, labels 120, 120, 100 give
            // totals 140, then 280, then 400 > 320, so the third starts row 2 at 140.
            if (line_width > (width + itemSpacing)) {
                line_width = child_width;
                line_width += itemSpacing;
                line++;
            }

            // Each row is child height plus vertical padding above and below, using the current
            // child's height; height 40, padding 8, row 2 gives 112.
            line_height = (child_height + paddingVertical * 2) * line;
        }

        setMeasuredDimension(width, line_height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int width = getMeasuredWidth() - paddingLeft - getPaddingRight();
        int count = getChildCount();

        int line = 1;
        //存放每一行的总宽度
        int line_width = 0;
        //存放每一行的总高度
        int line_height = 0;

        int measure_width = r - l;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int child_width = child.getMeasuredWidth();
            int child_height = child.getMeasuredHeight();

            if (i == 0) {
                line_width += child_width;
            } else {
                line_width += itemSpacing;
                line_width += child_width;
            }

            // A child that overflows starts a new row alone, so the running width restarts at its
            // own width without a leading gap.
            if (line_width > measure_width) {
                line_width = 0;
                line_width += child_width;
                line++;
            }

            line_height = (child_height + paddingVertical * 2) * line;
            //从右向左排列
            int left = 0 + (width - line_width);
            // line_width ends at this child, so the first child of a row sits against the right
            // edge and each later one sits to its left: width 300, spacing 20, labels 120 and 120
            // get left 180 and 40. Row 2 with height 40 and padding 8 spans 64 to 104.
            int top = line_height - child_height - paddingVertical;
            int right = left + child_width;
            int bottom = line_height - paddingVertical;
            View v = getChildAt(i);
            v.layout(left, top, right, bottom);
        }
    }

    /**
     * Replaces the field defaults with 10dp horizontal padding, 4dp vertical padding and 8dp
     * spacing, converted to pixels.
     */
    private void updateSpacing() {
        // Converted with AppState.activity, not this view's own context.
        paddingHorizontal = DeviceInfo.dpToPx(AppState.activity, 10);
        paddingVertical = DeviceInfo.dpToPx(AppState.activity, 4);
        itemSpacing = DeviceInfo.dpToPx(AppState.activity, 8);
    }

    //----------- 自定义的数据接口 ---------------
    public interface OnLabelClickListener {
        /**
         * index is the label's position among the labels actually added; view is the tapped label.
         */
        void onLabelClick(int index, ColorTextView view);
    }
}
