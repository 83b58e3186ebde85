/*
 * RecyclerView adapter for guard entries. setItems copies GuardData objects into an internal list
 * and refreshes, and each bind loads a round avatar and a level image with Glide. Taps go through
 * GuardItemClickListener to an optional GuardItemListener.
 */
package com.beltavik.miliaoliao.module.homepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.homepage.data.GuardData;
import com.beltavik.miliaoliao.tools.CropCircleTransformation;

import java.util.ArrayList;
import java.util.List;

public class GuardRecyclerAdapter extends RecyclerView.Adapter<GuardRecyclerAdapter.GuardViewHolder> {

    private final Context context;
    /**
     * Internal copy, filled only by setItems.
     */
    private List<GuardData> items = new ArrayList<>();
    private final LayoutInflater inflater;

    /**
     * GuardItemClickListener reads this at click time; null makes taps do nothing.
     */
    GuardItemListener listener;

    public GuardRecyclerAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setListener(GuardItemListener listener) {
        this.listener = listener;
    }

    public void setItems(List<GuardData> list) {
        try {
            // Clearing first makes a null or empty argument empty the list instead of keeping the
            // old guards.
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
    public GuardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GuardViewHolder(inflater.inflate(R.layout.homepage_guard_item, parent, false));
    }

    @Override
    public void onBindViewHolder(GuardViewHolder holder, int position) {
        if ((items == null) || (items.size() < 0)) {
            return;
        }
        GuardData data = items.get(position);
        if (holder.photoView != null) {
            // The transforms run in order: CenterCrop fills the target size, then
            // CropCircleTransformation is applied to that crop. default_face shows until the
            // bitmap arrives.
            Glide.with(context).load(data.getPhoto()).asBitmap()
                    .transform(new CenterCrop(context), new CropCircleTransformation(context))
                    .placeholder(R.mipmap.default_face).into(holder.photoView);
        }
        if ((holder.levelView != null) && (holder.levelView != null)) {
            // The value of getGuardLevel is used as the image source for the level view, with no
            // placeholder.
            Glide.with(context).load(data.getGuardLevel()).asBitmap().centerCrop().into(holder.levelView);
        }

        if (holder.container != null) {
            // A new click listener for each bind keeps the captured position current when holders
            // are recycled.
            holder.container.setOnClickListener(new GuardItemClickListener(this, position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class GuardViewHolder extends RecyclerView.ViewHolder {
        FrameLayout container;
        ImageView photoView, levelView;

        public GuardViewHolder(View view) {
            super(view);
            container = (FrameLayout) view.findViewById(R.id.fr_content);
            photoView = (ImageView) view.findViewById(R.id.iv_photo);
            // The level image goes into the view with id iv_photo_bg.
            levelView = (ImageView) view.findViewById(R.id.iv_photo_bg);
        }
    }

    public interface GuardItemListener {
        void onItemClick(int position);
    }
}
