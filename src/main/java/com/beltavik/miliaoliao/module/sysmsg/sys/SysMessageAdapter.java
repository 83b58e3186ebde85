/*
 * List adapter for system messages that keeps its own row list, separate from the list object it
 * is given. setMessages clears and refills that list, and appendMessages extends it; both then
 * notify the list view. getView recycles row views through a ViewHolder stored in the view tag,
 * fills in the date and intro text, and attaches a new click listener for each bind. That listener
 * reports the tap to itemClickListener. Exceptions in these methods are caught and printed, so a
 * bad row or list leaves the adapter unchanged instead of crashing the list.
 */
package com.beltavik.miliaoliao.module.sysmsg.sys;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.sysmsg.data.SysMessageData;

import java.util.ArrayList;
import java.util.List;

public class SysMessageAdapter extends BaseAdapter {
    /**
     * Cached child views of one row, stored as the row's tag so findViewById runs only when a row
     * is inflated.
     */
    static class ViewHolder {
        public TextView dateView;
        public RelativeLayout dataLayout;
        public TextView infoView;
    }

    public interface ItemClickListener {
        void onItemClick(int i, SysMessageData sysMessageData);
    }

    private Context context;
    private LayoutInflater inflater;
    private List<SysMessageData> messages = new ArrayList<SysMessageData>();
    /**
     * Package-private so AdapterItemClickListener can read it when a row is tapped; it may stay
     * null, and taps are then ignored.
     */
    ItemClickListener itemClickListener;

    public SysMessageAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not shown until one of these methods runs again.
     */
    public void setMessages(List<SysMessageData> newMessages) {
        try {
            messages.clear();
            messages.addAll(newMessages);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void appendMessages(List<SysMessageData> moreMessages) {
        try {
            messages.addAll(moreMessages);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return messages != null ? messages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; items carry no stable id here.
        return (long) position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View rowView = view;
        ViewHolder viewHolder = null;
        try {
            SysMessageData data = messages.get(position);
            // A recycled view is reused only if its tag is a ViewHolder; any other view is
            // replaced by a freshly inflated row.
            if (rowView != null && rowView.getTag() instanceof ViewHolder) {
                viewHolder = (ViewHolder) rowView.getTag();
            } else if (inflater != null) {
                rowView = inflater.inflate(R.layout.sys_message_adapter_item, viewGroup, false);
                if (rowView != null) {
                    viewHolder = new ViewHolder();
                    viewHolder.dataLayout = (RelativeLayout) rowView.findViewById(R.id.rl_id_sys_message_adapter_item_data_layout);
                    viewHolder.dateView = (TextView) rowView.findViewById(R.id.tv_id_sys_message_adapter_item_date);
                    viewHolder.infoView = (TextView) rowView.findViewById(R.id.tv_id_sys_message_adapter_item_info);
                    rowView.setTag(viewHolder);
                }
            }
            if (!(viewHolder == null || data == null)) {
                if (viewHolder.dataLayout != null) {
                    // A new listener is made on each bind so the captured position and data match
                    // the row's current content after recycling.
                    viewHolder.dataLayout.setOnClickListener(new AdapterItemClickListener(this, data, position));
                }
                if (viewHolder.dateView != null) {
                    // Recycled rows keep their old text, so an empty string is set whenever there
                    // is no date or intro; otherwise a reused row would show another message's
                    // values.
                    if (!TextUtils.isEmpty(data.getCreateDate())) {
                        viewHolder.dateView.setText(data.getCreateDate());
                    } else {
                        viewHolder.dateView.setText("");
                    }
                }
                if (viewHolder.infoView != null) {
                    if (data.getIntro() != null) {
                        viewHolder.infoView.setText(data.getIntro());
                    } else {
                        viewHolder.infoView.setText("");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // May be null if inflation failed or an exception was thrown before a view was created.
        return rowView;
    }
}
