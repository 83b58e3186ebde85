/*
 * Grid adapter for picking local images. It keeps its own copies of all items and of the selected
 * items, and getView loads each item's file through Glide and shows a selected or default icon. A
 * click reaches toggleSelection through PicChoiceClickListener, which adds or removes the item
 * under choiceLimit and calls notifyDataSetChanged so every icon is redrawn. Items count as
 * selected by matching path, not by object identity.
 */
package com.beltavik.miliaoliao.widget.picchoiceview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.beltavik.miliaoliao.R;

import java.util.ArrayList;
import java.util.List;

public class PicChoiceAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Called only when a new pick is refused because the limit is already reached; may be null.
	 */
	private OnChoiceLimitListener limitListener;
	/** 所有图片列表 */
	List<PicChoiceData> items;
	/** 已经选中的图片列表 */
	private List<PicChoiceData> selected;
	/** 最多选几张图，不限制填0 */
	private int choiceLimit = 0; 
	
	/**
	 * The AbsListView argument is not stored; both lists start empty and non-null.
	 */
	public PicChoiceAdapter(Context context, AbsListView alv) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		items = new ArrayList<PicChoiceData>();
		selected = new ArrayList<PicChoiceData>();
	}
	
	public void setLimitListener(OnChoiceLimitListener limitListener) {
		this.limitListener = limitListener;
	}

	/**
	 * Changing the limit always clears the selection, so a selection larger than the new limit can
	 * never remain.
	 */
	public void setChoiceLimit(int choiceLimit) {
		this.choiceLimit = choiceLimit;
		this.setSelected(null);
	}
	
	/**
	 * Copies the given entries into the adapter's own list rather than keeping the caller's list;
	 * null clears the selection. Either way the grid is redrawn.
	 */
	public void setSelected(List<PicChoiceData> selected) {
		if (this.selected == null) {
			this.selected = new ArrayList<PicChoiceData>();
		}
		this.selected.clear();
		if (selected != null) {
			this.selected.addAll(selected);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Returns the adapter's live list; PicChoiceView.getCur copies it before handing it out.
	 */
	public List<PicChoiceData> getSelected() {
		return selected;
	}
    
	/**
	 * Copies the given entries into the adapter's own list; null leaves the grid empty.
	 */
	public void setItems(List<PicChoiceData> items) {
		if (this.items == null) {
			this.items = new ArrayList<PicChoiceData>();
		}
		this.items.clear();
		if (items == null) {
			notifyDataSetChanged();
			return;
		}
		this.items.addAll(items);
		notifyDataSetChanged();
	}
    
	@Override
	public int getCount() {
		if (items == null) {
			return 0;
		}
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end give null; negative positions are not checked and reach
		// List.get.
		if (items == null || items.size() <= position) {
			return null;
		}
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a newly inflated cell looks up its children; a recycled cell reuses the holder
		// stored in its tag.
		if(convertView == null){
			if (inflater != null) {
				convertView = inflater.inflate(R.layout.pic_choice_adapter_item, parent, false);
			}
			if (convertView != null) {
				holder = new ViewHolder();
				holder.background = (RelativeLayout) convertView.findViewById(R.id.rl_id_pic_choice_adapter_item_bg);
				holder.image = (PicChoiceImage) convertView.findViewById(R.id.iv_id_pic_choice_adapter_item_image);
				holder.choiceIcon = (ImageView) convertView.findViewById(R.id.iv_id_pic_choice_adapter_item_choice);
				convertView.setTag(holder);
			}
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		if (holder != null) {
			try {
				PicChoiceData singleData = items.get(position); 
				if (singleData != null && 
					holder.image != null && 
					holder.choiceIcon != null && 
					holder.background != null) {
					// A new listener is bound on every call because a recycled cell may now show a
					// different position.
					holder.background.setOnClickListener(new PicChoiceClickListener(this,position));
					holder.image.getImageId();
					Glide.with(context).load("file://" + singleData.getPath()).centerCrop().into(holder.image);
					// Matching is by path, so any entry whose path equals a selected path shows
					// the selected icon.
					if (indexOfSelected(singleData) >= 0) {
						holder.choiceIcon.setImageResource(R.mipmap.choice_button_selected);
					} else {
						holder.choiceIcon.setImageResource(R.mipmap.choice_button_def);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}
	
	/**
	 * 切换选择状态，如果当前未选中则选中，如果当前已经选中则反选
	 */
	void toggleSelection(PicChoiceData data) {
		if (data == null) return;
		if (selected == null) {
			selected = new ArrayList<PicChoiceData>();
			selected.add(data);
			notifyDataSetChanged();
		} else {
			int index = indexOfSelected(data);
			// An entry with a selected path is removed; deselecting is never blocked by the limit.
			if (index >= 0) {
				selected.remove(index);
			} else {
				// With choiceLimit 3 and three entries selected, a fourth new pick fires the
				// listener and returns without redrawing. A limit of 0 or below means no limit.
				if (choiceLimit > 0 && choiceLimit <= selected.size()) {
					if (limitListener != null) {
						limitListener.onLimitReached();
					}
					return;
				}
				selected.add(data);
			}
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Returns the index in selected whose path equals data's path, or -1. data must have a
	 * non-null id even though only paths are compared, and selected entries with a null path are
	 * skipped.
	 */
	private int indexOfSelected(PicChoiceData data) {
		if (data == null || data.getId() == null || selected == null || selected.size() < 1) {
			return -1;
		}
		for (int i = 0; i < selected.size(); i++) {
			PicChoiceData temp = selected.get(i);
			if (temp == null || temp.getPath() == null) continue;
			if (isSamePath(data.getPath(), temp.getPath())) {
				return i;
			} 
		}
		return -1;
	}
	
	/**
	 * Null or empty paths never match, not even each other.
	 */
	private boolean isSamePath(String path1, String path2) {
		if (!TextUtils.isEmpty(path1) && !TextUtils.isEmpty(path2)) {
			return path1.equals(path2);
		}
		return false;
	}
	
	/**
	 * ViewHolder 
	 */
	static class ViewHolder {
		/**
		 * The three views are looked up once when a cell is inflated; if any is null, getView
		 * skips binding that cell.
		 */
		public RelativeLayout background;
		public PicChoiceImage image;
		public ImageView choiceIcon;
	}
	
	/**
	 * Called from toggleSelection when a new pick is refused because choiceLimit entries are
	 * already selected.
	 */
	public static interface OnChoiceLimitListener {
		void onLimitReached();
	}
}
