/*
 * ListView adapter for daily tasks. Each row shows a title, content and a completion button whose
 * text, color and enabled state follow the task status. updateItems copies the given tasks into
 * the held list and refreshes. Rows reuse convertView with a TaskViewHolder kept in its tag. Each
 * bind attaches a TaskItemClickListener built from this adapter and that row's task. clickListener
 * is package-private and set through setTaskClickListener.
 */
package com.beltavik.miliaoliao.module.dailytask;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.dailytask.data.TaskItemData;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends BaseAdapter {
  private LayoutInflater inflater;
  private List<TaskItemData> items;
  private Context context;
  TaskClickListener clickListener;

  public void setTaskClickListener(TaskClickListener listener) {
    clickListener = listener;
  }

  public interface TaskClickListener {
    void onTaskClick(TaskItemData date);
  }

  /**
   * The inflater comes from the context's system service, so the context must be non-null.
   */
  public TaskAdapter(Context context) {
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    items = new ArrayList<>();
    this.context = context;
  }

  public void updateItems(List<TaskItemData> taskItemDatas) {
    if (items == null)
      items = new ArrayList<>();

    // A null argument leaves the adapter empty. In both branches notifyDataSetChanged redraws the
    // list.
    items.clear();
    if (taskItemDatas == null) {
      notifyDataSetChanged();
    } else {
      items.addAll(taskItemDatas);
      notifyDataSetChanged();
    }
  }

  @Override
  public int getCount() {
    return items == null || items.size() <= 0 ? 0 : items.size();
  }

  @Override
  public Object getItem(int position) {
    return items == null ? null : items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position serves as the id, so ids are not stable across updateItems calls.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup viewGroup) {

    TaskViewHolder mHolder;

    // On the inflate path the parent is passed but not attached, so the row gets the list's layout
    // params.
    if (convertView == null) {

      if (inflater != null) {
        convertView = inflater.inflate(R.layout.daily_task_adapter_item, viewGroup, false);
      }

      if (convertView != null) {
        mHolder = new TaskViewHolder();
        mHolder.titleText = (TextView) convertView.findViewById(R.id.tv_id_title);
        mHolder.contentText = (TextView) convertView.findViewById(R.id.tv_id_content);
        mHolder.completeText = (TextView) convertView.findViewById(R.id.tv_id_complet);
        convertView.setTag(mHolder);
      } else {
        mHolder = null;
      }
    } else {
      // A reused view relies on the holder tagged on it when it was first inflated.
      mHolder = (TaskViewHolder) convertView.getTag();
    }
    if (mHolder != null) {
      try {

        // Any exception while binding is caught and printed, and the row keeps the content it
        // showed before.
        final TaskItemData data = items.get(position);
          if (data != null) {
            if (!TextUtils.isEmpty(data.getTitle())) {
              mHolder.titleText.setText(data.getTitle());
            } else {
              mHolder.titleText.setText("");
            }
            if (!TextUtils.isEmpty(data.getContent())) {
              mHolder.contentText.setText(data.getContent());
            } else {
              mHolder.contentText.setText("");
            }

            // Status 1 shows a disabled gray "已完成" and status 0 shows an enabled orange "去完成". Any
            // other status leaves the button text and color from the row's previous binding.
            if (data.getStatus() == 1) {//完成任务按钮状态
              mHolder.completeText.setEnabled(false);
              mHolder.completeText.setText("已完成");
              mHolder.completeText.setTextColor(context.getResources().getColor(R.color.color_text_gray));
            } else if (data.getStatus() == 0) {
              mHolder.completeText.setEnabled(true);
              mHolder.completeText.setText("去完成");
              mHolder.completeText.setTextColor(context.getResources().getColor(R.color.color_bg_orange));
            }

            // A new listener on each bind makes a recycled row act on the task it now shows.
            mHolder.completeText.setOnClickListener(new TaskItemClickListener(this,data));
          }


      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return convertView;
  }

  /**
   * Caches the three text views of a row, so getView skips findViewById on reuse.
   */
  private static class TaskViewHolder {
    public TextView titleText;
    public TextView contentText;
    public TextView completeText;
  }
}
