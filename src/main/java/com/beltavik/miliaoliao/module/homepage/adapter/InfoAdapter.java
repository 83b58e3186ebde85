/*
 * ListView adapter that shows name and value rows built from strings that hold both parts joined
 * by '#'. setItems copies the strings into its own list and refreshes. getView inflates or reuses
 * a row, splits its string and fills two text views.
 */
package com.beltavik.miliaoliao.module.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;

import java.util.ArrayList;
import java.util.List;

public class InfoAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<String> items = new ArrayList<>();

    public InfoAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setItems(List<String> list) {
        try {
            items.clear();
            // A null list leaves the list empty, and the change is still notified.
            if (list != null) {
                items.addAll(list);
            }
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
        // The id is just the position, so ids change whenever items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            InfoViewHolder holder;
            // New rows store their holder as the view tag and recycled rows read it back, so the
            // tag of any view passed in must be an InfoViewHolder.
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.homepage_info_item, parent, false);
                holder = new InfoViewHolder();

                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.valueView = (TextView) convertView.findViewById(R.id.tv_value);
                convertView.setTag(holder);
            } else {
                holder = (InfoViewHolder) convertView.getTag();
            }

            // A recycled view without a tag is returned as it is, unfilled.
            if (holder == null) {
                return convertView;
            }

            // Each entry has the form "name#value"
            String data = items.get(position);

            // Both texts are cleared first so that a recycled row never keeps the previous entry's
            // name or value when a part is missing.
            holder.nameView.setText("");
            holder.valueView.setText("");

            // A null or empty entry leaves both texts blank.
            if (!TextUtils.isEmpty(data)) {
                // "Age#25" gives name "Age" and value "25". Parts after the second are ignored,
                // and split drops trailing empty parts. An empty part leaves its text empty.
                String[] splits = data.split("#");
                // A string with no '#', such as "Age", fills only the name.
                for (int i = 0; i < splits.length; i++) {
                    if (i == 0) {
                        if (!TextUtils.isEmpty(splits[i])) {
                            holder.nameView.setText(splits[i]);
                        }
                    } else if (i == 1) {
                        if (!TextUtils.isEmpty(splits[i])) {
                            holder.valueView.setText(splits[i]);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as a tag of the wrong type, makes getView return null instead of
            // a row.
            convertView = null;
        }

        return convertView;
    }

    private static class InfoViewHolder {
        public TextView nameView;
        public TextView valueView;
    }
}
