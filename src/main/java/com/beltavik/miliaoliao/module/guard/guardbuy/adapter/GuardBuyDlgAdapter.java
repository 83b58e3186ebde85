/*
 * Fills the purchase dialog's list with guard options, each row showing an icon, title,
 * description, price and a pay button, using the dialog's own row layout. setItems replaces the
 * adapter's private copy of the items and refreshes the view. getView builds a new row or reuses
 * an old one and binds one GuardBuyItemData to it. Each pay button gets a
 * GuardBuyDlgItemClickListener that reads itemClickListener only when tapped, so a listener set
 * later still applies to rows already shown.
 */
package com.beltavik.miliaoliao.module.guard.guardbuy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.guard.guardbuy.data.GuardBuyItemData;

import java.util.ArrayList;
import java.util.List;

public class GuardBuyDlgAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<GuardBuyItemData> items;
    /**
     * Package-private so GuardBuyDlgItemClickListener can read it; while it is null, taps do
     * nothing.
     */
    GuardBuyDlgAdapterItemListener itemClickListener;

    /**
     * 设置监听
     *
     * @param itemClickListener
     */
    public void setItemClickListener(GuardBuyDlgAdapterItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public GuardBuyDlgAdapter(Context c) {
        this.inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = new ArrayList<>();
        this.context = c;
    }

    /**
     * 初始化数据
     *
     * @param items
     */
    public void setItems(List<GuardBuyItemData> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        // The caller's list is copied, not kept, so changing it later does not change the rows;
        // passing null leaves the adapter empty but still refreshes the view.
        this.items.clear();
        if (items == null) {
            this.notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Returns 0 for an empty list as well as a missing one.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // get is called without a range check, so a position outside the list throws
        // IndexOutOfBoundsException.
        return items != null ? items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View contentView, ViewGroup viewGroup) {
        GuardBuyDlgItemViewHolder viewHolder = null;
        // With no row to recycle, a new one is inflated and its child views are cached in a holder
        // stored as the tag; recycled rows read that holder back.
        if (contentView == null) {
            if (this.inflater != null) {
                contentView = this.inflater.inflate(R.layout.guard_buy_dlg_adapter_item, viewGroup, false);
            }
            if (contentView != null) {
                viewHolder = new GuardBuyDlgItemViewHolder();
                viewHolder.icon = (ImageView) contentView.findViewById(R.id.iv_photo);
                viewHolder.title = (TextView) contentView.findViewById(R.id.tv_id_title);
                viewHolder.content = (TextView) contentView.findViewById(R.id.tv_id_content);
                viewHolder.price = (TextView) contentView.findViewById(R.id.tv_id_price);
                viewHolder.payButton = (TextView) contentView.findViewById(R.id.tv_id_pay);
                contentView.setTag(viewHolder);
            }
        } else {
            viewHolder = (GuardBuyDlgItemViewHolder) contentView.getTag();
        }
        if (viewHolder != null) {
            // An exception while binding is caught and printed, and any views not yet set on a
            // recycled row keep the previous row's content.
            try {
                GuardBuyItemData data = items.get(i);
                if (data != null) {
                    if (viewHolder.icon != null) {
                        // Glide shows the default face image while loading and center-crops the
                        // bitmap into the icon.
                        com.bumptech.glide.Glide.with(context).load(data.getIcon()).asBitmap().centerCrop().placeholder(R.mipmap.default_face).into(viewHolder.icon);
                    }
                    if (viewHolder.title != null) {
                        viewHolder.title.setText(data.getTitle());
                    }
                    if (viewHolder.content != null) {
                        viewHolder.content.setText(data.getDescription());
                    }
                    if (viewHolder.price != null) {
                        // The currency sign is put before the amount, so a money value of 30 shows
                        // as ¥30.
                        viewHolder.price.setText("¥" + data.getMoney());
                    }
                    if (viewHolder.payButton != null) {
                        viewHolder.payButton.setText(data.getButtonName());
                        // A new listener is attached on every bind so that a recycled button
                        // always refers to this row's data.
                        viewHolder.payButton.setOnClickListener(new GuardBuyDlgItemClickListener(this, data));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return contentView;
    }

    private static class GuardBuyDlgItemViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView content;
        public TextView price;
        public TextView payButton;
    }

    /**
     * Receives the row data when a pay button in the dialog list is tapped.
     */
    public interface GuardBuyDlgAdapterItemListener {
        void onItemClick(int index, GuardBuyItemData data);
    }
}
