/*
 * LinearLayout that shows one fixed-size TextView per daily reward label and marks the first
 * signDay of them with the signed background. setData rebuilds all child views from a list and
 * records them. setBgDrawable only changes the backgrounds of the recorded views, so it has no
 * effect until setData has run. Both methods catch and print any exception.
 */
package com.beltavik.miliaoliao.module.dailytask;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;

import java.util.ArrayList;
import java.util.List;

import tools.utils.DeviceInfo;

/**
 * 每日签到积分View
 */
public class DailyIntegralView extends LinearLayout {
  /**
   * Holds the same TextViews that setData added as children, in the same order. It is created on
   * the first setData call.
   */
  private List<TextView> itemViews;
  private int itemWidth;
  private int itemHeight;
  private int itemMargin;
  private Context context;

  public DailyIntegralView(Context context) {
    super(context);
    this.context = context;
    initSizes(context);
  }

  public DailyIntegralView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initSizes(context);
  }

  /**
   * Converts to pixels once: 32dp square items with a 12dp left margin each.
   */
  private void initSizes(Context context) {
    itemHeight = DeviceInfo.dpToPx(context, 32.0F);
    itemWidth = DeviceInfo.dpToPx(context, 32.0F);
    itemMargin = DeviceInfo.dpToPx(context, 12.0F);
  }

  /**
   * 设置数据
   *
   * @param data 显示数据
   */
  public void setData(List<String> data, int sign_day) {
    try {
      if (itemViews == null)
        itemViews = new ArrayList<>();
      // Both the record and the children are cleared, so repeated calls replace items instead of
      // adding to them.
      itemViews.clear();
      removeAllViews();
      if (data != null && data.size() > 0) {
        for (int i = 0; i < data.size(); i++) {
          TextView textView = new TextView(context);
          LayoutParams lp = new LinearLayout.LayoutParams(
            itemWidth, itemHeight);
          lp.gravity = Gravity.CENTER;
          // Every item gets the left margin, the first one included, so the row starts 12dp in.
          lp.leftMargin = itemMargin;
          textView.setGravity(Gravity.CENTER);
          textView.setTextColor(context.getResources().getColor(R.color.color_text_white));
          textView.setTextSize(13);
          setItemBackground(sign_day, i, textView);
          textView.setLayoutParams(lp);
          textView.setText(data.get(i));

          addView(textView);
          itemViews.add(textView);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 动态设置背景颜色
   *
   * @param signDay 签到的天数
   */
  public void setBgDrawable(int signDay) {
    try {
      if (itemViews != null && itemViews.size() > 0) {
        for (int i = 0; i < itemViews.size(); i++) {
          setItemBackground(signDay, i, itemViews.get(i));
        }

      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void setItemBackground(int signDay, int i, TextView textView) {
    // With signDay 3, indexes 0 to 2 satisfy i+1 <= 3 and get the signed background, while index 3
    // and later get the unsigned one. With signDay 0 or less, every item is unsigned.
    if (signDay > 0  && (i+1) <= signDay) {
      textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.daily_task_circle_has_sign_bg));
    } else {
      textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.daily_task_circle_no_sign_bg));
    }
  }

}
