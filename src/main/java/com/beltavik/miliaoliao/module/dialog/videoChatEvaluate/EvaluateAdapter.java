/*
 * Feeds evaluation tags into the dialog's grid. setData replaces the tag list and the cap on
 * picks. getView binds each tag's text and colors it by whether it is in selectedList. Each bound
 * cell gets an ItemClickListener that edits selectedList, dataList and maxSelectNum directly,
 * which is why those fields are package-visible. The dialog reads the picks back through
 * getSelectedList when submitting.
 */
package com.beltavik.miliaoliao.module.dialog.videoChatEvaluate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.widget.ColorTextView;

import java.util.ArrayList;
import java.util.List;

public class EvaluateAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private static class ViewHolder {
        public ColorTextView textView;
    }

    List<EvaluationItemData> dataList;
    /**
     * Picks in the order they were made, oldest first; ItemClickListener relies on this to drop
     * the earliest pick when the cap is reached.
     */
    List<EvaluationItemData> selectedList = new ArrayList<EvaluationItemData>();
    int maxSelectNum;

    public EvaluateAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dataList = new ArrayList<EvaluationItemData>();
        this.context = context;
    }

    public List<EvaluationItemData> getSelectedList() {
        return selectedList;
    }

    /**
     * Only the tag list and the cap are replaced; selectedList is left as it is, so picks made
     * before a reload stay selected. A null list leaves the grid empty.
     */
    public void setData(List<EvaluationItemData> data, final int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        if ( dataList == null ) {
            dataList = new ArrayList<EvaluationItemData>();
        }
        dataList.clear();
        if ( data == null ) {
            notifyDataSetChanged();
        } else {
            dataList.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Returns 0 both when the list is null and when it is empty.
        return (dataList != null && dataList.size() > 0) ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataList != null ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            if (inflater != null) {
                convertView = inflater.inflate(R.layout.evaluate_adapter_item, parent, false);
            }
            if (convertView != null) {
                holder = new ViewHolder();
                holder.textView = (ColorTextView) convertView.findViewById(R.id.id_text);
                convertView.setTag(holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder != null) {
            try {
                // A position outside the list throws here; the catch below prints it and returns
                // the view unchanged.
                EvaluationItemData data = dataList.get(position);
                if (data != null) {
                    if (holder.textView != null) {
                        holder.textView.setText(data.getText());
                        // 绑定点击事件
                        holder.textView.setOnClickListener(new ItemClickListener(this, position));
                        // Membership is tested with indexOf, so EvaluationItemData's equals
                        // decides it. Selected tags take their own background color; all others
                        // get a fixed gray.
                        if (selectedList.indexOf(dataList.get(position)) >= 0) {
                            holder.textView.setBackground(data.getBgColor());
                        } else {
                            holder.textView.setBackground("#CCCCCC");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }
}
