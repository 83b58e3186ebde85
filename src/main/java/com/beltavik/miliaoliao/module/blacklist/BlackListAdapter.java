/*
 * List adapter for blocked users. It keeps its own list of rows and renders each one into a
 * black_list_item view with a round avatar, nickname, signature, age/sex badge and VIP marker.
 * Delete taps go to a listener with the row position and data. setItems replaces the rows,
 * appendItems adds a page and removeItem drops one row, and each calls notifyDataSetChanged so the
 * list redraws. Views are reused through a ViewHolder stored as the view's tag, so getView sets
 * visibility and gravity again on every bind.
 */
package com.beltavik.miliaoliao.module.blacklist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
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
import com.beltavik.miliaoliao.module.blacklist.data.BlacklistData;
import com.beltavik.miliaoliao.tools.CropCircleTransformation;
import com.beltavik.miliaoliao.widget.ImageTextView;

import java.util.ArrayList;
import java.util.List;

public class BlackListAdapter extends BaseAdapter {

    /**
     * Rows are copied in by addAll, so later changes to the caller's list do not change what is
     * shown.
     */
    private List<BlacklistData> items = new ArrayList<>();

    /**
     * Read at click time, so a listener set after a row was bound still receives its taps.
     */
    ItemDeleteListener deleteListener;
    private Context context;
    private LayoutInflater inflater;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public BlackListAdapter(Context context) {
        this.context = context;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public class ViewHolder {
        RelativeLayout headLayout;
        ImageView headImage;
        TextView nicknameView;
        TextView signatureView;
        ImageTextView sexView;
        TextView vipView;
        TextView deleteView;
    }

    /**
     * A null or empty list clears all rows and still notifies, so the view shows an empty list.
     */
    public void setItems(List<BlacklistData> list) {
        try {
            items.clear();
            if (list != null && list.size() > 0) {
                items.addAll(list);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike setItems, a null or empty page is ignored and no redraw happens.
     */
    public void appendItems(List<BlacklistData> list) {
        try {
            if (list != null && list.size() > 0) {
                items.addAll(list);
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Negative positions are skipped. A position past the end throws IndexOutOfBoundsException,
     * which is caught and printed, leaving the rows unchanged.
     */
    public void removeItem(int position) {
        try {
            if (items != null && position > -1) {
                items.remove(position);
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDeleteListener(ItemDeleteListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * No bounds check, so callers must pass a value from 0 to getCount() - 1.
     */
    public BlacklistData getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so ids shift when a row is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        try {
            // Child views are looked up only when a new view is inflated. A recycled view gives
            // back the holder saved in its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.black_list_item, parent, false);
                if (convertView != null) {
                    holder = new ViewHolder();
                    holder.headLayout = (RelativeLayout) convertView.findViewById(R.id.rniv_id_black_head_layout);
                    holder.headImage = (ImageView) convertView.findViewById(R.id.rniv_id_black_head);
                    holder.nicknameView = (TextView) convertView.findViewById(R.id.tv_id_black_nickname);
                    holder.signatureView = (TextView) convertView.findViewById(R.id.tv_id_black_signa);
                    holder.sexView = (ImageTextView) convertView.findViewById(R.id.tv_id_black_sex);
                    holder.vipView = (TextView) convertView.findViewById(R.id.tv_id_black_vip);
                    holder.deleteView = (TextView) convertView.findViewById(R.id.black_delete);
                    convertView.setTag(holder);
                }
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final BlacklistData blacklistData = getItemAt(position);
            if (blacklistData != null && holder != null) {

                if (holder.headImage != null) {
                    // Loads the photo as a bitmap, center-crops it and then cuts it to a circle,
                    // showing default_face until the load finishes.
                    Glide.with(context).load(blacklistData.getPhoto())
                            .asBitmap().placeholder(R.mipmap.default_face)
                            .transform(new Transformation[]{
                                    new CenterCrop(context),
                                    new CropCircleTransformation(context)
                            })
                            .into(holder.headImage);
                }

                if (holder.deleteView != null) {
                    // A fresh listener is set on every bind and replaces the one from the view's
                    // previous row, so a tap reports the position and item this view currently
                    // shows.
                    holder.deleteView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (deleteListener != null) {
                                deleteListener.onDeleteClick(position, blacklistData);
                            }
                        }
                    });
                }

                if (holder.nicknameView != null) {
                    holder.nicknameView.setText(blacklistData.getNickname());
                }

                if (holder.signatureView != null) {
                    holder.signatureView.setText(blacklistData.getSignature());
                }

                // The badge text is set to the age, and sex picks the style. Sex 1 uses the man
                // icon and background, and sex 2 uses the woman icon and background. Any other
                // value hides the badge when age is below 1; otherwise the age is shown centered
                // with no icon on the women background. For example, sex 0 with age 25 shows a
                // centered "25" without an icon.
                if (holder.sexView != null) {
                    int sex = blacklistData.getSex();
                    holder.sexView.setText(blacklistData.getAge() + "");
                    // Reset to left alignment on every bind because the fallback branch switches a
                    // reused view to centered.
                    holder.sexView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    if (sex == 1) {
                        // Visibility is set in each visible branch because a reused view may have
                        // been hidden by an earlier row.
                        holder.sexView.setVisibility(View.VISIBLE);
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.ico_sex_man);
                        // setCompoundDrawables draws with the drawable's current bounds, so they
                        // are set to its minimum size first; zero bounds would draw nothing.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.sexView.setCompoundDrawables(drawable, null, null, null);
                        holder.sexView.setBackgroundResource(R.drawable.sex_man_bg);
                    } else if (sex == 2) {
                        holder.sexView.setVisibility(View.VISIBLE);
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.ico_sex_woman);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.sexView.setCompoundDrawables(drawable, null, null, null);
                        holder.sexView.setBackgroundResource(R.drawable.sex_women_bg);
                    } else if (blacklistData.getAge() < 1) {
                        holder.sexView.setVisibility(View.GONE);
                    } else {
                        holder.sexView.setVisibility(View.VISIBLE);
                        holder.sexView.setGravity(Gravity.CENTER);
                        holder.sexView.setCompoundDrawables(null, null, null, null);
                        holder.sexView.setBackgroundResource(R.drawable.sex_women_bg);
                    }
                }

                if (holder.vipView != null) {
                    if (blacklistData.isTalentVip()) {
                        holder.vipView.setVisibility(View.VISIBLE);
                    } else {
                        holder.vipView.setVisibility(View.GONE);
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public interface ItemDeleteListener {
        void onDeleteClick(int position, BlacklistData data);
    }
}
