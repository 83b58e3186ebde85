/*
 * Supplies the rows of the profile page's feature list: each DynamicData entry becomes a row with
 * an icon, a title and an unread badge. The badge shows when the MessageStatus taken at
 * construction has a tag for the entry's index code. Rows are recycled through a ViewHolder kept
 * in the view's tag. Each bind attaches a fresh DynamicItemClickListener carrying this adapter,
 * the row's position and its data, and the registered OnItemClickListener is kept in a
 * package-visible field.
 */
package com.beltavik.miliaoliao.module.home.my;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.home.my.data.DynamicData;
import com.beltavik.miliaoliao.publicmodule.message.MessageManager;
import com.beltavik.miliaoliao.publicmodule.message.MessageStatus;

import java.util.ArrayList;
import java.util.List;

public class DynamicItemApapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(int pos, DynamicData data);
    }

    /**
     * The adapter's own list: replaceItems copies callers' entries into it, and the reference
     * itself is never reassigned.
     */
    private List<DynamicData> items = new ArrayList<>();
    OnItemClickListener listener;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Read once in the constructor, so later badge checks use that same object; when it is null,
     * every badge with a positive index code is hidden.
     */
    MessageStatus messageConfig;

    @Override
    public Object getItem(int i) {
        return getDataAt(i);
    }

    public DynamicItemApapter(Context context) {
        this.context = context;
        messageConfig = MessageManager.getInstance(context).getMessageStatus();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public class ViewHolder {
        public TextView title;
        public LinearLayout contentLayout;
        public ImageView icon;
        public ImageView msgIcon;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the contents rather than the list reference, so later changes to the caller's list
     * do not show until the next call; exceptions are caught and printed.
     */
    public void replaceItems(List<DynamicData> items) {
        try {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public DynamicData getDataAt(int pos) {
        return items.get(pos);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id refers to a different entry after replaceItems.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder vh = null;
        try {
            // A new row is inflated without attaching it to the parent, since the ListView adds it
            // itself; its child views are found once and cached in the tag.
            if (view == null) {
                view = inflater.inflate(
                        R.layout.home_my_owner_dynamic_item, viewGroup, false);
                if (view != null) {
                    vh = new ViewHolder();
                    vh.contentLayout = (LinearLayout) view
                            .findViewById(R.id.ll_id_content_item_1);
                    vh.icon = (ImageView) view
                            .findViewById(R.id.iv_id_content_item_image_1);
                    vh.title = (TextView) view
                            .findViewById(R.id.tv_id_content_item_text_1);
                    vh.msgIcon = (ImageView) view
                            .findViewById(R.id.iv_id_content_item_msg_1);
                    view.setTag(vh);
                }
            } else {
                vh = (ViewHolder) view.getTag();
            }
            DynamicData data = getDataAt(position);
            // A null entry leaves the row as it was inflated or last bound.
            if (data == null) {
                return view;
            }
            if (vh.icon != null && data.getIconId() > 0) {
                Glide.with(context).load(data.getIconId()).asBitmap().into(vh.icon);
            }

            if (vh.title != null && !TextUtils.isEmpty(data.getTitle())) {
                vh.title.setText(data.getTitle());
            }
            // A new listener is made on every bind so a recycled row reports its current position
            // and data.
            if (vh.contentLayout != null) {
                vh.contentLayout
                        .setOnClickListener(new DynamicItemClickListener(this,position,data));
            }
            // Entries with a non-positive index code leave the badge's visibility untouched.
            if (vh.msgIcon != null && data.getIndexCode() > 0) {
                if (messageConfig != null && messageConfig.hasTag(data.getIndexCode())) {
                    vh.msgIcon.setVisibility(View.VISIBLE);
                } else {
                    vh.msgIcon.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
