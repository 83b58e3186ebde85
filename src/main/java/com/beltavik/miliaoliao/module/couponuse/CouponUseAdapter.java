/*
 * Binds a list of coupons into RecyclerView rows. For each row it picks a background image and
 * money text size by amount, then fills in the name, the minimum-spend rule and the end time. Row
 * clicks go through CouponClickListener to the OnCouponClickListener given at construction.
 * setItems replaces the held list and triggers a full rebind. Each view holder records the content
 * layout's margins once, so that onBindViewHolder can restore them before it may override the last
 * row's margins.
 */
package com.beltavik.miliaoliao.module.couponuse;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.payment.data.CouponItem;

import java.util.ArrayList;
import java.util.List;

import tools.utils.DeviceInfo;
import tools.utils.ViewUtils;

public class CouponUseAdapter extends RecyclerView.Adapter<CouponUseAdapter.CouponViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Never null. setItems copies the given elements into this list, so later changes to the
     * caller's list are not seen until setItems is called again.
     */
    private List<CouponItem> items = new ArrayList<>();

    /**
     * Package-private so CouponClickListener can read it at click time; when null, row clicks are
     * ignored.
     */
    OnCouponClickListener clickListener;

    interface OnCouponClickListener {
        void onCouponClick(CouponItem data);
    }

    public CouponUseAdapter(OnCouponClickListener listener, Context context) {
        clickListener = listener;
        this.context = context;
        // The inflater comes from the given context's system service, so the context must be
        // non-null here.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.coupon_use_item, parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {

        if(items == null || items.size() < 0){
            return ;
        }

        CouponItem item = items.get(position);
        if(item == null){
            return ;
        }

        if (holder.contentLayout != null) {
            // The size is reset to 75 on every bind because holders are recycled; without this, a
            // row that last showed an amount of 100 or more would keep size 70.
            if(holder.moneyText != null){
                holder.moneyText.setTextSize(75);
            }
           // The amount picks the background. An amount of 49 gives blue-green, 50 through 99
           // gives red-purple, and 100 or more gives red-yellow with the smaller text size.
           if(item.getAmount() < 50){
               Glide.with(context).load(Integer.valueOf(R.mipmap.coupon_blue_green_bg)).into(holder.bgImage);
            }else if (item.getAmount() > 49 && item.getAmount() < 100){
               Glide.with(context).load(Integer.valueOf(R.mipmap.coupon_red_purple_bg)).into(holder.bgImage);
            }else if(item.getAmount()>99){
                if(holder.moneyText != null){
                    holder.moneyText.setTextSize(70);
                }
               Glide.with(context).load(Integer.valueOf(R.mipmap.coupon_red_yellow_bg)).into(holder.bgImage);
           }
        }

        if (holder.moneyText != null) {
            // Appending an empty string turns the amount into its text form before it is shown.
            holder.moneyText.setText(item.getAmount() + "");
        }

        if(holder.nameText != null){
            holder.nameText.setText(item.getName());
        }

        if(holder.ruleText != null){
            // Shows the minimum spend; for example, a use amount of 100 yields "满100使用".
            holder.ruleText.setText("满" + item.getUseAmount() + "使用");
        }

        if(holder.periodText != null){
            holder.periodText.setText(item.getEndtime());
        }

        if (holder.contentLayout != null) {
            // A new listener is made on each bind so that a recycled row reports the coupon it
            // currently shows, not one bound earlier.
            holder.contentLayout.setOnClickListener(new CouponClickListener(this, item));

            // The layout's own margins are restored first, because a recycled holder that was last
            // bound as the final row would otherwise keep the 25dp override.
            ViewUtils.setMargins2(holder.contentLayout, holder.marginLeft, holder.marginTop,
                    holder.marginRight, holder.marginBottom);

            // With 5 coupons, only position 4 gets zero side margins and 25dp top and bottom. With
            // 3 or fewer coupons, every row keeps the layout margins.
            if(items.size() > 3){//优惠券超过3条时，调整最后一条的边距
                if (position == items.size() -1){
                    ViewUtils.setMargins2(holder.contentLayout,0, DeviceInfo.dpToPx(context,25.0F),0,
                            DeviceInfo.dpToPx(context,25.0F));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<CouponItem> list) {
        // A null or empty list leaves the adapter empty, and notifyDataSetChanged runs in every
        // case.
        try {
            items.clear();
            if(list != null && list.size() > 0){
                items.addAll(list);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each view field is null when the inflated layout lacks that id; onBindViewHolder checks most
     * of them before use.
     */
    class CouponViewHolder extends RecyclerView.ViewHolder {

        FrameLayout contentLayout;
        ImageView bgImage;
        TextView moneyText;
        TextView nameText;
        TextView ruleText;
        TextView periodText;
        int marginLeft;
        int marginTop;
        int marginRight;
        int marginBottom;

        public CouponViewHolder(View view) {
            super(view);

            contentLayout = (FrameLayout) view.findViewById(R.id.ll_coupon_content);
            bgImage = (ImageView)view.findViewById(R.id.iv_coupon_content);
            moneyText = (TextView)view.findViewById(R.id.coupon_money);
            nameText = (TextView)view.findViewById(R.id.coupon_name);
            ruleText = (TextView)view.findViewById(R.id.coupon_use_rule);
            periodText = (TextView)view.findViewById(R.id.coupon_period_time);

            // The four margins stay 0 when the content layout is missing or its params carry no
            // margins.
            if (contentLayout != null && contentLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
                marginLeft = lp.leftMargin;
                marginTop = lp.topMargin;
                marginRight = lp.rightMargin;
                marginBottom = lp.bottomMargin;
            }
        }
    }
}
