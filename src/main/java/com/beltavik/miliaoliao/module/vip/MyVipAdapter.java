/*
 * Adapts a list of VIP price items to list rows, each showing an icon, title, description, price
 * and pay button. setItems replaces the held rows and refreshes the list. getView reuses row views
 * through a tagged ViewHolder and fills them from the item at that position. A tap on a row's pay
 * button goes through PayButtonClickListener to whatever VipPayListener is set at tap time.
 */
package com.beltavik.miliaoliao.module.vip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.vip.data.VipItemData;

import java.util.ArrayList;
import java.util.List;

public class MyVipAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<VipItemData> items;
    private Context context;

    public void setPayListener(VipPayListener payListener) {
        this.payListener = payListener;
    }

    /**
     * Package-visible so PayButtonClickListener can read it when a button is tapped; while it is
     * null, taps do nothing.
     */
    VipPayListener payListener;

    public MyVipAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList<>();
        this.context = context;
    }


    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * do not show until setItems runs again; a null argument leaves zero rows.
     */
    public void setItems(List<VipItemData> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        this.items.clear();
        if (items == null) {
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (items != null) ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A fresh row is inflated and its child views are looked up once and stored as its tag; a
        // recycled row takes its holder back from the tag instead.
        if (convertView == null) {
            if (inflater != null) {
                convertView = inflater.inflate(R.layout.my_vip_list_item, parent, false);
            }

            if (convertView != null) {
                holder = new ViewHolder();

                holder.icon = (ImageView) convertView.findViewById(R.id.iv_photo);
                holder.title = (TextView) convertView.findViewById(R.id.tv_id_title);
                holder.content = (TextView) convertView.findViewById(R.id.tv_id_content);
                holder.price = (TextView) convertView.findViewById(R.id.tv_id_price);
                holder.payButton = (TextView) convertView.findViewById(R.id.tv_id_pay);

                convertView.setTag(holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder != null) {
            try {
                // Exceptions while binding, such as a position past the end of the list, are
                // caught and printed, leaving the row as it was.
                VipItemData data = items.get(position);
                if (data != null) {
                    if (holder.icon != null) {
                        Glide
                                .with(context)
                                .load(data.getIcon())
                                .asBitmap()
                                .centerCrop()
                                .into(holder.icon);
                    }

                    if (holder.title != null) {
                        holder.title.setText(data.getTitle());
                    }

                    if (holder.content != null) {
                        holder.content.setText(data.getDescription());
                    }

                    if (holder.price != null) {
                        // Puts the ¥ sign before the raw amount, so a money value of 30 shows as
                        // ¥30.
                        holder.price.setText("¥" + data.getMoney());
                    }

                    if (holder.payButton != null) {
                        holder.payButton.setText(data.getButtonName());
                        // A new listener on each bind ties the button to this row's current item,
                        // so a recycled row never fires for the item it showed before.
                        holder.payButton.setOnClickListener(new PayButtonClickListener(this, data));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return convertView;
    }

    private static class ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView content;
        public TextView price;
        public TextView payButton;
    }

    public interface VipPayListener {
        void onPayClick(int index, VipItemData data);
    }

}
