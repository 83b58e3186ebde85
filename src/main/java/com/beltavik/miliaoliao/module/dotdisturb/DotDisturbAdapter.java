/*
 * List adapter for per-user do-not-disturb entries, each shown with an avatar, a nickname and a
 * checkbox. The box is checked when the item's status is 1. mode, copied from the global status,
 * and permissionState decide whether the box can be clicked: mode 1 disables every box and swaps
 * its icon, while mode 0 enables the boxes unless permissionState is 0. Each bound checkbox gets a
 * new DotDisturbItemClickListener built from this adapter, the item and its position.
 * DisturbSetView sets itemClickListener and toggles permissionState through setFilter while a
 * request is awaited.
 */
package com.beltavik.miliaoliao.module.dotdisturb;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.dotdisturb.data.DotDisturbItemData;
import com.beltavik.miliaoliao.tools.CropCircleTransformation;

import java.util.ArrayList;
import java.util.List;

import widget.CheckBoxPlus;

public class DotDisturbAdapter extends BaseAdapter {
    /**
     * Called with the clicked item and its row index.
     */
    public interface OnItemClickListener {
        public void onItemClick(DotDisturbItemData p, int position);
    }
    private Context context;
    private LayoutInflater inflater;
    private static class ViewHolder {
        public RelativeLayout contentLayout;
        public ImageView photoView;
        public TextView nicknameView;
        public CheckBoxPlus checkBox;
    }

    /**
     * Package-visible so code in this package can reach it; set through setItemClickListener.
     */
    OnItemClickListener itemClickListener;

    private List<DotDisturbItemData> itemList;
    /**
     * 0 or 1, taken from the global status; other values leave each box's enabled state and icon
     * as they were on the recycled view.
     */
    private int mode;
    private int permissionState = 1; // 0不允许使用，1允许使用

    public DotDisturbAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itemList = new ArrayList<DotDisturbItemData>();
        this.context = context;
    }

    /**
     * 0 disables the boxes and 1 enables them, but only in mode 0. The list is redrawn at once;
     * DisturbSetView passes 0 on a row click and 1 when the reply arrives.
     */
    public void setFilter(int state) {
        permissionState = state;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Replaces the contents of the existing list, not the list object; the item objects themselves
     * are shared with the caller, and a null list empties the adapter.
     */
    public void setData(List<DotDisturbItemData> data, int mode) {
        if ( itemList == null ) {
            itemList = new ArrayList<DotDisturbItemData>();
        }
        this.mode = mode;
        itemList.clear();
        if ( data == null ) {
            notifyDataSetChanged();
        } else {
            itemList.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 both for a null list and for an empty one.
        return (itemList != null && itemList.size() > 0) ? itemList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position outside the list throws an IndexOutOfBoundsException.
        return itemList != null ? itemList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when no recycled view is offered; the holder caches its child
        // views in the tag.
        if (convertView == null) {
            if (inflater != null) {
                convertView = inflater.inflate(R.layout.dot_disturb_adapter_item, parent, false);
            }
            if (convertView != null) {
                holder = new ViewHolder();
                holder.contentLayout = (RelativeLayout)convertView.findViewById(R.id.dot_disturb_rl_content);
                holder.photoView = (ImageView)convertView.findViewById(R.id.iv_dot_disturb_photo);
                holder.nicknameView = (TextView)convertView.findViewById(R.id.tv_dot_disturb_nickname);
                holder.checkBox = (CheckBoxPlus)convertView.findViewById(R.id.cb_single);

                convertView.setTag(holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder != null) {
            try {
                // Any exception while binding is printed, leaving a recycled row with its previous
                // content.
                DotDisturbItemData model = itemList.get(position);
                if (model != null) {
                    if (holder.photoView != null) {
                        // The photo is loaded as a bitmap, center-cropped and then cut to a
                        // circle, and the default face is shown until it loads.
                        Glide.with(context)
                                .load(model.getPhoto())
                                .asBitmap()
                                .placeholder(R.mipmap.default_face)
                                .transform(new Transformation[]{new CenterCrop(context), new CropCircleTransformation(context)})
                                .into(holder.photoView);
                    }
                    if (holder.nicknameView != null) {
                        // The nickname is always set, even to empty, so a recycled row never keeps
                        // another user's name.
                        if ( TextUtils.isEmpty(model.getNickName()) ) {
                            holder.nicknameView.setText("");
                        } else {
                            holder.nicknameView.setText(model.getNickName());
                        }
                    }
                    if (holder.checkBox != null) {
                        holder.checkBox.setChecked(model.getStatus() == 1);
                        // setCompoundDrawables draws using the drawable's bounds, so the bounds
                        // are set to the minimum size first; mode 1 gets a disabled box with its
                        // own icon.
                        if ( mode == 1) {
                            holder.checkBox.setEnabled(false);

                            Drawable drawable= context.getResources().getDrawable(R.drawable.check_box_enable_ico);
                            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                            holder.checkBox.setCompoundDrawables(drawable,null,null,null);
                        } else if ( mode == 0 ) {
                            holder.checkBox.setEnabled(true);

                            Drawable drawable= context.getResources().getDrawable(R.drawable.check_box_ico);
                            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                            holder.checkBox.setCompoundDrawables(drawable,null,null,null);

                            // permissionState is consulted only in mode 0; a value other than 0 or
                            // 1 keeps the enabled state set just above.
                            if ( permissionState == 0 ) {
                                holder.checkBox.setEnabled(false);
                            } else if ( permissionState == 1 ) {
                                holder.checkBox.setEnabled(true);
                            }
                        }
                        // A new listener is attached on every bind so a recycled checkbox refers
                        // to the row it now shows.
                        holder.checkBox.setOnClickListener(new DotDisturbItemClickListener(this, model, position));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }
}
