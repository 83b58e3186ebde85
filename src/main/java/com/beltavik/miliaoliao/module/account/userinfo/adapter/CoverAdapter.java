/*
 * Backs a list or grid of background covers. setCovers copies items into the adapter's own list,
 * and getView binds each item's URL into a square image with Glide. A click on an image reports
 * that item to the registered OnCoverClickListener through CoverClickListener. Views are recycled
 * through a CoverViewHolder stored as the view tag.
 */
package com.beltavik.miliaoliao.module.account.userinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.account.userinfo.data.CoverData;
import com.beltavik.miliaoliao.widget.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class CoverAdapter extends BaseAdapter {

    /**
     * Never null; setCovers replaces its contents, not the list itself.
     */
    private List<CoverData> covers = new ArrayList<>();

    private Context context;
    private LayoutInflater inflater;
    /**
     * Package-private so CoverClickListener reads it at click time; a listener set after binding
     * still gets clicks on views already shown.
     */
    OnCoverClickListener listener;

    public CoverAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 设置点击监听器
     */
    public void setOnCoverClickListener(OnCoverClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置自定义背景列表
     */
    public void setCovers(List<CoverData> list) {
        covers.clear();
        // A null list leaves the adapter empty but still notifies, so the view clears.
        if (list == null) {
            notifyDataSetChanged();
            return;
        }
        covers.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return covers.size();
    }

    /**
     * 获取指定位置的数据
     */
    public CoverData getCover(int position) {
        return covers.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getCover(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so the same cover gets a different id after it moves
        // position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CoverViewHolder holder = null;
        if (convertView == null) {
            if (inflater != null) {
                convertView = inflater.inflate(R.layout.cover_adapter_item,
                        parent, false);
            }
            // If inflater is null, nothing is inflated, holder stays null and the method returns
            // null without binding.
            if (convertView != null) {
                holder = new CoverViewHolder();
                holder.image = (SquareImageView) convertView.findViewById(R.id.iv_cover);
                convertView.setTag(holder);
            }
        } else {
            holder = (CoverViewHolder) convertView.getTag();
        }

        if (holder != null) {
            // getCover throws for an out-of-range position; the exception is caught and printed,
            // and the view is returned unbound.
            try {
                CoverData cover = getCover(position);
                if (null != cover) {
                    // A new listener is attached on each bind, so a recycled view reports the
                    // cover it now shows, not the one it was created for.
                    holder.image.setOnClickListener(new CoverClickListener(this, cover));

                    // 加载背景图
                    Glide.with(context)
                            .load(cover.getUrl())
                            .asBitmap()
                            .centerCrop()
                            .placeholder(R.drawable.default_pic_rect)
                            .into(holder.image);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return convertView;
    }

    static class CoverViewHolder {

        // 自定背景项目
        public SquareImageView image;
    }

    /**
     * 背景点击监听器
     */
    public interface OnCoverClickListener {
        /**
         * 选中背景
         */
        public void onCoverClick(CoverData cover);
    }

}
