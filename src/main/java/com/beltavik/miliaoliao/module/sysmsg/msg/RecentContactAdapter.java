/*
 * List adapter that shows a copy of the recent-contact records, one row per record, and forwards
 * row clicks and long presses to a ContactActionListener. setItems replaces the copy and notifies
 * the list. getView reuses rows through a view holder kept in the row's tag and binds the avatar,
 * name, body, unread dot, time and divider from the record. Records that have neither receiverId
 * nor senderId are filled from the message controller's snapshot for their session before binding.
 */
package com.beltavik.miliaoliao.module.sysmsg.msg;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;

import components.im.immanage.ImManager;
import components.im.msg.MessageRecord;
import components.im.msg.MessageSnapshot;
import components.im.msg.MessageUtils;
import components.net.network.VolleyManager;

import java.util.ArrayList;
import java.util.List;

import widget.RoundNetworkImageView;

/**
 * The adapter for the recent message list
 *
 */


public class RecentContactAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Package-visible so the row click listeners can look up the record by position. This class
     * changes it only through setItems, which copies the incoming list.
     */
    List<MessageRecord> items;

    /**
     * May be null, in which case the row listeners drop clicks.
     */
    ContactActionListener listener;

    private Context context;



    public void setListener(ContactActionListener listener) {
        this.listener = listener;
    }

    public RecentContactAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList<MessageRecord>();
        this.context = context;
    }

    /**
     * Copies into the existing list instead of keeping the caller's reference, so later changes to
     * the argument do not show. A null argument empties the list. synchronized guards only this
     * method, not the reads in getView.
     */
    public synchronized void setItems(List<MessageRecord> items) {

        if (this.items == null) {
            this.items = new ArrayList<MessageRecord>();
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
        // Zero for a null or empty list. The ListView adds the header row, so it is not counted
        // here.
        return (items == null || items.size() <= 0) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return (items == null) ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change after setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RecentContactViewHolder holder = null;
        // A null convertView gets a fresh row with a holder stored in its tag; a recycled view
        // reuses the holder from its tag.
        if (convertView == null) {

            if (inflater != null) {
                // Inflate the view ui and bind the holder
                convertView = inflater.inflate(R.layout.recent_contact_adapter_item, parent, false);
            }
            if (convertView != null) {
                holder = new RecentContactViewHolder();
                holder.rootLayout = convertView.findViewById(R.id.rl_id_item_layout);
                holder.headImage = (RoundNetworkImageView) convertView.findViewById(R.id.iv_id_item_head);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_id_item_name);
                holder.infoText = (TextView) convertView.findViewById(R.id.tv_id_item_info);
                holder.msgDot = convertView.findViewById(R.id.iv_id_item_msg);
                holder.timeText = (TextView) convertView.findViewById(R.id.tv_id_sys_item_time);
                holder.divider = convertView.findViewById(R.id.tv_id_item_line);

                convertView.setTag(holder);
            }
        } else {
            holder = (RecentContactViewHolder) convertView.getTag();

        }
        if (holder != null) {
            // Any exception while binding, such as a position beyond the list, is printed, and the
            // row is returned partly bound.
            try {
                // Get the data and bind to the holder
                MessageRecord item = items.get(position);
                if (item != null) {
                    // Set the click listener
                    if (holder.rootLayout != null) {
                        // New listeners are attached on every bind, because a recycled row may now
                        // show a different position. Each listener captures the position, not the
                        // record.
                        holder.rootLayout.setOnClickListener(new ContactClickListener(this, position));
                        holder.rootLayout.setOnLongClickListener(new ContactLongClickListener(this, position));
                    }
                    // Fills the missing fields from the snapshot and writes them back into the
                    // record, so later binds skip the lookup. The snapshot's content becomes
                    // receiverId and its senderId becomes senderId.
                    if (TextUtils.isEmpty(item.receiverId) && TextUtils.isEmpty(item.senderId)) {
                        MessageSnapshot ms = ImManager.getInstance().getMsgController().getSnapshot(item.sessionId);
                        if (ms != null) {
                            item.receiverId = ms.content;
                            item.senderId = ms.senderId;
                        }
                    }

                    // Bind the head icon
                    if (holder.headImage != null) {
                        String imageUrl = holder.headImage.getImageUrl();
                        holder.headImage.setRoundImageFlag(true);
                        holder.headImage.setDefaultImageResId(R.mipmap.default_face);
                        if (!TextUtils.isEmpty(item.receiverId)) {
                            // receiverId is used as the image URL. The load restarts only when it
                            // differs from the view's current URL; an empty value resets the URL
                            // to empty, leaving the default face resource set above.
                            if (!isSameUrl(imageUrl, item.receiverId)) {
                                holder.headImage.setImageUrl("", VolleyManager.getInstance().getDiskCacheQueue());
                                holder.headImage.setImageUrl(item.receiverId, VolleyManager.getInstance()
                                        .getDiskCacheQueue());
                            }
                        } else {
                            holder.headImage.setImageUrl("", VolleyManager.getInstance()
                                    .getDiskCacheQueue());
                        }

                    }
                    // bind head name
                    if (holder.nameText != null) {
                        if (TextUtils.isEmpty(item.senderId)) {
                            holder.nameText.setText("");
                        } else {
                            holder.nameText.setText(item.senderId);
                        }
                    }

                    // bind info
                    if (holder.infoText != null) {
                        String tamp = item.body;
                        if (TextUtils.isEmpty(tamp)) {
                            // An empty or null body shows the fixed fallback text.
                            tamp = "\u672A\u77E5";
                        }
                        holder.infoText.setText(tamp);
                    }

                    // bind new msg flag
                    if (holder.msgDot != null) {
                        // A status above 0 shows the dot; zero or a negative value removes it from
                        // the layout (GONE).
                        if (item.status > 0) {
                            holder.msgDot.setVisibility(View.VISIBLE);
                        } else {
                            holder.msgDot.setVisibility(View.GONE);
                        }
                    }

                    // bind time
                    if (holder.timeText != null) {

                        String tamp = MessageUtils.formatTime(item.timestamp);
                        tamp = TextUtils.isEmpty(tamp) ? "" : tamp;
                        holder.timeText.setText(tamp);
                    }
                    if (holder.divider != null) {
                        // The last row hides its divider. With 3 items, position 2 gives 2 + 1 ==
                        // 3 and hides it, while positions 0 and 1 show it.
                        if (position + 1 == items.size()) {
                            holder.divider.setVisibility(View.GONE);
                        } else {
                            holder.divider.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return convertView;
    }

    private boolean isSameUrl(String url1, String url2) {
        boolean isSame = false;
        // Two empty or null values count as different, so an empty current URL never matches. Only
        // equal non-empty strings return true.
        if (!TextUtils.isEmpty(url1) && !TextUtils.isEmpty(url2)) {
            isSame = url1.equals(url2);
        }
        return isSame;
    }

    private static class RecentContactViewHolder {
        public View rootLayout;
        public RoundNetworkImageView headImage;
        public TextView nameText;
        public TextView infoText;
        public TextView timeText;
        public View msgDot;
        public View divider;
    }

    /**
     * The listener for the item click message
     */
    public interface ContactActionListener {
        public void onItemClick(int position, MessageRecord item);

        public void onItemLongClick(int position, MessageRecord item);
    }
}
