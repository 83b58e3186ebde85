/*
 * Supplies rows for a list of video filters, each with an icon and a name inside a clickable
 * button. getView reuses a recycled row's ViewHolder when it has one, or inflates a new row, then
 * binds the FilterType at that position. Each bind attaches a fresh ItemClickListener. That
 * listener forwards taps to the OnFilterSelectedListener kept in the chatInfoStack field. The
 * count and items come from the items list, which starts empty.
 */
package com.beltavik.miliaoliao.module.chat.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;

import java.util.ArrayList;
import java.util.List;

public class FilterTypeAdapter extends BaseAdapter {
  /**
   * Read by ItemClickListener at tap time; while it is null, taps on rows are ignored.
   */
  OnFilterSelectedListener chatInfoStack;
  private List<FilterType> items = new ArrayList<>();
  private LayoutInflater inflater;
  private Context context;

  /**
   * Cached in the row's tag so that a recycled row skips the findViewById lookups.
   */
  static class ViewHolder {
    public  View button;
    public ImageView icon;
    public TextView title;
  }

  public interface OnFilterSelectedListener{
    void onFilterSelected(int position, FilterType item);
  }


  public FilterTypeAdapter(Context context) {
    this.context = context;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public int getCount() {
    return items != null ? items.size() : 0;
  }

  @Override
  public Object getItem(int position) {
    // The null check covers only a null list; a position outside the list still throws
    // IndexOutOfBoundsException.
    return items != null ? items.get(position) : null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    View view = convertView;
    ViewHolder holder = null;
    final FilterType item;
    try {
      item = items.get(position);
      // A recycled view is reused only if its tag is a ViewHolder; any other view is replaced by a
      // newly inflated row.
      if (convertView != null && convertView.getTag() instanceof ViewHolder) {
        view = convertView;
        holder = (ViewHolder)convertView.getTag();
      } else if (inflater != null) {
        // attachToRoot is false because the list attaches the returned row itself.
        view = inflater.inflate(R.layout.filter_type_adapter_item, parent, false);
        if (view != null) {
          holder = new ViewHolder();
          holder.button = view.findViewById(R.id.btn);
          holder.icon = (ImageView) view.findViewById(R.id.pic);
          holder.title = (TextView) view.findViewById(R.id.name);
          // 将该对象传给 view
          view.setTag(holder);
        }
      }
      if (holder != null && item != null) {
        if(holder.button != null){
            // A new listener is needed on every bind because a recycled row may now show a
            // different item and position.
            holder.button.setOnClickListener(new ItemClickListener(this, item, position));
        }

        if(holder.icon != null){
          // A non-positive id counts as no icon, so the launcher icon is shown instead, which also
          // overwrites an icon left from a recycled row.
          if(item.getIconRes() > 0){
            holder.icon.setImageResource(item.getIconRes());
          }else{
            holder.icon.setImageResource(R.mipmap.ic_launcher);
          }
        }

        if (holder.title != null) {
          if (item.getName() != null) {
            holder.title.setText(item.getName());
          } else {
            // Clears text left by the row's previous item when the name is null.
            holder.title.setText("");
          }
        }
      }
    } catch (Exception e) {
      // Errors such as a position outside the list are printed and swallowed. The method then
      // returns whatever view it holds, which may be the unbound convertView.
      e.printStackTrace();
    }
    return view;
  }


}
