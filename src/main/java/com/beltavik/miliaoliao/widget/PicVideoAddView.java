/*
 * Compound view that shows a grid of picture or video paths and lets the user add and delete them.
 * It inflates its layout and wraps an ItemAdapter, which owns the list. That list ends in a "+"
 * entry, used as an add slot, whenever it holds fewer than maxCount real items. Until setParams or
 * setDatas runs, the adapter has no entries, so the grid shows no add slot either. Taps on a
 * delete badge or on the add slot are reported through PicSelectListener, and getDatas and
 * getCount report the list without the add slot.
 */
package com.beltavik.miliaoliao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beltavik.miliaoliao.R;

import java.util.ArrayList;
import java.util.List;

import tools.utils.Logger;

import widget.ExpandGrid;

public class PicVideoAddView extends LinearLayout{
    private Context context;
    private View rootView;
    private ExpandGrid itemGrid;
    private ItemAdapter adapter;

    /**
     * set adapter params
     * @param displayMode 0-pictures only;1-audio and video mode
     * @param editable 是否可编辑
     * @param maxCount 最大可添加的图片数
     */
    public void setParams(int displayMode, int maxCount, boolean editable, PicSelectListener callback) {
        // Setting up also resets the items, so call this before setDatas or appendDatas or their
        // data is wiped.
        adapter.setup(displayMode, maxCount, editable, callback);
    }

    public void setEditEnable(boolean editable) {
        adapter.setEditable(editable);
    }

    /**
     * Returns a copy, so callers can change it without touching the adapter; remove(Object) drops
     * only the first "+".
     */
    public List<String> getDatas() {
        List<String> datas = null;
        try {
            datas = new ArrayList<String>(adapter.getItems());
            if (datas.contains("+")) {
                datas.remove("+");
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            return datas;
        }
    }

    /**
     * Counts real items only: with maxCount 9 and entries [a, b, +], the adapter reports 3 and
     * this returns 2.
     */
    public int getCount(){
        int count = 0;
        try {
            if (adapter.getItems().contains("+"))
                count = adapter.getCount() -1;
            else
                count = adapter.getCount();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            return count;
        }
    }

    /**
     * 设置数据 将覆盖原数据
     * @param itemData 数据
     */
    public void setDatas(List<String> itemData) {
        adapter.setItems(itemData);
    }

    /**
     * 在原有数据基础上添加新数据
     * @param itemData 数据
     */
    public void appendDatas(List<String> itemData) {
        // Expects the list to hold at least the add slot, as setParams or setDatas leave it; on an
        // empty list, appendItems catches the failed read of the last entry and adds nothing.
        adapter.appendItems(itemData);
    }

    public PicVideoAddView(Context context) {
        super(context);
        initView(context);
    }

    public PicVideoAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PicVideoAddView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout is inflated with attachToRoot false and then added by hand, so rootView is the
     * inflated root itself and can be searched for the grid.
     */
    private void initView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.picvideo_add_view, this, false);
        addView(rootView);
        itemGrid = (ExpandGrid) rootView.findViewById(R.id.eg_items);
        adapter = new ItemAdapter(this.context);
        itemGrid.setAdapter(adapter);

    }

    /**
     * Backs the grid with the datas list, in which the string "+" stands for the add slot rather
     * than a path; getItems returns that list itself, not a copy.
     */
    public static class ItemAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;

        List<String> datas = new ArrayList<String>();
        private boolean editable = false;
        PicSelectListener callback;
        /**
         * Cap on real items; the add slot is kept only while datas holds fewer entries than this.
         * It is 1 until setup runs.
         */
        private int maxCount = 1;
        /**
         * 0 hides the play badge on every cell and 1 shows it on all but the add slot; any other
         * value leaves the badge as the inflated or recycled cell had it.
         */
        private int displayMode = 0;

        public ItemAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
        }

        /**
         * set adapter parameters
         * @param displayMode 0-pictures only;1-audio and video mode
         * @param editable 是否可编辑
         * @param maxCount 最大可添加的图片数
         */
        public void setup(int displayMode, int maxCount, boolean editable, PicSelectListener callback) {
            this.maxCount = maxCount;
            this.displayMode = displayMode;
            this.editable = editable;
            this.callback = callback;
            setItems(null);
            setEditable(this.editable);
        }

        public void setEditable(boolean edit) {
            editable = edit;
            this.notifyDataSetChanged();
        }

        public void setItems(List<String> itemData) {
            try {
                datas.clear();
                if (itemData != null) {
                    // Keeps at most maxCount entries from the front: with maxCount 3, [a, b, c, d]
                    // becomes [a, b, c] with no add slot, while [a] becomes [a, +].
                    if (itemData.size() > maxCount) {
                        List<String> list = itemData.subList(0, maxCount);
                        datas.addAll(list);
                    } else {
                        datas.addAll(itemData);
                    }

                }
                if (datas.size() < maxCount)
                    datas.add("+");
                this.notifyDataSetChanged();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        public void appendItems(List<String> itemData) {
            try {
                if (itemData != null) {
                    // Drops the trailing add slot before counting, so it never takes a place meant
                    // for real items.
                    if (datas.get(datas.size() - 1).equals("+"))
                        datas.remove("+");
                    // Trims new items to the room left: with maxCount 9, [a, b, +] loses "+" and
                    // has size 2; 10 new items exceed 9, so subList(0, 7) fills the list to 9 and
                    // no add slot returns.
                    if (itemData.size() + datas.size() > maxCount) {
                        List<String> list = itemData.subList(0, maxCount - datas.size());
                        datas.addAll(list);
                    } else {
                        datas.addAll(itemData);
                    }
                }
                if (datas.size() < maxCount)
                    datas.add("+");
                this.notifyDataSetChanged();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        public List<String> getItems() {
            return this.datas;
        }

        public void removeItem(int position) {
            datas.remove(position);
            // Restores the add slot once a place frees up: with maxCount 3, removing position 1
            // from [a, b, c] gives [a, c, +].
            if (datas.size() < maxCount && !datas.contains("+"))
                datas.add("+");
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            try {
                ItemViewHolder holder =null;
                // Reuses the holder stored in a recycled cell's tag; only new cells inflate the
                // layout and look up their three image views.
                if (convertView == null) {
                    view = inflater.inflate(R.layout.picvideo_add_view_item, parent, false);
                    holder = new ItemViewHolder();
                    holder.picView = (ImageView) view.findViewById(R.id.iv_item);
                    holder.deleteView = (ImageView) view.findViewById(R.id.iv_delete);
                    holder.playView = (ImageView) view.findViewById(R.id.iv_play);
                    view.setTag(holder);

                }else {
                    view = convertView;
                    holder = (ItemViewHolder) convertView.getTag();
                }
                if (holder!=null){
                    String data = datas.get(position);
                    Logger.logTagged("ItemAdapter",data);
                    // Clears the image a recycled cell was showing before Glide starts the new
                    // load.
                    holder.picView.setImageBitmap(null);
                    // The add slot gets the add icon and no delete badge; real items load their
                    // path centre-cropped with a placeholder, and show the delete badge only while
                    // editable.
                    if (data.equals("+")) {
                        com.bumptech.glide.Glide.with(context).load(R.mipmap.icon_add).fitCenter().into(holder.picView);
                        holder.deleteView.setVisibility(View.GONE);
                    } else{
                        com.bumptech.glide.Glide.with(context).load(data).centerCrop().placeholder(R.mipmap.default_pic_2).into(holder.picView);
                        if (editable) {
                            holder.deleteView.setVisibility(View.VISIBLE);
                        } else
                            holder.deleteView.setVisibility(View.GONE);
                        holder.picView.setBackgroundResource(R.color.color_bg_gray9);
                    }

                    if (displayMode == 0)
                        holder.playView.setVisibility(View.GONE);
                    else if (displayMode == 1){
                        if (datas.get(position).equals("+"))
                            holder.playView.setVisibility(View.GONE);
                        else
                            holder.playView.setVisibility(View.VISIBLE);
                    }

                    // Listeners are rebuilt on every bind so they capture this call's position.
                    // removeItem runs first, so onPicked gets the index the item had before
                    // removal, which may now hold the next item or the add slot.
                    holder.deleteView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removeItem(position);
                            if (callback != null)
                                callback.onPicked(position);
                        }
                    });
                    holder.picView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the add slot reacts: it asks the listener to add items.
                            if (datas != null && datas.get(position).equals("+")) {
                                if (callback != null)
                                    callback.onClose();
                            }
                        }
                    });
                }
            }catch (Exception e){
                e.printStackTrace();
                // If binding fails, the view is returned as far as it was bound, or an empty one.
                if (view == null)
                    view = new View(context);
            }
            return view;
        }

        private static class ItemViewHolder{
            public ImageView picView;
            public ImageView deleteView, playView;
        }
    }

    /**
     * onPicked receives a deleted item's position as a boxed Integer; onClose is called when the
     * add slot is tapped.
     */
    public interface PicSelectListener{
        public void onPicked(Object obj);
        public void onClose();
    }
}
