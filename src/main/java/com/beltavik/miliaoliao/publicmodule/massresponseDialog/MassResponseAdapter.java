/*
 * Lists the mass response option groups, with one row per group showing its name and an ExpandGrid
 * of choice labels. Each row gets its own MassResponseLabelAdapter. That adapter's selection
 * callback comes back through onItemSelected and is forwarded to the ItemSelectListener given at
 * construction, such as MassResponseDlg. Rows are inflated with AppState.activity's inflater and
 * reuse an ItemViewHolder stored in the view tag.
 */
package com.beltavik.miliaoliao.publicmodule.massresponseDialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.publicmodule.massresponseDialog.data.MassResponseItemData;
import com.beltavik.miliaoliao.publicmodule.massresponseDialog.data.MassResponseUseData;

import java.util.ArrayList;
import java.util.List;

import widget.ExpandGrid;

public class MassResponseAdapter extends BaseAdapter implements MassResponseLabelAdapter.OnItemSelectListener {
    private ItemSelectListener itemListener;
    private LayoutInflater inflater;
    private List<MassResponseUseData> items = new ArrayList<>();

    public MassResponseAdapter(ItemSelectListener listener) {
        this.itemListener = listener;
        inflater = LayoutInflater.from(AppState.activity);
    }

    /**
     * Copies the given items into the adapter's own list. A null argument throws inside the try
     * after the clear, leaving the list empty and the view not notified.
     */
    public void setItems(List<MassResponseUseData> newItems) {
        try {
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids aren't stable across setItems calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            View view = null;
            ItemViewHolder itemHolder;

            // Only a fresh inflation creates a holder. Recycled rows reuse the one stored in their
            // tag.
            if (convertView == null) {
                view = inflater.inflate(R.layout.people_select_item, parent, false);
                itemHolder = new ItemViewHolder();
                itemHolder.nameView = view.findViewById(R.id.tv_name);
                itemHolder.labelGrid = view.findViewById(R.id.eg_labels);
                view.setTag(itemHolder);
            } else {
                view = convertView;
                itemHolder = (ItemViewHolder) convertView.getTag();
            }

            if (itemHolder != null) {
                MassResponseUseData item = items.get(position);

                String name = item.getName();


                List<MassResponseItemData> datas = item.getDatas();
                if (!TextUtils.isEmpty(name)) {
                    itemHolder.nameView.setText(name);
                }

                // A new label adapter on every bind keeps a recycled row from showing another
                // group's labels. A null or empty data list still resets the grid to empty.
                MassResponseLabelAdapter labelAdapter = new MassResponseLabelAdapter(this);
                itemHolder.labelGrid.setAdapter(labelAdapter);
                if (datas != null && datas.size() > 0) {
                    labelAdapter.setItems(datas);
                } else {
                    labelAdapter.setItems(new ArrayList<MassResponseItemData>());
                }
            }
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onItemSelected(MassResponseItemData data) {
        if (itemListener != null) {
            itemListener.onItemSelected(data);
        }
    }

    /**
     * Implemented by the dialog to receive the label chosen in any row.
     */
    interface ItemSelectListener {
        void onItemSelected(MassResponseItemData data);
    }

    /**
     * List,GridView非默认布局的优化方案对象
     */
    private static class ItemViewHolder {
        public TextView nameView;
        public ExpandGrid labelGrid;
    }
}
