/*
 * Base for the week-card list adapters. It keeps the shared row list, an inflater taken from the
 * context's system service, the context and an optional click callback. Subclasses supply the
 * count and the row views, and setItems swaps in a new list and redraws.
 */
package com.beltavik.miliaoliao.module.weekcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.beltavik.miliaoliao.module.weekcard.data.WeekCardBuyItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * 周卡 adapter
 */
public abstract class BaseItemAdapter extends BaseAdapter {

    /**
     * Receives the tapped row's data. Both click listeners in this package pass 0 as the position.
     */
    public interface OnItemClickListener{
        public void onItemClick(int position,WeekCardBuyItemData data);
    }

    protected ArrayList<WeekCardBuyItemData> items;
    protected LayoutInflater inflater;
    protected Context context;
    protected OnItemClickListener itemClickListener;

    public BaseItemAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList<>();
        this.context = context;

    }

    public void setItems(List<WeekCardBuyItemData> itemData) {
        if(items == null){
            items = new ArrayList<WeekCardBuyItemData>();
        }
        // Because the list is cleared first, a null argument leaves the adapter empty, and the
        // list view still redraws.
        items.clear();

        if(itemData == null){
            notifyDataSetChanged();
        }else{
            items.addAll(itemData);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener clickListener){
        this.itemClickListener = clickListener;
    }

}
