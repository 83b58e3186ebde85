/*
 * Builds the rows of the free-chat assistant list from an adapter-owned list of users. getView
 * reuses row views through a ViewHolder, fills each field from the user and gives the row and the
 * chat button fresh listeners that report to the one OnItemActionListener.
 */
package com.beltavik.miliaoliao.module.anchorpage.freeanchor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.publicdata.OtherUserData;
import com.beltavik.miliaoliao.tools.CropCircleTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

import tools.utils.ViewUtils;

/**
 * Rows of the free-chat assistant list: avatar, nickname, level, signature and online state of
 * each user, with a chat button. Taps are reported to the item listener.
 */
public class FreeAnAssistantAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Final and only changed through setData, so a later change to the caller's list does not
     * reach the rows.
     */
    private final List<OtherUserData> items = new ArrayList<OtherUserData>();
    private OnItemActionListener listener;

    public FreeAnAssistantAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * The adapter keeps its own copy of the list; null empties it.
     */
    public void setData(List<OtherUserData> data) {
        // The old rows are dropped before the new ones are added, and the list view is told to
        // redraw.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they do not stay with a user when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once per inflated row and kept in the tag; any view missing from the
        // layout stays null and its field is skipped below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.free_anchor_assistant_item, parent, false);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_id_head);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_id_name);
            holder.levelText = (TextView) convertView.findViewById(R.id.tv_id_name_level);
            holder.infoText = (TextView) convertView.findViewById(R.id.tv_id_info);
            holder.onlineText = (TextView) convertView.findViewById(R.id.tv_id_online);
            holder.chatButton = convertView.findViewById(R.id.id_btn_chat);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A failure while filling one row is only printed, and the row is still returned, as far
        // as it got.
        try {
            final OtherUserData user = items.get(position);
            if (user != null) {
                if (holder.avatar != null) {
                    // A null photo becomes an empty string before it is given to Glide.
                    String photo = TextUtils.isEmpty(user.getPhoto()) ? "" : user.getPhoto();
                    // CenterCrop fills the avatar first and the circle crop then cuts that image
                    // round, with the default face shown while loading.
                    Glide.with(context).load(photo).asBitmap().placeholder(R.mipmap.default_face)
                            .transform(new Transformation[]{new CenterCrop(context), new CropCircleTransformation(context)})
                            .into(holder.avatar);
                }
                if (holder.nameText != null) {
                    holder.nameText.setText(TextUtils.isEmpty(user.getNickName()) ? "" : user.getNickName());
                }
                if (holder.levelText != null) {
                    // The level label is hidden when the user has no level, so recycled rows do
                    // not show another user's level.
                    if (TextUtils.isEmpty(user.getNormalLevel())) {
                        holder.levelText.setVisibility(View.GONE);
                    } else {
                        holder.levelText.setText(user.getNormalLevel());
                        holder.levelText.setVisibility(View.VISIBLE);
                    }
                }
                if (holder.infoText != null) {
                    holder.infoText.setText(TextUtils.isEmpty(user.getAnchorSignature()) ? "" : user.getAnchorSignature());
                }
                if (holder.onlineText != null) {
                    ViewUtils.setStatusLabel(user.getAnchorStatus(), holder.onlineText);
                }
                // New listeners are set on every bind, so a recycled row reports its current user
                // and not the one it showed before.
                convertView.setOnClickListener(new ActionClickListener(0, user));
                if (holder.chatButton != null) {
                    holder.chatButton.setOnClickListener(new ActionClickListener(1, user));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Reports a tap on a row (action 0) or on its chat button (action 1).
     */
    private class ActionClickListener implements View.OnClickListener {
        /**
         * 0 for a tap on the row, 1 for a tap on the chat button.
         */
        private final int action;
        private final OtherUserData user;

        ActionClickListener(int action, OtherUserData user) {
            this.action = action;
            this.user = user;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemAction(action, user);
            }
        }
    }

    /**
     * Cached child views of one row, kept in the row's tag.
     */
    private static class ViewHolder {
        ImageView avatar;
        TextView nameText;
        TextView levelText;
        TextView infoText;
        TextView onlineText;
        View chatButton;
    }

    /**
     * Receives the action number and the user of the tapped row.
     */
    public interface OnItemActionListener {
        void onItemAction(int action, OtherUserData user);
    }
}
