/*
 * Shows option labels in a list widget from the adapter's own list of items, which setItems
 * refills. The check flag on each item decides a label's selected look. A tap rewrites the flags
 * on every item, asks for a redraw and then tells the listener. The item objects are shared with
 * the caller, so the checks set here change the caller's objects too.
 */
package com.beltavik.miliaoliao.publicmodule.massresponseDialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.publicmodule.massresponseDialog.data.MassResponseItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * The labels of one option group ("20人", "5钻"…); one of them is checked at a time. Tapping a
 * label checks it, unchecks the others and reports it to the listener.
 */
public class MassResponseLabelAdapter extends BaseAdapter {

    private final OnItemSelectListener listener;
    /**
     * setItems copies the references in, not the objects.
     */
    private final List<MassResponseItemData> items = new ArrayList<MassResponseItemData>();

    public MassResponseLabelAdapter(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public void setItems(List<MassResponseItemData> newItems) {
        // A null list leaves the adapter empty.
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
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
        // The position serves as the id, so ids change when items are reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A recycled convertView is reused; only a missing one is inflated.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mass_response_label_item, parent, false);
        }
        final MassResponseItemData item = items.get(position);
        TextView label = (TextView) view.findViewById(R.id.tv_label);
        if (label != null && item != null) {
            label.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
            // Only a check of 1 selects the label; any other value leaves it unselected.
            label.setSelected(item.getCheck() == 1);
        }
        // The handler is set anew on each getView because a recycled view still holds the previous
        // item's handler.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three items and a tap on the second, the checks become 0, 1 and 0.
                for (MassResponseItemData other : items) {
                    other.setCheck(other == item ? 1 : 0);
                }
                notifyDataSetChanged();
                // The listener is told after the redraw is requested.
                if (listener != null) {
                    listener.onItemSelected(item);
                }
            }
        });
        return view;
    }

    public interface OnItemSelectListener {
        void onItemSelected(MassResponseItemData data);
    }
}
