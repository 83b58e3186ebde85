/*
 * RecyclerView adapter for intimacy avatars. setItems copies URL strings into its own list and
 * refreshes, each bind loads a round avatar with Glide, and a click handler made for each row is
 * attached to the row container.
 */
package com.beltavik.miliaoliao.module.homepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.tools.CropCircleTransformation;

import java.util.ArrayList;
import java.util.List;

public class IntimacyRecyclerAdapter extends RecyclerView.Adapter<IntimacyRecyclerAdapter.IntimacyViewHolder> {

    private final Context context;
    /**
     * The adapter owns this copy; the caller's list is not kept.
     */
    private List<String> items = new ArrayList<>();
    private final LayoutInflater inflater;

    /**
     * Package-private so a click handler in this package can read it; null means no callback.
     */
    IntimacyItemListener listener;

    public IntimacyRecyclerAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setListener(IntimacyItemListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> list) {
        try {
            // Clearing first means a null or empty argument empties the adapter rather than
            // keeping the old avatars.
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
    public IntimacyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IntimacyViewHolder(inflater.inflate(R.layout.homepage_intimacy_item, parent, false));
    }

    @Override
    public void onBindViewHolder(IntimacyViewHolder holder, int position) {
        if ((items == null) || (items.size() < 0)) {
            return;
        }
        String url = items.get(position);
        if (holder.avatarView != null) {
            // default_face shows while the image loads and also when the load fails. CenterCrop
            // runs before CropCircleTransformation, so the circle is cut from the center-cropped
            // bitmap.
            Glide.with(context).load(url).asBitmap()
                    .placeholder(R.mipmap.default_face)
                    .error(R.mipmap.default_face)
                    .transform(new CenterCrop(context), new CropCircleTransformation(context))
                    .into(holder.avatarView);
        }


        if (holder.container != null) {
            // A new handler for each bind carries this position, so a recycled holder reports the
            // row it now shows.
            holder.container.setOnClickListener(new IntimacyClickListener(this, position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class IntimacyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView avatarView;

        public IntimacyViewHolder(View view) {
            super(view);
            container = (RelativeLayout) view.findViewById(R.id.rl_content);
            avatarView = (ImageView) view.findViewById(R.id.iv_intimacy);
        }
    }

    public interface IntimacyItemListener {
        void onItemClick(int position);
    }
}
