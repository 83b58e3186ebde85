/*
 * Binds PersonalListItem rows into my_fans_item views and reuses each view through a holder stored
 * as its tag. Each row shows a nickname, an optional balance and state text, a circular avatar and
 * chat buttons. Each bind creates new click listeners that report an action code, the position and
 * the item to itemUpdateListener. The mode only decides whether waiter avatars can be clicked.
 */
package com.beltavik.miliaoliao.module.personalpage.personallist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.publicmodule.generalRefreshAndLoadMore.BaseAbsListAdapter;
import com.beltavik.miliaoliao.publicmodule.generalRefreshAndLoadMore.ViewCacheUtil;
import com.beltavik.miliaoliao.tools.CropCircleTransformation;

public class PersonalFansAdapter extends BaseAbsListAdapter<PersonalListItem> {
    /**
     * PersonalListFragment passes 2 for list type 2 with user type 1, and 3 for list type 3. Only
     * mode 2 makes avatars clickable.
     */
    private int mode;

    public PersonalFansAdapter(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonalFansAdapter.FansViewHolder holder = null;
        PersonalListItem item = this.items.get(position);
        // A view and holder are built only when there is no recycled view. A recycled view already
        // carries its holder as its tag.
        if(convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.my_fans_item, parent, false);
            if(convertView != null) {
                holder = new PersonalFansAdapter.FansViewHolder();
                holder.avatar = (ImageView)ViewCacheUtil.findCachedView(convertView, R.id.my_friend_item_img);
                holder.nickname = (TextView)ViewCacheUtil.findCachedView(convertView, R.id.my_friend_item_name);
                holder.balance = (TextView)ViewCacheUtil.findCachedView(convertView, R.id.my_friend_item_diamond);
                holder.stateText = (TextView)ViewCacheUtil.findCachedView(convertView, R.id.my_friend_item_online);
                holder.msgChat = (ImageView)ViewCacheUtil.findCachedView(convertView, R.id.my_friend_item_msgchat);
                holder.videoChat = (ImageView)ViewCacheUtil.findCachedView(convertView, R.id.my_friend_item_videochat);
                holder.voiceButton = convertView.findViewById(R.id.id_btn_voice);
                convertView.setTag(holder);
            }
        } else {
            holder = (PersonalFansAdapter.FansViewHolder)convertView.getTag();
        }

        // Both branches set the text because the view may come from another row; skipping one
        // would leave that row's text showing.
        if(!TextUtils.isEmpty(item.getNickName())) {
            holder.nickname.setText(item.getNickName());
        } else {
            holder.nickname.setText("");
        }

        // An empty balance or state is set to GONE so it takes no space, and its text is cleared
        // for the same recycling reason.
        if(!TextUtils.isEmpty(item.getBalance())) {
            holder.balance.setVisibility(View.VISIBLE);
            holder.balance.setText(item.getBalance());
        } else {
            holder.balance.setVisibility(View.GONE);
            holder.balance.setText("");
        }

        if(!TextUtils.isEmpty(item.getStateStr())) {
            holder.stateText.setVisibility(View.VISIBLE);
            holder.stateText.setText(item.getStateStr());
        } else {
            holder.stateText.setVisibility(View.GONE);
            holder.stateText.setText("");
        }

        // The face image loads as a bitmap, shows default_face until it arrives, and is cropped to
        // the center and then to a circle. Loading into a recycled ImageView replaces any earlier
        // request for it.
        Glide.with(this.context).load(item.getFaceImg()).asBitmap().placeholder(R.mipmap.default_face).transform(new Transformation[]{new CenterCrop(this.context), new CropCircleTransformation(this.context)}).into(holder.avatar);
        // The avatar opens the homepage (action 2) only for waiter items (isWaiter 1) in mode 2.
        // Otherwise the listener is cleared so a recycled view does not keep the previous row's
        // handler.
        if(item.getIsWaiter() == 1 && this.mode == 2) {
            holder.avatar.setOnClickListener(new FansAvatarClickListener(this, position, item));
        } else {
            holder.avatar.setOnClickListener(null);
        }


        // New listeners are made on every bind so they capture this row's position and item, not
        // those of a recycled row.
        holder.msgChat.setOnClickListener(new FansMsgClickListener(this, position, item));
        // Video anchors show video and hide voice. Audio-only anchors show voice and hide video.
        // Any other combination hides both buttons.
        if(item.getAnchorTypeVideo() == 1) {
            holder.voiceButton.setVisibility(View.GONE);
            holder.videoChat.setVisibility(View.VISIBLE);
        } else if(item.getAnchorTypeVideo() == 0 && item.getAnchorTypeAudio() == 1) {
            holder.voiceButton.setVisibility(View.VISIBLE);
            holder.videoChat.setVisibility(View.GONE);
        } else {
            holder.voiceButton.setVisibility(View.GONE);
            holder.videoChat.setVisibility(View.GONE);
        }

        // Both listeners are set whatever the visibility; a GONE button gets no clicks.
        holder.voiceButton.setOnClickListener(new FansVoiceClickListener(this, position, item));
        holder.videoChat.setOnClickListener(new FansVideoClickListener(this, position, item));
        return convertView;
    }

    /**
     * Holds the row's child views so getView avoids repeated lookups. Only this holder has balance
     * and state views.
     */
    public class FansViewHolder {
        ImageView avatar;
        TextView nickname;
        TextView balance;
        TextView stateText;
        ImageView msgChat;
        ImageView videoChat;
        View voiceButton;
    }

}
