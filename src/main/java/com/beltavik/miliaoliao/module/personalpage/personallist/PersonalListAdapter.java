/*
 * Binds PersonalListItem rows into my_friend_item views with a nickname, a circular avatar and
 * chat buttons, and reuses views through a holder stored as the tag. The message, video and voice
 * buttons get ItemAction0, ItemAction1 and ItemAction3 listeners, built on every bind with the
 * adapter, position and item. Unlike PersonalFansAdapter there is no balance, state text or mode,
 * so every waiter's avatar is clickable.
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

public class PersonalListAdapter extends BaseAbsListAdapter<PersonalListItem> {
    public PersonalListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonalListAdapter.ViewHolder holder = null;
        PersonalListItem item = this.items.get(position);
        // A view and holder are created only when nothing is recycled; otherwise the holder comes
        // from the view's tag.
        if(convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.my_friend_item, parent, false);
            if(convertView != null) {
                holder = new PersonalListAdapter.ViewHolder();
                holder.avatar = (ImageView)ViewCacheUtil.findCachedView(convertView, R.id.my_friend_item_img);
                holder.nickname = (TextView)ViewCacheUtil.findCachedView(convertView, R.id.my_friend_item_name);
                holder.msgChat = (ImageView)ViewCacheUtil.findCachedView(convertView, R.id.my_friend_item_msgchat);
                holder.videoChat = (ImageView)ViewCacheUtil.findCachedView(convertView, R.id.my_friend_item_videochat);
                holder.voiceButton = convertView.findViewById(R.id.id_btn_voice);
                convertView.setTag(holder);
            }
        } else {
            holder = (PersonalListAdapter.ViewHolder)convertView.getTag();
        }

        // The empty case also sets text, so a recycled row never keeps another user's name.
        if(!TextUtils.isEmpty(item.getNickName())) {
            holder.nickname.setText(item.getNickName());
        } else {
            holder.nickname.setText("");
        }

        // Loads the face as a bitmap with the default_face placeholder, cropped to the center and
        // then to a circle.
        Glide.with(this.context).load(item.getFaceImg()).asBitmap().placeholder(R.mipmap.default_face).transform(new Transformation[]{new CenterCrop(this.context), new CropCircleTransformation(this.context)}).into(holder.avatar);
        // Waiter avatars (isWaiter 1) report action 2, which opens the homepage. Others get a null
        // listener so a recycled view does not keep an old handler.
        if(item.getIsWaiter() == 1) {
            holder.avatar.setOnClickListener(new PersonalListAvatarClickListener(this, position, item));
        } else {
            holder.avatar.setOnClickListener(null);
        }


        // Listeners are rebuilt on each bind so they refer to the current position and item.
        holder.msgChat.setOnClickListener(new ItemAction0ClickListener(this, position, item));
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

        // Listeners are set even on hidden buttons; a GONE view receives no clicks.
        holder.voiceButton.setOnClickListener(new ItemAction3ClickListener(this, position, item));
        holder.videoChat.setOnClickListener(new ItemAction1ClickListener(this, position, item));
        return convertView;
    }

    /**
     * Caches the row's child views found when the view is first inflated.
     */
    public class ViewHolder {
        ImageView avatar;
        TextView nickname;
        ImageView msgChat;
        ImageView videoChat;
        View voiceButton;
    }
}
