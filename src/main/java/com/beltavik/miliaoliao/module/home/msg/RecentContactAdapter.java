/*
 * Backs the recent-sessions ListView with the adapter's own list of MessageRecord entries, which
 * setSessions refills before refreshing the view. getView recycles rows through a ViewHolder kept
 * in the view's tag. It fills the avatar, name, preview, unread dot, time and divider from the
 * record at that position.
 */
package com.beltavik.miliaoliao.module.home.msg;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;

import components.im.immanage.ImManager;
import components.im.msg.MessageRecord;
import components.im.msg.MessageSnapshot;
import components.im.msg.MessageUtils;
import components.net.network.VolleyManager;

import java.util.ArrayList;
import java.util.List;

import widget.RoundNetworkImageView;

/**
 * Adapter for the recent sessions list.
 */
public class RecentContactAdapter extends BaseAdapter {
	/**
	 * ViewHolder for recycling list item views.
	 */
	private static class ViewHolder {
		public View rowLayout;
		public RoundNetworkImageView headView;
		public TextView nameView;
		public TextView infoView;
		public View msgDot;
		public TextView timeView;
		public View divider;
	}

	/**
	 * Callbacks for a row tap and a long press, each receiving the row position and its record.
	 */
	public static abstract interface ItemClickListener {

		public abstract void onItemClick(int position, MessageRecord messageRecord);

		public abstract void onItemLongClick(int position, MessageRecord messageRecord);
	}

	ItemClickListener itemListener;

	public void setItemListener(ItemClickListener listener) {
		itemListener = listener;
	}

	private Context context;
	/** 信息列表 */
	List<MessageRecord> sessions;

	private LayoutInflater inflater;

	public RecentContactAdapter(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.inflater = inflater;
		sessions = new ArrayList<MessageRecord>();
		this.context = context;
	}

	/**
	 * 设置新数据
	 *
	 * @param list
	 */
	public synchronized void setSessions(List<MessageRecord> list) {
		if (sessions == null) {
			sessions = new ArrayList<MessageRecord>();
		}
		// The list is cleared before copying, so a null argument leaves it empty. The caller's
		// list is copied, so later changes to it reach the adapter only through another
		// setSessions call.
		sessions.clear();
		if (list == null) {
			notifyDataSetChanged();
			return;
		}
		sessions.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null or empty list counts as zero rows.
		return ((sessions != null) && (sessions.size() > 0)) ? sessions.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return sessions != null ? sessions.get(position) : null;
	}

	@Override
	public long getItemId(int itemId) {
		return itemId;
	}

	@Override
	public View getView(final int position, View itemView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new view is inflated and its holder cached in the tag; a recycled view reuses the
		// holder from its tag. If the inflater is null, the method returns null.
		if (itemView == null) {
			if (inflater != null) {
				itemView = inflater.inflate(R.layout.recent_contact_adapter_item, parent, false);
			}

			if (itemView != null) {
				holder = new ViewHolder();
				holder.rowLayout = itemView.findViewById(R.id.rl_id_item_layout);
				holder.headView = (RoundNetworkImageView) itemView.findViewById(R.id.iv_id_item_head);
				holder.nameView = (TextView) itemView.findViewById(R.id.tv_id_item_name);
				holder.infoView = (TextView) itemView.findViewById(R.id.tv_id_item_info);
				holder.msgDot = itemView.findViewById(R.id.iv_id_item_msg);
				holder.timeView = (TextView) itemView.findViewById(R.id.tv_id_sys_item_time);
				holder.divider = itemView.findViewById(R.id.tv_id_item_line);
				itemView.setTag(holder);
			}
		} else {
			holder = (ViewHolder) itemView.getTag();
		}
		if (holder != null) {
			try {
				final MessageRecord message = sessions.get(position);

				if (message != null) {
					if (holder.rowLayout != null) {
						// Fresh listeners on every bind capture the current position, so a
						// recycled row reports the position it now shows.
						holder.rowLayout.setOnClickListener(new RecentContactClickListener(this, position));
                        holder.rowLayout.setOnLongClickListener(new RecentContactLongClickListener(this, position));
					}
					// 查询头像
					if (TextUtils.isEmpty(message.receiverId) && TextUtils.isEmpty(message.senderId)) {
						// When a record has neither receiverId nor senderId, both are filled from
						// the session snapshot, receiverId from its content. The record itself is
						// changed, so later binds skip this lookup once the values are non-empty.
						MessageSnapshot session = ImManager.getInstance().getSessionManager().getSnapshot(message.sessionId);
						if (session != null) {
							message.receiverId = session.content;
							message.senderId = session.senderId;
						}
					}
					if (holder.headView != null) {
						// receiverId is used as the avatar URL. The image is reset to empty before
						// a different URL loads, and isSameUrl treats an empty current URL as
						// different, so a blank view always loads.
						String url = holder.headView.getImageUrl();
						holder.headView.setRoundImageFlag(true);
						holder.headView.setDefaultImageResId(R.mipmap.default_face);
						if (!TextUtils.isEmpty(message.receiverId)) {
							if (!isSameUrl(url, message.receiverId)) {
								holder.headView.setImageUrl("", VolleyManager.getInstance().getDiskCacheQueue());
								holder.headView.setImageUrl(message.receiverId, VolleyManager.getInstance().getDiskCacheQueue());
							}
						} else {
							holder.headView.setImageUrl("", VolleyManager.getInstance().getDiskCacheQueue());
						}
					}
					if (holder.nameView != null) {
						if (TextUtils.isEmpty(message.senderId)) {
							holder.nameView.setText("");
						} else {
							holder.nameView.setText(message.senderId);
						}
					}
					String desc = null;
					if (holder.infoView != null) {
						// An empty body shows fixed placeholder text instead.
						if (!TextUtils.isEmpty(message.body)) {
							desc = message.body;
						} else {
							desc = "未知";
						}
						holder.infoView.setText(desc);
					}
					if (holder.msgDot != null) {
						// Any positive status shows the unread dot; zero or a negative value hides
						// it.
						if (message.status > 0) {
							holder.msgDot.setVisibility(View.VISIBLE);
						} else {
							holder.msgDot.setVisibility(View.GONE);
						}
					}

					if (holder.timeView != null) {
						String timeStr = MessageUtils.formatTime(message.timestamp);
						if (TextUtils.isEmpty(timeStr)) {
							timeStr = "";
						}
						holder.timeView.setText(timeStr);
					}

					if (holder.divider != null) {
						// Only the last row hides its divider: with 3 sessions, position 2 gives 2
						// + 1 == 3.
						if (position + 1 == sessions.size()) {
							holder.divider.setVisibility(View.GONE);
						} else {
							holder.divider.setVisibility(View.VISIBLE);
						}
					}
				}

			} catch (Exception e) {
				// Any exception while binding, such as the list shrinking below the position, is
				// only logged, and the row is returned partly filled.
				e.printStackTrace();
			}
		}
		return itemView;
	}

	private boolean isSameUrl(String urlOne, String urlTwo) {
		// Two null or empty values count as different, never as the same.
		if (!TextUtils.isEmpty(urlOne) && !TextUtils.isEmpty(urlTwo)) {
			return urlOne.equals(urlTwo);
		}
		return false;
	}
}
