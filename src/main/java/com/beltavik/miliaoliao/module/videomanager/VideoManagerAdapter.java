/*
 * Grid adapter for the user's videos, showing a thumbnail, an optional verify tip and, in edit
 * mode, a delete button for each item. allItems is the displayed list. verifiedItems is rebuilt
 * from allItems on every load and holds the items with non-empty verify text in reverse order.
 * Entering edit mode takes those items out of the display, so no delete button is shown for them;
 * leaving edit mode puts them back ahead of the rest. Clicks reach the listener's item or delete
 * callbacks through small listener objects created at each bind.
 */
package com.beltavik.miliaoliao.module.videomanager;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.videomanager.data.VideoManagerItemData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoManagerAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<VideoManagerItemData> allItems = new ArrayList<>();
    private List<VideoManagerItemData> verifiedItems = new ArrayList<>();
    private boolean editMode = false;
    /**
     * Package-visible so the click listener classes can read it; while it is null, clicks do
     * nothing.
     */
    ItemActionListener itemListener;

    public void setItemListener(ItemActionListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Replaces the whole list; null or empty input leaves it empty. Exceptions are logged, not
     * thrown.
     */
    public void setItems(List<VideoManagerItemData> items) {
        try {
            allItems.clear();
            if (items != null && items.size() > 0) {
                allItems.addAll(items);
            }
            filterVerifiedItems();
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addItems(List<VideoManagerItemData> videoItemList) {
        try {
            // Null or empty pages change nothing. In edit mode the hidden verified items are
            // restored first, so the filter below sees the full list including the new page. They
            // are then hidden again.
            if (videoItemList != null && videoItemList.size() > 0) {
                if (editMode)
                    restoreItems();
                allItems.addAll(videoItemList);
                filterVerifiedItems();
                if (editMode)
                    removeVerifiedItems();
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears verifiedItems and rebuilds it, so repeated calls never duplicate entries.
     */
    private void filterVerifiedItems() {
        verifiedItems.clear();
        if (allItems.size() > 0) {
            for (int i = 0; i < allItems.size(); i++) {
                final VideoManagerItemData item = allItems.get(i);
                if (!TextUtils.isEmpty(item.getVerifyText())) {
                    verifiedItems.add(item);
                }
            }

            if (verifiedItems.size() > 0) {
                // Reversed so that restoreItems, which appends them to a reversed allItems and
                // reverses back, puts them at the front in their original order.
                Collections.reverse(verifiedItems);
            }
        }
    }

    /**
     * Example with * marking verified items: allItems was [A*, B, C*, D], so verifiedItems is [C*,
     * A*] and edit mode shows [B, D]. Reversing gives [D, B], appending gives [D, B, C*, A*], and
     * reversing again gives [A*, C*, B, D].
     */
    private void restoreItems() {
        try {
            if (verifiedItems.size() > 0) {
                if (allItems.size() > 0)
                    Collections.reverse(allItems);
                allItems.addAll(verifiedItems);
                Collections.reverse(allItems);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every element equal to an entry of verifiedItems; nothing happens when either list
     * is empty.
     */
    private void removeVerifiedItems() {
        if (allItems.size() > 0 && verifiedItems.size() > 0)
            allItems.removeAll(verifiedItems);
    }

    /**
     * The position is the one captured when the row was bound and indexes allItems as currently
     * shown. Negative values are ignored; an out-of-range value throws inside the try and is
     * logged.
     */
    public void removeItem(int position) {
        try {
            if (allItems != null && position > -1) {
                allItems.remove(position);
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Verified items are hidden before notifying, so the redraw shows only rows that get delete
     * buttons.
     */
    public void enterEditMode() {
        editMode = true;
        removeVerifiedItems();
        notifyDataSetChanged();
    }

    public void exitEditMode() {
        editMode = false;
        restoreItems();
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public int getCount() {
        return allItems.size();
    }

    @Override
    public Object getItem(int position) {
        return allItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when an item is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        try {
            // The inflater is created lazily from the first parent's context and reused after
            // that.
            if (inflater == null)
                inflater = LayoutInflater.from(parent.getContext());
            ViewHolder holder = null;
            // Recycled views reuse the holder stored in their tag instead of repeating the view
            // lookups.
            if (convertView == null) {
                view = inflater.inflate(R.layout.videomanager_item, parent, false);
                holder = new ViewHolder();
                holder.content = (FrameLayout) view.findViewById(R.id.fr_content);
                holder.thumbnail = (ImageView) view.findViewById(R.id.iv_video_manager_item);
                holder.deleteButton = (ImageView) view.findViewById(R.id.iv_video_manager_del);
                holder.verifyTip = (TextView) view.findViewById(R.id.tv_verify_tip);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            if (holder != null) {
                final VideoManagerItemData item = this.allItems.get(position);
                if (holder.thumbnail != null) {
                    Glide.with(parent.getContext()).load(item.getVideoPhoto())
                            .centerCrop()
                            .into(holder.thumbnail);
                    // Listeners are recreated on every bind, so a recycled row never reports the
                    // item it showed before.
                    holder.thumbnail.setOnClickListener(new ItemClickListener(this, item));
                }

                if (holder.verifyTip != null) {
                    if (!TextUtils.isEmpty(item.getVerifyText())) {
                        holder.verifyTip.setVisibility(View.VISIBLE);
                        holder.verifyTip.setText(item.getVerifyText());
                    } else {
                        holder.verifyTip.setVisibility(View.GONE);
                    }
                }
                if (holder.deleteButton != null) {
                    // In edit mode the thumbnail is disabled, so a tap can only hit the delete
                    // button and not open playback.
                    if (editMode) {
                        holder.deleteButton.setVisibility(View.VISIBLE);
                        holder.thumbnail.setEnabled(false);
                    } else {
                        holder.deleteButton.setVisibility(View.GONE);
                        holder.thumbnail.setEnabled(true);
                    }
                    // Captures the current position, which is the value removeItem later receives
                    // through the fragment.
                    holder.deleteButton.setOnClickListener(new DeleteClickListener(this, item, position));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure an already inflated or recycled view is still returned; only when none
            // exists is an empty View created, so the grid never gets null.
            if (view == null)
                view = new View(parent.getContext());
        }
        return view;
    }

    private static class ViewHolder {
        public ImageView thumbnail, deleteButton;
        public FrameLayout content;
        public TextView verifyTip;
    }

    interface ItemActionListener {
        void onDeleteClick(VideoManagerItemData item, int position);

        void onItemClick(VideoManagerItemData item);
    }
}
