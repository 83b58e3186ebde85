/*
 * RecyclerView adapter for a row of gift icons. setItems copies URL strings into its own list and
 * refreshes, each bind loads an icon with Glide, and a click handler made for each row forwards
 * taps to an optional GiftItemListener.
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
import com.beltavik.miliaoliao.R;

import java.util.ArrayList;
import java.util.List;

public class GiftListRecyclerAdapter extends RecyclerView.Adapter<GiftListRecyclerAdapter.GiftViewHolder> {

    private final Context context;
    /**
     * The adapter owns this copy; later changes to the caller's list do not show until setItems is
     * called again.
     */
    private List<String> items = new ArrayList<>();
    private final LayoutInflater inflater;

    /**
     * Package-private so GiftItemClickListener can read it when a click happens; null means taps
     * are ignored.
     */
    GiftItemListener listener;

    public GiftListRecyclerAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setListener(GiftItemListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> list) {
        try {
            // Clearing first means a null or empty argument empties the adapter rather than
            // keeping the old items.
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
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftViewHolder(inflater.inflate(R.layout.homepage_giftlist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int position) {
        if ((items == null) || (items.size() < 0)) {
            return;
        }
        // RecyclerView passes positions below getItemCount as of the last notify.
        String url = items.get(position);
        if (holder.iconView != null) {
            // Center crop fills the view, and the placeholder shows until the bitmap arrives.
            Glide.with(context).load(url).asBitmap().centerCrop()
                    .placeholder(R.mipmap.ico_gift_default).into(holder.iconView);
        }

        if (holder.container != null) {
            // A new handler for each bind captures this position, so a recycled holder never
            // reports the position of the row it showed before.
            holder.container.setOnClickListener(new GiftItemClickListener(this, position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView iconView;

        public GiftViewHolder(View view) {
            super(view);
            container = (RelativeLayout) view.findViewById(R.id.rl_content);
            iconView = (ImageView) view.findViewById(R.id.iv_gift);
        }
    }

    public interface GiftItemListener {
        void onItemClick(int position);
    }
}
