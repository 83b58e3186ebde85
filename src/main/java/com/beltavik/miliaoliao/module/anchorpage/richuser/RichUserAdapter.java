/*
 * Binds a list of RichUserData rows to list-item views for one tab. The fragment pushes a fresh
 * list in with updateData. getView fills in the avatar, nickname, tag and balance, then attaches
 * click listeners tied to the row position, which call back through ItemActionListener. Two
 * account values, read once in the constructor, decide for each row whether the voice button or
 * the action button is shown. The click listeners read dataList when clicked, so they see the list
 * that updateData last installed.
 */
package com.beltavik.miliaoliao.module.anchorpage.richuser;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.tools.CropCircleTransformation;

import java.util.ArrayList;
import java.util.List;

public class RichUserAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Package-visible so the click listener classes can fetch a row at click time; updateData
	 * refills this same list rather than replacing it.
	 */
	List<RichUserData> dataList;
    /**
     * Receives every row action; while null, all click listeners do nothing.
     */
    ItemActionListener itemListener;
    private Context context;
    private int accountStatus;
    private int accountRole;

	public interface ItemActionListener {
		public void onItemClick(int position, RichUserData data);
		public void onTextChat(int position, RichUserData data);
		public void onSingleChat(int position, RichUserData data);
		public void onVoiceChat(int position, RichUserData data);
	}
    public void setItemListener(ItemActionListener listener) {
		itemListener = listener;
	}
	public RichUserAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dataList = new ArrayList<RichUserData>();
		this.context=context;
		// accountStatus holds the audio anchor type and accountRole the video anchor type, both
		// captured once here; account changes made after the adapter is built are not seen.
		accountStatus= AccountManager.getInstance(this.context).getAnchorTypeAudio();
		accountRole= AccountManager.getInstance(this.context).getAnchorTypeVideo();
	}
	/**
	 * Copies the caller's rows into the adapter's own list, so later changes to the caller's list
	 * don't alter the rows shown. A null list leaves the adapter empty, and the views are notified
	 * in both cases.
	 */
	public void updateData(List<RichUserData> list) {
		if (dataList == null) {
			dataList = new ArrayList<RichUserData>();
		}
		dataList.clear();
		if (list == null) {
			notifyDataSetChanged();
		} else {
			dataList.addAll(list);
			notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		if (dataList == null || dataList.size() <= 0) {
			return 0;
		}
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		if (dataList == null) {
			return null;
		}
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they don't follow a user across updates.
		return position;
	}

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only when a row is inflated; a recycled row reuses the
        // ViewHolder stored in its tag.
        if (convertView == null) {
            if (inflater != null) {
                convertView = inflater.inflate(R.layout.rich_user_adapter_item, parent, false);
            }
            if (convertView != null) {
                holder = new ViewHolder();
                holder.mainLayout = convertView.findViewById(R.id.ll_id_main);
                holder.headImage = (ImageView) convertView.findViewById(R.id.iv_id_head);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_id_name);
                holder.tagText = (TextView) convertView.findViewById(R.id.tv_id_tag);
                holder.infoText = (TextView) convertView.findViewById(R.id.tv_id_info);
                holder.actionButton = convertView.findViewById(R.id.id_btn);
                holder.chatButton= convertView.findViewById(R.id.id_btn_chat);
                holder.voiceButton= convertView.findViewById(R.id.id_btn_voice);
                convertView.setTag(holder);
            } else {
                // With no inflater or inflated view, the row is not bound and convertView is
                // returned as it is, possibly null.
                holder = null;
            }
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        if (holder != null) {
            // Any exception while binding, such as a position past the end of dataList, is
            // printed, and the row is returned partly bound.
            try {
                RichUserData data = dataList.get(position);
                if (data != null) {
                    if (holder.mainLayout != null) {
                        // Listeners are recreated on every bind, so a recycled view reports its
                        // new position and not the one it had before.
                        holder.mainLayout.setOnClickListener(new RowClickListener(this,position));
                    }
                    // A null or empty photo is passed to Glide as an empty string rather than
                    // null.
                    String photo = "";
                    if (!TextUtils.isEmpty(data.getPhoto())) {
                        photo = data.getPhoto();
                    }
                    if (holder.headImage != null) {
                        // The image is center-cropped and then cut to a circle, in that order,
                        // with default_face as the placeholder.
                        com.bumptech.glide.Glide.with(context).load(photo).asBitmap().placeholder(R.mipmap.default_face)
                                .transform(new com.bumptech.glide.load.Transformation[]{new CenterCrop(context), new CropCircleTransformation(context)})
                                .into(holder.headImage);
                    }
                    if (holder.nameText != null) {
                        if (TextUtils.isEmpty(data.getNickName())) {
                            holder.nameText.setText("");
                        } else {
                            holder.nameText.setText(data.getNickName());
                        }
                    }
                    if (holder.tagText != null) {
                        if (TextUtils.isEmpty(data.getBackText1())) {
                            // An empty tag shows a single space, while an empty name shows
                            // nothing.
                            holder.tagText.setText(" ");
                        } else {
                            holder.tagText.setText(data.getBackText1());
                        }
                    }
                    if (holder.infoText != null) {
                        if (TextUtils.isEmpty(data.getBalance())) {
                            // An empty balance shows 0.
                            holder.infoText.setText("0");
                        } else {
                            holder.infoText.setText(data.getBalance());
                        }
                    }
                    if (holder.actionButton != null) {
                        holder.actionButton.setOnClickListener(new ItemButtonClickListener(this,position));
                    }
                    if (holder.chatButton != null) {
                        holder.chatButton.setOnClickListener(new ChatButtonClickListener(this,position));
                    }
                    // Video role 1 shows the action button and hides the voice button. Video role
                    // 0 together with audio status 1 shows the voice button instead. Any other
                    // combination, for example 0 and 0, changes neither, so a recycled view keeps
                    // the visibility from its previous bind.
                    if(accountRole==1){
                        holder.voiceButton.setVisibility(View.GONE);
                        holder.actionButton.setVisibility(View.VISIBLE);
                    }else if(accountRole==0&&accountStatus==1){
                        holder.voiceButton.setVisibility(View.VISIBLE);
                        holder.actionButton.setVisibility(View.GONE);
                    }
                    // The voice listener is attached whether or not the button is visible.
                    if (holder.voiceButton != null) {
                        holder.voiceButton.setOnClickListener(new VoiceButtonClickListener(this,position));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

	/**
	 * Holds the child views found once per inflated row; any of them is null if the layout has no
	 * view with that id.
	 */
	private static class ViewHolder {
        public View mainLayout;
        public ImageView headImage;
        public TextView nameText;
        public TextView tagText;
		public TextView infoText;
        public View actionButton;
        public View chatButton;
        public View voiceButton;
	}

}
