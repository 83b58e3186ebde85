/*
 * Backs a ListView with a ranked contribution list. setData replaces the items in place and
 * notifies the list. getView inflates or reuses a row, caches its subviews in a ViewHolder stored
 * as the view tag, then fills rank, avatar, nickname and close value from the item at that
 * position. Each bind attaches a new ContributionItemClickListener, which reads items and
 * itemListener from this adapter at tap time, so both fields are shared package state. Any
 * exception while binding is caught and printed.
 */
package com.beltavik.miliaoliao.module.publicpage.userContribution;

import android.content.Context;
import android.graphics.Color;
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

public class ContributionTopAdapter extends BaseAdapter {

    /**
     * Taken once from the context's system service; getView skips inflation when this is null.
     */
    private LayoutInflater inflater;

    private Context context;

    /**
     * Package-visible because ContributionItemClickListener reads it when a row is tapped.
     */
    List<ContributionTopData> items;

    /**
     * Package-visible so ContributionItemClickListener can read it and UserContributionTopFragment
     * can set it. While it is null row taps do nothing.
     */
    ContributionItemListener itemListener;

    public ContributionTopAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList<ContributionTopData>();
        this.context = context;
    }

    /**
     * Clears and refills the same list instead of swapping the reference, so a null argument
     * empties it; for example, setData(null) leaves getCount at 0 and still notifies the list.
     */
    public void setData(List<ContributionTopData> list) {
        if (items == null) {
            items = new ArrayList<>();
        }

        items.clear();
        if (list == null) {
            notifyDataSetChanged();
            return;
        }

        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns 0 for a null or empty list, otherwise the list size.
     */
    @Override
    public int getCount() {
        if (items == null || items.size() <= 0) {
            return 0;
        }

        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Uses List.get, so a position outside the list throws IndexOutOfBoundsException.
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id can point to a different item after
        // setData.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its subviews are cached in a holder set as its tag; a recycled
        // row gets its holder back from that tag.
        if (convertView == null) {
            if (inflater != null) {
                convertView = inflater.inflate(R.layout.contribution_top_adapter_item, parent, false);
            }

            if (convertView != null) {
                holder = new ViewHolder();
                holder.mainView = convertView.findViewById(R.id.ll_id_main);
                holder.headImage = (ImageView) convertView.findViewById(R.id.iv_id_head);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_id_name);
                holder.infoText = (TextView) convertView.findViewById(R.id.tv_id_info);
                holder.numText = (TextView) convertView.findViewById(R.id.tv_id_num);
                convertView.setTag(holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Without a holder there is nothing to bind, and the view is returned as it is.
        if (holder == null) {
            return convertView;
        }

        try {
            final ContributionTopData data = items.get(position);
            if (data == null) {
                return convertView;
            }

            // 点击事件
            if (holder.mainView != null) {
                // A new listener is set on every bind, so a recycled row always reports its
                // current position.
                holder.mainView.setOnClickListener(new ContributionItemClickListener(this, position));
            }

            // Switches on the 1-based rank: positions 0, 1 and 2 show the three medal icons with
            // empty text, and position 3 shows "4" on a transparent background. Text and
            // background are set in every case because rows are recycled.
            if (holder.numText != null) {
                // 排名
                switch (position + 1) {
                    case 1:
                        holder.numText.setText("");
                        holder.numText.setBackground(context.getResources().getDrawable(R.mipmap.ico_contribution_1));
                        break;
                    case 2:
                        holder.numText.setText("");
                        holder.numText.setBackground(context.getResources().getDrawable(R.mipmap.ico_contribution_2));
                        break;
                    case 3:
                        holder.numText.setText("");
                        holder.numText.setBackgroundResource(R.mipmap.ico_contribution_3);
                        break;
                    default:
                        holder.numText.setText("" + (position + 1));
                        holder.numText.setBackgroundColor(Color.TRANSPARENT);
                        break;
                }
            }

            // 用户信息
            OtherUserData userInfo = data.getUserInfo();
            // Without user info, the avatar, name and value views are left unchanged.
            if (userInfo != null) {
                if (holder.headImage != null) {
                    // Both branches use the same Glide chain, with the default_face placeholder
                    // and center crop followed by circle crop; the else branch loads an empty
                    // string instead of a photo URL.
                    if (!TextUtils.isEmpty(userInfo.getPhoto())) {
                        Glide.with(context).load(userInfo.getPhoto())
                                .asBitmap()
                                .placeholder(R.mipmap.default_face)
                                .transform(new Transformation[]{new CenterCrop(context), new CropCircleTransformation(context)})
                                .into(holder.headImage);
                    } else {
                        // 设置默认头像
                        Glide.with(context).load("")
                                .asBitmap()
                                .placeholder(R.mipmap.default_face)
                                .transform(new Transformation[]{new CenterCrop(context), new CropCircleTransformation(context)})
                                .into(holder.headImage);

                    }
                }

                if (holder.nameText != null) {
                    // A null or empty nickname is written as "" so a recycled row's old text is
                    // cleared.
                    if (TextUtils.isEmpty(userInfo.getNickName())) {
                        holder.nameText.setText("");
                    } else {
                        holder.nameText.setText(userInfo.getNickName());
                    }
                }

                if (holder.infoText != null) {
                    // The same clearing rule applies to the close value.
                    if (TextUtils.isEmpty(data.getCloseValue())) {
                        holder.infoText.setText("");
                    } else {
                        holder.infoText.setText(data.getCloseValue());
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception during binding is printed, and the partly bound row is still returned.
            ex.printStackTrace();
        }

        return convertView;
    }

    /**
     * Cached subview references; any of them is null if the layout lacks that id, so each use is
     * null-checked.
     */
    private static class ViewHolder {
        public View mainView; // 父View
        public ImageView headImage; // 头像
        public TextView nameText; // 用户昵称
        public TextView infoText; // 亲密值
        public TextView numText; // 排名数字
    }

    /**
     * Receives the tapped row's position and its item.
     */
    public interface ContributionItemListener {
        void onItemClick(int position, ContributionTopData data);
    }
}
