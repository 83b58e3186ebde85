/*
 * List adapter for the anchors the user guards. setAnchors copies the caller's entries into the
 * adapter's own list and redraws. getView binds each row's avatar, nickname, info text and renew
 * button, reusing views through a ViewHolder stored in the view tag. Taps on the avatar and the
 * renew button become AvatarClickListener and RenewClickListener objects, which call the
 * AnchorActionCallback set through setListener with the row's position and data.
 */
package com.beltavik.miliaoliao.module.guard.userGuardAnchor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.publicdata.OtherUserData;
import com.beltavik.miliaoliao.tools.CropCircleTransformation;

import java.util.ArrayList;
import java.util.List;

public class MyGuardAnchorAdapter extends BaseAdapter {

    /**
     * Row actions passed to the screen; both receive the position and the OtherUserData at that
     * position.
     */
    public interface AnchorActionCallback {
        void onRenewClick(int position, OtherUserData userData);
        void onAvatarClick(int position, OtherUserData userData);
    }

    /**
     * Package-private so the click listeners can look up the tapped row; created empty in the
     * constructor.
     */
    List<OtherUserData> anchors;
    /**
     * May be null, in which case taps on the avatar and renew button do nothing.
     */
    AnchorActionCallback listener;

    private Context context;
    private LayoutInflater inflater;

    public void setListener(AnchorActionCallback listener) {
        this.listener = listener;
    }

    public MyGuardAnchorAdapter(Context context) {
        this.inflater = (LayoutInflater)context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        anchors = new ArrayList<>();
        this.context = context;
    }

    /**
     * Replaces the rows with a copy of the given entries, so later changes to the caller's list do
     * not reach the adapter; a null argument leaves the list empty.
     */
    public void setAnchors(List<OtherUserData> anchors) {
        if (this.anchors == null) {
            this.anchors = new ArrayList<>();
        }

        this.anchors.clear();

        if (anchors == null) {
            notifyDataSetChanged();
        } else {
            this.anchors.addAll(anchors);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Zero both for a null list and for an empty one.
        return (anchors == null || anchors.size() <= 0) ? 0 : anchors.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside the list throws from List.get.
        return (anchors == null) ? null : anchors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever the list is reloaded.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // With no recycled view, inflate one and cache its child views in a ViewHolder stored as
        // the tag, so later binds skip findViewById.
        if (convertView == null) {
            if (inflater != null) {
                convertView = inflater.inflate(R.layout.my_guard_anchor_adapter_item, parent, false);
            }

            if (convertView != null) {
                viewHolder = new ViewHolder();

                viewHolder.avatarView = (ImageView)convertView.findViewById(R.id.iv_id_head);
                viewHolder.nameView = (TextView)convertView.findViewById(R.id.tv_id_name);
                viewHolder.infoView = (TextView)convertView.findViewById(R.id.tv_id_info1);
                viewHolder.renewButton = convertView.findViewById(R.id.btn_id_renew);

                convertView.setTag(viewHolder);
            }
        } else {
            // A recycled view already carries the ViewHolder set when it was first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (viewHolder != null) {
            try {
                // Any exception while binding is caught below and printed, so one bad row leaves
                // that row as it was instead of breaking the list.
                OtherUserData data = anchors.get(position);

                if (data != null) {
                    // 头像
                    if (viewHolder.avatarView != null) {
                        if (!TextUtils.isEmpty(data.getPhoto())) {
                            // CenterCrop runs before the circle crop, so the image first fills the
                            // view and is then cut to a circle.
                            Glide.with(context).load(data.getPhoto()).asBitmap().
                                    placeholder(R.mipmap.default_face).
                                transform(new Transformation[]{new CenterCrop(context), new
                                        CropCircleTransformation(context)}).into(viewHolder.avatarView);
                        } else {
                            // Loading an empty string still runs a Glide request into this view,
                            // so a recycled row shows the default_face placeholder instead of the
                            // previous anchor's avatar.
                            Glide.with(context).load("").asBitmap().placeholder(R.mipmap.default_face).
                                    transform(new Transformation[]{new CenterCrop(context), new
                                            CropCircleTransformation(context)}).into(viewHolder.avatarView);
                        }

                        // A new listener is attached on each bind because a recycled view may now
                        // show a different position.
                        viewHolder.avatarView.setOnClickListener(new AvatarClickListener(this, position));
                    }

                    // 昵称
                    if (viewHolder.nameView != null) {
                        if (TextUtils.isEmpty(data.getNickName())) {
                            // Cleared explicitly so a recycled row does not keep the previous
                            // anchor's nickname.
                            viewHolder.nameView.setText("");
                        } else {
                            viewHolder.nameView.setText(data.getNickName());
                        }
                    }

                    // 详细信息
                    if (viewHolder.infoView != null) {
                        if (TextUtils.isEmpty(data.getBackText1())) {
                            // Cleared for the same reason when the entry has no info text.
                            viewHolder.infoView.setText("");
                        } else {
                            viewHolder.infoView.setText(data.getBackText1());
                        }
                    }

                    // 续费
                    if (viewHolder.renewButton != null) {
                        viewHolder.renewButton.setOnClickListener(new RenewClickListener(this, position));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return convertView;
    }

    /**
     * Child views cached for one row view; any of them is null if the layout lacks that id, and
     * binding skips it.
     */
    private static class ViewHolder {
        public ImageView avatarView;

        public TextView nameView;

        public TextView infoView;

        public View renewButton;
    }
}
