/*
 * Full-screen dialog fragment that lists coupons and hands the tapped coupon to the caller.
 * showDialog stores the coupon list in a static field before showing, and onCreateView reads that
 * field to fill the adapter, so the list must be set before the view is built. Tapping a coupon
 * dismisses the dialog first and then calls the selection listener. Dismissing by any route clears
 * the static list.
 */
package com.beltavik.miliaoliao.module.couponuse;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.payment.data.CouponItem;

import java.util.List;

import tools.utils.Logger;

/**
 * 优惠券选择对话框
 */
public class CouponUseDialog extends DialogFragment implements View.OnClickListener {

  /**
   * Static, so it is shared by every instance. showDialog sets it and onDismiss sets it back to
   * null.
   */
  private static List<CouponItem> coupons;
  /**
   * Not used as the context for the layout manager or the adapter; those take getActivity(),
   * because the adapter constructor calls getSystemService on its context.
   */
  private static Activity hostActivity;
  private RecyclerView recyclerView;
  private CouponUseAdapter adapter;

  /**
   * Set only by showDialog. When it is null, a coupon tap still dismisses the dialog but reports
   * nothing.
   */
  private OnCouponSelectedListener selectListener;

  /**
   * Shows the coupons on activity; the one the user picks goes to listener.
   */
  public static CouponUseDialog showDialog(Activity activity, List<CouponItem> items, OnCouponSelectedListener listener) {
    hostActivity = activity;
    coupons = items;
    CouponUseDialog dialog = new CouponUseDialog();
    dialog.selectListener = listener;
    // The show is committed through the activity's fragment manager under the tag
    // "CouponUseDialog"; onCreateView runs later and reads the coupons stored above.
    dialog.show(hostActivity.getFragmentManager(), "CouponUseDialog");
    return dialog;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A no-title full-screen theme makes the dialog cover the whole window.
    setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//去掉背景色
    // A dim amount of 0 keeps the activity behind from being darkened.
    getDialog().getWindow().setDimAmount(0);


    View contentView = inflater.inflate(R.layout.coupon_use_dialog, container);
    contentView.findViewById(R.id.titlebar_left_btn).setOnClickListener(this);
    ((TextView) contentView.findViewById(R.id.titlebar_title)).setText("可使用优惠券");

    recyclerView = (RecyclerView) contentView.findViewById(R.id.recy_coupon_use);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setHasFixedSize(true);

    adapter = new CouponUseAdapter(new CouponSelectListener(), getActivity());
    recyclerView.setAdapter(adapter);


    // For a null or empty list the adapter is left without items, and the list shows nothing.
    if (coupons != null && coupons.size() > 0) {
      adapter.setItems(coupons);
    }
    return contentView;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.titlebar_left_btn:
        dismiss();
        break;
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Clears the shared list before the framework dismissal runs, so a later dialog cannot show
    // stale coupons.
    coupons = null;
    super.onDismiss(dialog);
  }

  private class CouponSelectListener implements CouponUseAdapter.OnCouponClickListener {

    @Override
    public void onCouponClick(CouponItem data) {
      // Dismisses before notifying, so the dialog is already closing when the caller receives the
      // coupon.
      dismiss();
      if (selectListener != null) {
        selectListener.onCouponSelected(data);
        Logger.logTagged("CouponUseDialog","data" + data.getAmount());
      }
    }
  }

  /**
   * 优惠券选中回调
   */
  public interface OnCouponSelectedListener {
    void onCouponSelected(CouponItem item);
  }
}
