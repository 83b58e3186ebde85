/*
 * Backs a list of business messages. Rows come from a private list that setItems replaces and
 * appendItems extends, and each call is followed by notifyDataSetChanged. getView reuses row views
 * through a ViewHolder kept in the view tag, fills in the date and intro text, and binds a fresh
 * ItemClickListener to each row. That listener reads itemClickListener when the row is clicked and
 * passes the row's position and data to whatever setOnItemClickListener registered.
 */
package com.beltavik.miliaoliao.module.sysmsg.business;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.sysmsg.data.BusMessageData;

import java.util.ArrayList;
import java.util.List;

/**
 *商务消息界面:FooterListView;
 */
public class BusMessageAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The adapter keeps its own list: setItems and appendItems copy the given references into it,
     * so later changes to the caller's list do not show until one of them is called again.
     */
    private List<BusMessageData> items = new ArrayList<>();
    /**
     * Package-private so ItemClickListener can read it when a row is clicked; a listener set after
     * rows were bound still receives their clicks.
     */
    OnItemClickListener itemClickListener;

    public BusMessageAdapter(Context mContext) {

        inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }


    public static interface OnItemClickListener {
        void onItemClick(int position, BusMessageData msgData);
    }

    public void setOnItemClickListener(OnItemClickListener lsn) {
        this.itemClickListener = lsn;
    }

    public void setItems(List<BusMessageData> items) {
        try {
            // The list is cleared before the copy, so a null argument, which makes addAll throw,
            // leaves it empty; the exception is caught and printed.
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void appendItems(List<BusMessageData> items) {
        try {
            // A null argument throws inside addAll and is caught, leaving the existing rows
            // untouched.
            this.items.addAll(items);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A ViewHolder keeps references to children views to avoid unneccessary calls
        View resultView = convertView;
        ViewHolder holder = null;
        BusMessageData msgData = null;
        try {
            // Fetched first, so an out-of-range position throws before any view work, and the
            // catch then returns convertView unchanged.
            msgData = items.get(position);
            // First let's verify the convertView is not null
            if (resultView != null && resultView.getTag() instanceof ViewHolder) {
                // This is a re-use!
                holder = (ViewHolder) resultView.getTag();
            } else if (inflater != null) {
                // Passing the parent with attach set to false gives the row the parent's layout
                // parameters while the list view adds the row itself.
                resultView = inflater.inflate(R.layout.bus_message_adapter_item, parent, false);
                if (resultView != null) {
                    // Now we can fill the layout with the right values
                    holder = new ViewHolder();
                    holder.itemLayout = (RelativeLayout) resultView.findViewById(R.id.rl_id_sys_message_adapter_item_data_layout);
                    holder.dateView = (TextView) resultView.findViewById(R.id.tv_id_sys_message_adapter_item_date);
                    holder.infoView = (TextView) resultView.findViewById(R.id.tv_id_sys_message_adapter_item_info);
                    resultView.setTag(holder);
                }
            }

            if (holder != null && msgData != null) {
                if (holder.itemLayout != null) {
                    // A new listener is built on every bind because row views are recycled; it
                    // captures the current position and data, so a reused row reports the item it
                    // now shows.
                    holder.itemLayout.setOnClickListener(new ItemClickListener(this,msgData,position));
                }

                if (holder.dateView != null) {
                    if (!TextUtils.isEmpty(msgData.getCreateDate())) {
                        holder.dateView.setText(msgData.getCreateDate());
                    } else {
                        // Cleared explicitly so a recycled row does not keep the previous item's
                        // date.
                        holder.dateView.setText("");
                    }
                }

                if (holder.infoView != null) {
                    if (msgData.getIntro() != null) {
                        holder.infoView.setText(msgData.getIntro());
                    } else {
                        holder.infoView.setText("");
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultView;
    }

    static class ViewHolder {
        public TextView dateView;
        public TextView infoView;
        public RelativeLayout itemLayout;
    }

}
