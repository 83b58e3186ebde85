/*
 * Base adapter that keeps its own list of items for an AdapterView. Subclasses supply getView,
 * callers swap the whole list through replaceItems, and an optional listener lets item views
 * report updates back to the owner.
 */
package com.beltavik.miliaoliao.publicmodule.generalRefreshAndLoadMore;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表基类
 */
public abstract class BaseAbsListAdapter<T> extends BaseAdapter {

    public List<T> items = null;
    public ItemUpdateListener itemUpdateListener;

    protected Context context;

    public BaseAbsListAdapter(Context context) {
        this.context = context;

    }

    public void setItemUpdateListener(ItemUpdateListener itemUpdateListener) {
        this.itemUpdateListener = itemUpdateListener;
    }

    /**
     * Copies the given elements into the adapter's own list, creating that list on first use, so a
     * null argument just empties it. The view is then told to redraw.
     */
    public void replaceItems(List<T> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.clear();

        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 数据的刷新的监听器
     */
    public interface ItemUpdateListener<T> {
        public void onItemUpdate(int position, int requestCode, T item);
    }

}
