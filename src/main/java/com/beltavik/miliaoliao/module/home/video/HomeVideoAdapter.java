/*
 * Shows a flat list of anchor items as a two-column grid inside a list view, where each list row
 * holds two cells. getCount turns the item count into a row count, and getView reuses a row holder
 * kept in the view's tag. bindItem fills one cell from the item at row times two, plus zero or
 * one. Each bound cell gets an ItemClickListener that reads this adapter's items and listener
 * fields when tapped.
 */
package com.beltavik.miliaoliao.module.home.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.publicdata.AnchorDataItem;

import java.util.ArrayList;
import java.util.List;

public class HomeVideoAdapter extends BaseAdapter{
	/**
	 * Package-visible so ItemClickListener can read the current item at tap time; setItems clears
	 * and refills this same list instead of replacing it.
	 */
	List<AnchorDataItem> items = new ArrayList<AnchorDataItem>();
	private LayoutInflater inflater;
	private Context context;
	private static class VideoItemHolder{
		public View itemView;
		/** 封面 */
		public ImageView coverImage;
		/** 点赞数 */
		public TextView praiseText;
		
		public void bindViews(View view) {
			if (view != null) {
				itemView = view;
				praiseText = (TextView) view.findViewById(R.id.id_text);
				coverImage =(ImageView) view.findViewById(R.id.id_pic); 
			}
		}
	}
	
	private static class RowHolder{
		public VideoItemHolder leftHolder = new VideoItemHolder();
		public VideoItemHolder rightHolder = new VideoItemHolder();
	}

	public HomeVideoAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}
	OnItemClickListener listener;
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}
	
	public void setItems(List<AnchorDataItem> list) {
		try {
			items.clear();
			if (list != null && list.size() > 0) {
				items.addAll(list);
			}
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public int getCount() { 
		// Counts rows, not items: five items give 5/2 + 5%2 = 2 + 1 = 3 rows, and the last row has
		// an empty right cell.
		return items != null && items.size()>0? items.size()/2 + items.size()%2 :0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RowHolder holder = null;
		if (convertView == null) {
			if(inflater != null) {
				convertView = inflater.inflate(R.layout.home_video_adapter_item, parent, false);
			}
			if (convertView != null) {
				holder = new RowHolder();
				holder.leftHolder.bindViews(convertView.findViewById(R.id.rl_id_home_video_adapter_item_1));
				holder.rightHolder.bindViews(convertView.findViewById(R.id.rl_id_home_video_adapter_item_2));
				// The holder stays in the tag, so a recycled row skips the findViewById lookups.
				convertView.setTag(holder);	
			}
		}else {
			holder = (RowHolder) convertView.getTag();
		}
		if (holder != null) {
			try {
				// Row 2 binds items 4 and 5; an exception while binding is printed and the row is
				// returned as it stands.
				bindItem(position*2, holder.leftHolder);
				bindItem(position*2 + 1, holder.rightHolder);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}
	
	public void bindItem(final int position,final VideoItemHolder holder) {
		if (holder !=null && holder.itemView !=null) {
			// A missing right-hand item makes the cell INVISIBLE rather than GONE, so it still
			// takes its space in the row.
			if (position >= items.size()) {
				holder. itemView.setVisibility(View.INVISIBLE);
			}else{
				holder.itemView.setVisibility(View.VISIBLE);
				AnchorDataItem item = items.get(position);
				if (item != null) {
					// A new listener is made on each bind with the flat item index, so a recycled
					// cell opens the item it now shows.
					holder.itemView.setOnClickListener(new ItemClickListener(this, position));
					if (holder.coverImage !=null) {
						// An empty photo still goes through Glide with an empty string, so the
						// cell's request is replaced and the placeholder shown instead of a
						// recycled picture.
						if (TextUtils.isEmpty(item.getVideoPhoto())) {
							Glide.with(context)
							.load("")
							.asBitmap()
							.dontAnimate() 
							.centerCrop()
							.placeholder(R.drawable.default_pic_rect)
							.into(holder.coverImage);
						} else {
							Glide.with(context).load(item.getVideoPhoto()).asBitmap().centerCrop().dontAnimate().placeholder(R.drawable.default_pic_rect).into(holder.coverImage);
						}
					}
					if (holder.praiseText !=null) {
						if (TextUtils.isEmpty(item.getVideoPraise())) {
							// Cleared explicitly so a reused cell does not keep another item's
							// count.
							holder.praiseText.setText("");
						}else {
							holder.praiseText.setText(item.getVideoPraise());
						}
					}
				}
			}
		}
	}
	
	public interface OnItemClickListener {
		abstract public void onItemClick(int position, AnchorDataItem item);
	}
	
}
