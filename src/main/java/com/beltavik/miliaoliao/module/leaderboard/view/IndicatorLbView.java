/*
 * Tab strip for a ViewPager. init centers a horizontal container and reads text colours and size
 * from the IndicatorView attributes. setIndicatorViewParams builds one fixed-size tab per label
 * and installs a page-change listener. A tab click moves the pager, and the pager's page change
 * updates currentIndex, recolours the tabs through highlightTab and notifies the optional
 * PagerChangeCallback. highlightTab handles only indices 0 and 1 and reads both tabs, so tab
 * states change only when there are at least two labels.
 */
package com.beltavik.miliaoliao.module.leaderboard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;

import java.util.ArrayList;
import java.util.List;

import tools.utils.DeviceInfo;

public class IndicatorLbView extends RelativeLayout {

    private LinearLayout tabContainer;
    private List<TextView> tabViews;
    /**
     * Package-private so IndicatorTabClickListener can move the pager; it stays null until
     * setIndicatorViewParams gets a non-empty list.
     */
    ViewPager viewPager = null;

    private Context context;
    private int count;
    private int normalTextColor;
    private int selectedTextColor;
    private float textSize;

    /**
     * Package-private so IndicatorPageChangeListener can update it on every page selection.
     */
    int currentIndex = 0;

    public IndicatorLbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IndicatorLbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        tabContainer = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL);
        tabContainer.setLayoutParams(params);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);

        // 读取 IndicatorView 的自定义属性：0 普通文字颜色，1 选中文字颜色，2 文字大小
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView);
        if (a != null) {

            // A missing size gives 0, which createTabs treats as keeping the TextView default;
            // missing colours fall back to black.
            textSize = a.getDimension(2, 0);
            normalTextColor = a.getColor(0, Color.BLACK);
            selectedTextColor = a.getColor(1, Color.BLACK);
            a.recycle();
        }
        addView(tabContainer);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public int getIndex() {
        return currentIndex;
    }

    public void setIndex(int index) {
        // count stays 0 until setIndicatorViewParams runs, so before then no index above 0 is
        // accepted.
        if (index <= count) {
            currentIndex = index;
            if (null != viewPager) {
                // Without a pager only currentIndex changes; createTabs later highlights that
                // index.
                viewPager.setCurrentItem(index);
            }
        }
    }

    /**
     * @param viewPager
     * @param textList
     */
    public void setIndicatorViewParams(ViewPager viewPager, List<String> textList) {
        if (viewPager != null && textList != null) {
            // count is set before the empty check, so an empty list leaves count at 0 and keeps
            // the earlier pager and tabs as they were.
            count = textList.size();
            if (count == 0) {
                return;
            }
            this.viewPager = viewPager;

            // setOnPageChangeListener holds a single listener on the pager, so this replaces any
            // listener set earlier through the same method.
            this.viewPager.setOnPageChangeListener(new IndicatorPageChangeListener(this));

            try {
                createTabs(textList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 切换榜单：更新按钮的选中状态
     * @param index
     * @throws Exception
     */
    void highlightTab(int index) throws Exception {
        if (index == 0) {
            // The selected tab is disabled so it ignores clicks, and the other tab is re-enabled;
            // both branches set the backgrounds of both tabs again.
            tabViews.get(0).setEnabled(false);
            tabViews.get(0).setTextColor(selectedTextColor);
            tabViews.get(1).setTextColor(normalTextColor);
            //魅力榜
            tabViews.get(0).setBackgroundResource(R.drawable.charm_btn_selector);
            tabViews.get(1).setEnabled(true);
            //土豪榜
            tabViews.get(1).setBackgroundResource(R.drawable.richer_btn_selector);
        } else if (1 == index) {
            tabViews.get(1).setEnabled(false);
            tabViews.get(1).setTextColor(selectedTextColor);
            tabViews.get(0).setTextColor(normalTextColor);
            //土豪榜
            tabViews.get(1).setBackgroundResource(R.drawable.richer_btn_selector);
            tabViews.get(0).setEnabled(true);
            //魅力榜
            tabViews.get(0).setBackgroundResource(R.drawable.charm_btn_selector);
        }
    }

    private void createTabs(List<String> textList) throws Exception {
        // Clearing first lets a repeated call rebuild the tabs instead of appending to them.
        tabContainer.removeAllViews();

        // 存储各个 tab 的 TextView
        tabViews = new ArrayList();
        for (int i = 0; i < count; i++) {
            TextView tv = new TextView(context);
            // Each tab is 100 dp by 30 dp, converted to pixels for the device.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DeviceInfo.dpToPx(context, 100.0F), DeviceInfo.dpToPx(context, 30.0F));
            tv.setLayoutParams(lp);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            if (textSize > 0) {
                // textSize is already in pixels from getDimension, so COMPLEX_UNIT_PX keeps it
                // from being scaled a second time.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            tv.setText(textList.get(i) == null ? "" : textList.get(i));
            // Each tab keeps its own position, which its click listener passes to the pager.
            tv.setOnClickListener(new IndicatorTabClickListener(this, i));
            tabViews.add(tv);
            tabContainer.addView(tv);
        }
        // Highlighting currentIndex makes the new tabs match an index set earlier through
        // setIndex.
        highlightTab(currentIndex);
    }

    /**
     * @param callback
     */
    public void setPagerChangeCallBack(PagerChangeCallback callback) {
        pagerChangeCallback = callback;
    }

    /**
     * Notified by IndicatorPageChangeListener after the tabs are highlighted again.
     */
    PagerChangeCallback pagerChangeCallback;

    public interface PagerChangeCallback {
        public void onPageSelected(int index);
    }
}
