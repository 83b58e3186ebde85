/*
 * Adapts a list of SpannableString lines to a ListView as if the list were endless. The reported
 * count is Integer.MAX_VALUE, and each position wraps to a real item by modulo. Rows reuse
 * recycled views, with a holder stored in the tag that caches the text view. getItemCount gives
 * the real size for callers that need it.
 */
package widget.autoScrollList;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 列表适配器
 */
public class ListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<SpannableString> items;

    private static class ViewHolder {
        public TextView nameText;
    }

    /**
     * 构造函数
     * @param context
     */
    public ListAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList<SpannableString>();
    }

    /**
     * 设置字符串列表
     * @param items 字符串列表
     */
    public void setItems(List<SpannableString> items) {
        // The adapter keeps its own list: incoming items are copied in after clearing, and a null
        // argument just empties it.
        if (this.items == null) {
            this.items = new ArrayList<SpannableString>();
        }
        this.items.clear();
        if (items == null) {
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * 获取数量
     * @return
     */
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getCount() {
        // Reporting Integer.MAX_VALUE lets the list scroll on indefinitely. An empty list reports
        // 0, so nothing is shown.
        return items != null && !items.isEmpty() ? Integer.MAX_VALUE : 0;
    }

    @Override
    public Object getItem(int position) {
        SpannableString ret = null;
        if (items != null && items.size() > 0) {
            int itemNum = items.size();
            // Wraps the position, so with 4 items position 10 maps to item 2.
            position %= itemNum;
            ret = items.get(position);
        }
        return ret;
    }

    @Override
    public long getItemId(int position) {
        // Ids use the raw, unwrapped position, so repeats of the same line get different ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and tagged with its holder. A recycled row gets its holder back
        // from the tag, which avoids another findViewById.
        if (convertView == null) {
            if (inflater != null) {
                convertView = inflater.inflate(R.layout.auto_scroll_listview_item, parent, false);
            }
            if (convertView != null) {
                holder = new ViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_id_auto_scroll_listview_item_name);
                convertView.setTag(holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder != null) {
            // Any exception while binding is printed, and the row is still returned.
            try {
                SpannableString content = null;
                if (items!= null && items.size() > 0) {
                    int itemNum = items.size();
                    position %= itemNum;
                    content = items.get(position);
                }
                if (content != null) {
                    if (holder.nameText != null) {
                        holder.nameText.setText(content);
                    } else {
                        holder.nameText.setText("");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return convertView;
    }

}
