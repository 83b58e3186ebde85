/*
 * Shows one page of a shared gift list in a grid, mapping each page-local position to list index
 * pageIndex * pageSize + position. Each cell shows the name, the price, a count badge when the
 * count is positive, and an image loaded with Glide. Clicking a cell passes its gift to the
 * listener through GiftItemClickListener.
 */
package com.beltavik.miliaoliao.publicmodule.gift.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.publicmodule.gift.GiftLocalData;

import java.util.List;

public class GiftGridAdapter extends BaseAdapter {

    private List<GiftLocalData> gifts;
    private int pageIndex;
    private int pageSize;
    private Context context;
    /**
     * Package-visible so that GiftItemClickListener can read it at click time. If it is null,
     * clicks do nothing.
     */
    OnGiftSelectedListener listener;

    public GiftGridAdapter(Context context, List<GiftLocalData> gifts, int pageIndex, int pageSize,
                           OnGiftSelectedListener listener) {
        this.context = context;
        this.gifts = gifts;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Full pages return pageSize and the last page returns the remainder. With 23 gifts and
        // pageSize 10, pages 0 and 1 give 10 and page 2 gives 23 - 20 = 3. With exactly 20 gifts,
        // page 1 gives 20 - 10 = 10, because 20 > 20 is false.
        return (gifts.size() > (pageIndex + 1) * pageSize) ? pageSize : gifts.size()
                - pageIndex * pageSize;
    }

    @Override
    public Object getItem(int position) {
        return getGift(position);
    }

    public GiftLocalData getGift(int position) {
        return gifts.get(pageIndex * pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are indexes into the whole list, so they stay unique across pages.
        return pageIndex * pageSize + position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;
        // Each cell is inflated once, with its child lookups cached in a ViewHolder on the tag;
        // recycled views reuse that holder.
        if (v == null) {
            holder = new ViewHolder();
            v = View.inflate(context, R.layout.gift_grid_view_adapter_item_view, null);
            holder.nameText = (TextView) v.findViewById(R.id.item_name);
            holder.image = (ImageView) v.findViewById(R.id.item_image);
            holder.priceText = (TextView) v.findViewById(R.id.item_price);
            holder.numText = (TextView) v.findViewById(R.id.tv_id_num);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // Binding errors are printed, and the view is returned as far as it was bound.
        try {
            int mPosition = pageIndex * pageSize + position;
            GiftLocalData data = gifts.get(mPosition);
            if (data != null) {
                holder.nameText.setText("" + data.getName());
                holder.priceText.setText(data.getPrice() + "钻石");

                if (data.getNum() > 0) {
                    holder.numText.setText(data.getNum() + "");
                    holder.numText.setVisibility(View.VISIBLE);
                } else {
                    holder.numText.setVisibility(View.GONE);
                }

                // A positive picId is loaded as a resource id; otherwise picUrl is loaded. Both
                // cases use the default gift icon as the placeholder.
                if (data.getPicId() > 0) {
                    com.bumptech.glide.Glide.with(context).load(Integer.valueOf(data.getPicId())).centerCrop()
                            .placeholder(R.mipmap.ico_gift_default).into(holder.image);
                } else {
                    com.bumptech.glide.Glide.with(context).load(data.getPicUrl()).centerCrop().placeholder(R.mipmap.ico_gift_default)
                            .into(holder.image);
                }
                // A new listener is set on every bind, so a recycled cell always reports the gift
                // it currently shows.
                v.setOnClickListener(new GiftItemClickListener(this, data));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    static class ViewHolder {
        private TextView nameText, priceText, numText;
        private ImageView image;
    }

    public interface OnGiftSelectedListener {

        /**
         * 选着礼物
         *
         * @param gift
         */
        void onGiftSelected(GiftLocalData gift);
    }
}
