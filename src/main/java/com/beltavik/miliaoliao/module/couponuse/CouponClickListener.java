/*
 * Forwards a click on one coupon row to the adapter's click listener, passing the coupon this
 * listener was built with, and does nothing when the adapter has no listener.
 */
package com.beltavik.miliaoliao.module.couponuse;

import android.view.View;

import com.beltavik.miliaoliao.module.payment.data.CouponItem;

class CouponClickListener implements View.OnClickListener {

  final CouponUseAdapter adapter;
  final CouponItem item;

  CouponClickListener(CouponUseAdapter a, CouponItem item) {
    this.adapter = a;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    if (adapter.clickListener != null) {
      adapter.clickListener.onCouponClick(item);
    }
  }
}
