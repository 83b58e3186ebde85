/*
 * Backs a ListView of published audio clips, binding each AudioData to a recycled row that shows
 * its time, a play or pause icon, a check box, and either a delete button or a verification text.
 * Row clicks become small per-row listener objects that forward to the single ItemListener given
 * to setListener. The hosting fragment calls setData, removeItem, toggleStatus and setPlayingUrl
 * once its own requests or playback events complete, and each call redraws the list.
 * playingPosition is learned while rows are bound, and playingUrl decides which row shows the
 * pause icon.
 */
package com.beltavik.miliaoliao.module.audiorecord;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.beltavik.miliaoliao.R;

import java.util.ArrayList;
import java.util.List;

import widget.CheckBoxPlus;

public class AudioAdapter extends BaseAdapter {
    Context context;
    /**
     * Read directly by CheckClickListener, DeleteClickListener and PlayClickListener, which skip
     * the callback while this is still null.
     */
    ItemListener listener;
    /**
     * setData copies the entries into this list rather than keeping the caller's list, so later
     * changes to that list don't show until setData is called again.
     */
    private List<AudioData> items = new ArrayList<>();
    /**
     * Stays -1 until getView binds a row whose status is 1, and is never reset afterwards, so it
     * holds the last such position that was drawn.
     */
    private int playingPosition = -1;
    /**
     * Starts as an empty string because getView calls equals on it for every row; an empty value
     * leaves every row showing the play icon.
     */
    private String playingUrl = "";
    private LayoutInflater inflater;

    public AudioAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces every row; null or empty input leaves the list empty, and the redraw happens either
     * way.
     */
    public void setData(List<AudioData> datas) {
        try {
            items.clear();
            if (datas != null && datas.size() > 0) {
                items.addAll(datas);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * position is the index the fragment saved when the delete was requested; an index past the
     * end throws inside the try, and the exception is only logged, so the list stays as it was.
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

    /**
     * AudioPlayerListener passes the started URL here, or an empty string on stop, and the redraw
     * swaps the icons through getView.
     */
    public void setPlayingUrl(String url) {
        try {
            playingUrl = url;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips the given row between status 0 and 1, then sets the row at playingPosition to the
     * opposite of that new value. Example: the clicked row goes from 0 to 1, so the row previously
     * bound with status 1 is set to 0.
     */
    public void toggleStatus(int position) {
        try {
            if (items != null && position > -1) {
                AudioData data = items.get(position);
                data.setStatus(data.getStatus() == 0 ? 1 : 0);
                if (playingPosition > -1) {
                    items.get(playingPosition).setStatus(data.getStatus() == 0 ? 1 : 0);
                }
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemData(position);
    }

    /**
     * Typed access used by getItem; a position outside 0 to getCount()-1 throws from the list.
     */
    public AudioData getItemData(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so after removeItem the ids of later rows shift down by one.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        try {
            // A recycled row carries its ViewHolder in its tag, so findViewById runs only once per
            // inflated row.
            if (convertView != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.audio_record_list_item, parent, false);
                if (convertView != null) {
                    viewHolder = new ViewHolder();
                    viewHolder.checkBox = (CheckBoxPlus) convertView.findViewById(R.id.audio_item_checks);
                    viewHolder.playView = (ImageView) convertView.findViewById(R.id.iv_itme_play);
                    viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_audio_time);
                    viewHolder.deleteView = (TextView) convertView.findViewById(R.id.tv_audio_del);
                    viewHolder.statusView = (TextView) convertView.findViewById(R.id.tv_audio_status);
                    convertView.setTag(viewHolder);
                }
            }
            final AudioData data = items.get(position);
            if (data == null) {
                return null;
            }
            if (viewHolder.checkBox != null) {
                // Binding also records playingPosition for toggleStatus; only rows that actually
                // get drawn can update it.
                if (data.getStatus() == 1) {
                    playingPosition = position;
                }
                // The check box can be clicked only for status 0 rows.
                viewHolder.checkBox.setEnabled(data.getStatus() == 0);
                // Listeners are rebuilt on every bind because a recycled row still holds listeners
                // made for an earlier position and item.
                viewHolder.checkBox.setOnClickListener(new CheckClickListener(this, data, position));
            }
            if (viewHolder.playView != null) {
                viewHolder.playView.setOnClickListener(new PlayClickListener(this, data));
            }
            if (viewHolder.playView != null) {
                // The row whose URL equals playingUrl gets the pause icon and every other row gets
                // the play icon; Glide loads both with disk caching turned off.
                if (playingUrl.equals(data.getUrl())) {
                    com.bumptech.glide.Glide.with(context).load(R.mipmap.audio_record_pause).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(viewHolder.playView);
                } else {
                    com.bumptech.glide.Glide.with(context).load(R.mipmap.audio_record_pink_play).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(viewHolder.playView);
                }
            }
            if (viewHolder.timeView != null) {
                viewHolder.timeView.setText(data.getAudioTime());
            }
            if (viewHolder.deleteView != null) {
                viewHolder.deleteView.setOnClickListener(new DeleteClickListener(this, position, data));
            }
            if (viewHolder.statusView != null) {
                // A non-empty verification text hides the delete button and shows the text in its
                // place, so a row in that state offers no delete click.
                if (!TextUtils.isEmpty(data.getVerifyText())) {
                    viewHolder.deleteView.setVisibility(View.GONE);
                    viewHolder.statusView.setVisibility(View.VISIBLE);
                    viewHolder.statusView.setText(data.getVerifyText());
                } else {
                    viewHolder.deleteView.setVisibility(View.VISIBLE);
                    viewHolder.statusView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When binding throws, the exception is only logged and the partly bound row is still
        // returned.
        return convertView;
    }

    /**
     * Holds the row's child views after the first inflate so that rebinding skips the view
     * lookups.
     */
    public class ViewHolder {
        public CheckBoxPlus checkBox;
        public ImageView playView;
        public TextView timeView;
        public TextView deleteView;
        public TextView statusView;
    }

    /**
     * Implemented by the fragment's AdapterListener; pos is the adapter index captured when the
     * row was bound.
     */
    public interface ItemListener {
        void onPlay(String url);

        void onDelete(int pos, AudioData data);

        void onCheck(int pos, AudioData data);
    }
}
