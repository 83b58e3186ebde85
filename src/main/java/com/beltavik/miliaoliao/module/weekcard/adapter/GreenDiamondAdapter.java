/*
 * Fills a list with green week-card offers. Each new row inflates the green item layout once,
 * keeps its child views in a ViewHolder stored as the row's tag, then binds one
 * WeekCardBuyItemData to them. Tapping the row's content frame hands that row's data to the
 * BaseItemAdapter callback through GreenItemClickListener.
 */
package com.beltavik.miliaoliao.module.weekcard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.weekcard.data.WeekCardBuyItemData;

/**
 * 周卡 adapter
 */
public class GreenDiamondAdapter extends BaseItemAdapter {


    public GreenDiamondAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // Returns zero when the list is null or empty and its size otherwise, and the list view
        // only asks getView for positions below this value.
        return (null != items  && items.size () > 0 ? items.size () : 0 );
    }

    @Override
    public Object getItem(int position) {
        return (null != items ? items.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the row's child lookups so that recycled rows skip findViewById. Any field is null if
     * the layout lacks that id, which is why each one is checked before use.
     */
    private static class ViewHolder{
        public FrameLayout contentFrame;
        public ImageView backgroundImage;
        public TextView timeView;
        public TextView titleView;
        public TextView priceView;
        public TextView payView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means a fresh row, which is inflated and tagged here. Otherwise the
        // holder stored in the tag is reused.
        if(convertView == null) {
            if(null != inflater) {
                convertView = inflater.inflate(R.layout.week_card_green_adapter_item,parent,false);
            }
            if(null != convertView) {
                viewHolder = new ViewHolder();
                viewHolder.contentFrame = (FrameLayout) convertView.findViewById(R.id.fr_content);
                viewHolder.backgroundImage = (ImageView) convertView.findViewById(R.id.iv_bg_content);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_id_content);
                viewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_id_price);
                viewHolder.payView = (TextView) convertView.findViewById(R.id.tv_id_pay);
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_id_time);
                convertView.setTag(viewHolder);
            }
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if(null != viewHolder) {
            // Any exception while binding, such as a position past the end of the list, is
            // printed, and the row is returned partly bound instead of crashing the list.
            try {
                final WeekCardBuyItemData data = items.get(position);
                if(null != data ){
                    if(viewHolder.backgroundImage != null) {
                        // The background is the fixed green card image, not a value from the item.
                        Glide.with(context).load(Integer.valueOf(R.mipmap.week_card_green)).into(viewHolder.backgroundImage);
                    }

                    if(viewHolder.timeView != null) {
                        // A null or empty end text hides the label with INVISIBLE, which keeps its
                        // layout space. Setting the text to "" also clears stale text left from a
                        // recycled row.
                        if(!TextUtils.isEmpty(data.getEndInfo ())) {
                            viewHolder.timeView.setText(data.getEndInfo ());
                            viewHolder.timeView.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.timeView.setText("");
                            viewHolder.timeView.setVisibility(View.INVISIBLE);
                        }
                    }

                    if(viewHolder.titleView != null) {
                        viewHolder.titleView.setText(data.getTitle());
                    }

                    if(viewHolder.priceView != null) {
                        // Money is printed unscaled between the yuan sign and 元, so a value of 30
                        // shows as ¥30元.
                        viewHolder.priceView.setText("\u00A5" + data.getMoney() + "元");
                    }

                    if(viewHolder.payView != null) {
                        viewHolder.payView.setText(data.getButtonName());
                    }

                    if(viewHolder.contentFrame != null){
                        // A new listener is attached on every bind, so a recycled row reports the
                        // data it currently shows.
                        viewHolder.contentFrame.setOnClickListener(new GreenItemClickListener(this, data));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }
}
