/*
 * Backs a leaderboard list with a private copy of LeaderBoardData rows and binds each row's Glide
 * avatar (centre-cropped, then circle-cropped), nickname, content text and rank. The mode field
 * picks the row style: 0 shows a rating bar with the entry's star score, and 1 shows a level text.
 * Row views are recycled through a LeaderBoardItemHolder kept in the view tag. Avatar taps go
 * through LeaderBoardItemClickListener to the ItemClickListener, which receives the mode and the
 * row's data.
 */
package com.beltavik.miliaoliao.module.leaderboard;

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
import com.beltavik.miliaoliao.module.leaderboard.data.LeaderBoardData;
import com.beltavik.miliaoliao.tools.CropCircleTransformation;
import com.beltavik.miliaoliao.widget.RatingBar;

import java.util.ArrayList;
import java.util.List;

public class LeaderBoardAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;

    /**
     * Owned copy filled by setItems, so later changes to the caller's list show only after
     * setItems is called again.
     */
    private List<LeaderBoardData> items;
    // 0: charm list, 1: richer list
    int mode = 0;

    /**
     * Gets the adapter's mode with each tap, so one listener can serve adapters in both modes.
     */
    public interface ItemClickListener{
        void onItemClick(int mode, LeaderBoardData data);
    }
    /**
     * Package-private so LeaderBoardItemClickListener can read it at click time; null means taps
     * are ignored.
     */
    ItemClickListener itemClickListener;

    public LeaderBoardAdapter(Context context, int mode) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList<>();
        this.context = context;
        this.mode = mode;
    }

    public void setItemClickListener(ItemClickListener listener){
        this.itemClickListener = listener;
    }

    public void setItems(List<LeaderBoardData> items){
        // Clears before copying, so a null argument empties the list; notifyDataSetChanged runs in
        // both cases.
        if(this.items == null){
            this.items = new ArrayList<>();
        }
        this.items.clear();
        if(items == null){
            notifyDataSetChanged();
        }else {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }


    public int getCount() {
        // Returns 0 for a null or empty list, otherwise its size.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return items != null ? items.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LeaderBoardItemHolder holder = null;
        // New rows are inflated and their child views found once into a holder stored as the tag;
        // recycled rows reuse it, so the layout must keep these ids.
        if(convertView == null){
            if(inflater != null){
                convertView = inflater.inflate(R.layout.lb_adapter_item, parent, false);
            }
            if(convertView != null){
                holder = new LeaderBoardItemHolder();
                holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_id_head);
                holder.nameView = (TextView)convertView.findViewById(R.id.tv_id_name);
                holder.levelView = (TextView)convertView.findViewById(R.id.tv_id_name_level);
                holder.ratingBar = (RatingBar)convertView.findViewById(R.id.ra_id_bar);
                holder.infoView = (TextView)convertView.findViewById(R.id.tv_id_info);
                holder.rankView = (TextView)convertView.findViewById(R.id.tv_id_num);
                convertView.setTag(holder);
            }
        } else {
            holder = (LeaderBoardItemHolder) convertView.getTag();
        }
        // If inflation failed there is no holder and the view is returned unbound.
        if(holder != null){
            try{
                // An exception while binding is printed and swallowed, which leaves that row
                // partly filled.
                final LeaderBoardData data = items.get(position);
                if(data != null){
                    if(holder.rankView != null){
                        // Rank is position plus 4, so row 0 shows 4 and row 9 shows 13.
                        holder.rankView.setText(position + 4 + "");
                        holder.rankView.setBackgroundColor(0);
                    }
                    if(holder.avatarView != null){
                        // A fresh listener on each bind ties the avatar to this row's data,
                        // replacing the one left from the view's earlier row.
                        holder.avatarView.setOnClickListener(new LeaderBoardItemClickListener(this, data));
                        // The default face shows while loading and on error.
                        Glide.with(context).load(data.getPhoto()).asBitmap().placeholder(R.mipmap.default_face).error(R.mipmap.default_face).transform(
                                new Transformation[]{
                                new CenterCrop(context),
                                new CropCircleTransformation(context)
                                }).into(holder.avatarView);
                    }
                    if(holder.nameView != null){
                        if(TextUtils.isEmpty(data.getNickName()))
                            holder.nameView.setText("");
                        else
                            holder.nameView.setText(data.getNickName());
                    }
                    // A mode other than 0 or 1 leaves both views as inflated.
                    if(mode == 0){
                        holder.ratingBar.setVisibility(View.VISIBLE);
                        holder.levelView.setVisibility(View.GONE);
                    }else if(mode == 1){
                        holder.ratingBar.setVisibility(View.GONE);
                        holder.levelView.setVisibility(View.VISIBLE);
                    }
                    if(holder.levelView != null && mode == 1){
                        // In mode 1 an empty level hides the level text instead of showing it
                        // blank.
                        if(TextUtils.isEmpty(data.getNormalLevel())){
                            holder.levelView.setVisibility(View.GONE);
                        } else {
                            holder.levelView.setVisibility(View.VISIBLE);
                            holder.levelView.setText(data.getNormalLevel());
                        }

                    }
                    // Only mode 0 sets the rating bar's score.
                    if(holder.ratingBar != null && mode == 0){
                        holder.ratingBar.setScore(data.getAnchorStar());
                    }
                    if(holder.infoView != null){
                        if(TextUtils.isEmpty(data.getContent()))
                            holder.infoView.setText("");
                        else
                            holder.infoView.setText(data.getContent());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }


    /**
     * Caches a row's child views so recycled rows skip the lookups.
     */
    private static class LeaderBoardItemHolder{
        public ImageView avatarView;
        public TextView nameView;
        public TextView infoView;
        public RatingBar ratingBar;
        public TextView levelView;
        public TextView rankView;
    }
}
