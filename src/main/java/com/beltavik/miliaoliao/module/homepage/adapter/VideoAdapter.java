/*
 * ListView adapter for anchor video tiles. setItems copies AnchorDataItem objects into its own
 * list, and getView fills each row with a cover image loaded by Glide and the praise text. Each
 * bind attaches a VideoItemClickListener that carries the row's position and item and reports taps
 * to the optional VideoItemListener.
 */
package com.beltavik.miliaoliao.module.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.publicdata.AnchorDataItem;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<AnchorDataItem> items = new ArrayList<>();
    /**
     * Package-private so the click listener made for each row in this package can reach it.
     */
    VideoItemListener listener;

    public interface VideoItemListener {
        void onItemClick(int position, AnchorDataItem anchorDataItem);
    }

    public VideoAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    public void setListener(VideoItemListener listener) {
        this.listener = listener;
    }

    public void setItems(List<AnchorDataItem> list) {
        try {
            // Clearing first means a null or empty list empties the adapter rather than keeping
            // the old videos.
            items.clear();
            if ((list != null) && (list.size() > 0)) {
                items.addAll(list);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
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
        // Ids are positions, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoViewHolder holder;
        try {
            // New rows keep their holder in the view tag, and recycled rows reuse it.
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.homepage_video_adapter_item, parent, false);
                holder = new VideoViewHolder();

                holder.photoView = (ImageView) convertView.findViewById(R.id.id_pic);
                holder.titleView = (TextView) convertView.findViewById(R.id.id_text);
                convertView.setTag(holder);
            } else {
                holder = (VideoViewHolder) convertView.getTag();
            }

            AnchorDataItem video = items.get(position);

            if (convertView != null) {
                // A fresh listener for each bind ties the click to this position and item, not to
                // whatever the recycled row showed before.
                convertView.setOnClickListener(new VideoItemClickListener(this, position, video));
            }

            if (holder.photoView != null) {

                // Both branches use default_pic_2 as placeholder, a center crop and dontAnimate,
                // which skips Glide's fade when the image is set.
                if (TextUtils.isEmpty(video.getVideoPhoto())) {
                    Glide.with(this.context).load("").asBitmap().dontAnimate().centerCrop().placeholder(R.mipmap.default_pic_2).into(holder.photoView);
                } else {
                    Glide.with(this.context).load(video.getVideoPhoto()).asBitmap().centerCrop().dontAnimate().placeholder(R.mipmap.default_pic_2).into(holder.photoView);
                }
            }

            if (holder.titleView != null) {
                // An empty praise clears the text, so a recycled row drops the previous item's
                // text.
                if (TextUtils.isEmpty(video.getVideoPraise())) {
                    holder.titleView.setText("");
                } else {
                    holder.titleView.setText(video.getVideoPraise());
                }
            }

        } catch (Exception e) {
            // Errors are only printed, and the row is returned as far as it was filled.
            e.printStackTrace();
        }

        return convertView;
    }

    private static class VideoViewHolder {
        public TextView titleView;
        public ImageView photoView;
    }
}
