/*
 * Grid adapter for a single-choice list of report types. Each label is shown as a RadioButton
 * whose checked state follows selectedPosition, and a tap goes through ReportTypeClickListener to
 * selectPosition, which toggles the choice and redraws the grid.
 */
package com.beltavik.miliaoliao.module.homepage.submodule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.beltavik.miliaoliao.R;

import java.util.ArrayList;
import java.util.List;

public class ReportTypeAdapter extends BaseAdapter {


    private List<String> items = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * -1 means no type is chosen; HomepageReportFragment reads this before it submits.
     */
    private int selectedPosition = -1;

    /**
     * Copies the labels into the adapter's own list, so later changes to the caller's list go
     * unseen; the current selection is left as it is.
     */
    public void setItems(List<String> list) {
        try {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void selectPosition(Integer pos) {
        try {
            if (pos >= 0 || pos < items.size()) {
                // Tapping the chosen item again clears the choice: with 2 chosen, tapping 2 gives
                // -1, while tapping 4 moves the choice to 4.
                if (selectedPosition == pos.intValue()) {
                    selectedPosition = -1;
                } else {
                    selectedPosition = pos.intValue();
                }
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Integer getSelectedPosition() {
        return selectedPosition;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        try {
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            ViewHolder holder = null;
            // Recycled rows reuse the holder kept in their tag, so only new rows inflate the
            // layout.
            if (convertView == null) {
                view = inflater.inflate(R.layout.homepage_complaint_item, parent, false);
                holder = new ViewHolder();
                holder.radioButton = (RadioButton) view.findViewById(R.id.rb_item);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }
            if (holder != null && holder.radioButton != null) {
                String item = items.get(position);
                holder.radioButton.setText(item);
                // A new listener is bound on every call because a recycled RadioButton may now
                // show a different position.
                holder.radioButton.setOnClickListener(new ReportTypeClickListener(this, position));
                // The checked state is set both ways, or else a recycled button could keep the
                // check from its previous row.
                if (selectedPosition == position) {
                    holder.radioButton.setChecked(true);
                } else {
                    holder.radioButton.setChecked(false);
                }
            }

        } catch (Exception e) {
            // Any failure while binding makes this row's view null.
            e.printStackTrace();
            view = null;
        }

        return view;
    }


    private static class ViewHolder {
        public RadioButton radioButton;

    }
}
