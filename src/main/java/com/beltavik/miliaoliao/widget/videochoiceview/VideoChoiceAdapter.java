/*
 * Shows local videos as thumbnail tiles loaded by Glide from their file paths, with at most one
 * tile marked as selected. setVideos replaces the backing list and setSelectedPosition stores the
 * marked index, and both call notifyDataSetChanged so that getView rebinds the tiles. A click on a
 * tile's background goes through a VideoClickListener, which passes the video and its index to the
 * registered OnVideoSelectListener. A click does not change selectedPosition, so the caller must
 * call setSelectedPosition to move the mark.
 */
package com.beltavik.miliaoliao.widget.videochoiceview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.beltavik.miliaoliao.R;

import java.util.ArrayList;
import java.util.List;

public class VideoChoiceAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private List<VideoData> videos = new ArrayList<>();
    private Context context;
    /**
     * Package-private so that VideoClickListener can read it when a click happens; while it is
     * null, clicks do nothing.
     */
    OnVideoSelectListener listener;
    /**
     * Starts at -1, which matches no position because positions start at 0, so no tile is marked
     * at first.
     */
    private int selectedPosition = -1;

    public VideoChoiceAdapter(Context context) {
        super();
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setOnVideoSelectListener(OnVideoSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 设置数据源
     */
    public void setVideos(List<VideoData> list) {
        // The adapter copies the entries into its own list, so later changes to the caller's list
        // do not show up; a null list leaves the adapter empty but still notifies.
        videos.clear();
        if (list == null) {
            notifyDataSetChanged();
            return;
        }
        videos.addAll(list);
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int currentPosition) {
        selectedPosition = currentPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return videos.size();
    }


    public VideoData getVideo(int position) {
        return videos.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getVideo(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A holder is built only for a newly inflated view; a recycled view gets its holder back
        // from its tag.
        if (convertView == null) {
            if (inflater != null) {
                convertView = inflater.inflate(R.layout.video_choice_adapter_item, parent, false);
            }
            if (convertView != null) {
                holder = new ViewHolder();
                holder.background = (RelativeLayout) convertView.findViewById(R.id.rl_id_video_adapter_item_bg);
                holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_video);
                holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_video_manager_select);
                convertView.setTag(holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder != null) {
            try {
                final VideoData video = videos.get(position);
                if (video != null) {
                    // A new listener is attached on every bind because a recycled view may now
                    // show a different video at a different position.
                    holder.background.setOnClickListener(new VideoClickListener(this, video, position));
                    // The icon is set in both branches because a recycled view may still carry the
                    // visible state from another position.
                    if (selectedPosition == position)
                        holder.selectIcon.setVisibility(View.VISIBLE);
                    else
                        holder.selectIcon.setVisibility(View.GONE);
                    Glide.with(context).load("file://" + video.getPath()).centerCrop().into(holder.thumbnail);
                }
            } catch (Exception e) {
                // Any failure, such as a position beyond the list size, is printed and the view is
                // returned without being rebound.
                e.printStackTrace();
            }
        }
        return convertView;
    }

    static class ViewHolder {
        public RelativeLayout background;
        public ImageView thumbnail;
        public ImageView selectIcon;
    }

    public interface OnVideoSelectListener {
        void onVideoSelected(VideoData video, int position);
    }
}
