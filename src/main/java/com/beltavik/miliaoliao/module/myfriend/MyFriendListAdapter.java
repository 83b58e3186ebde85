/*
 * Binds FriendInfo items to rows of the friend list, showing the avatar and nickname and attaching
 * a click listener per row. Rows are inflated only when no recycled view is given, and their child
 * views are fetched through ViewCacheUtil.
 */
package com.beltavik.miliaoliao.module.myfriend;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.myfriend.data.FriendInfo;
import com.beltavik.miliaoliao.publicmodule.generalRefreshAndLoadMore.BaseAbsListAdapter;
import com.beltavik.miliaoliao.publicmodule.generalRefreshAndLoadMore.ViewCacheUtil;

import components.net.network.VolleyManager;

import widget.RoundNetworkImageView;

public class MyFriendListAdapter extends BaseAbsListAdapter<FriendInfo> {

    private int viewMode;

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public MyFriendListAdapter(Context context) {
        super(context);
    }

    public MyFriendListAdapter(Context context, int viewMode){
        super(context);
        this.viewMode=viewMode;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FriendInfo item = items.get(position);
        View view = convertView;
        // convertView is reused when one is given, so every field below is reset on each bind.
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.my_friend_item, parent,false);
        }
        RoundNetworkImageView roundImageView = (RoundNetworkImageView)ViewCacheUtil.findCachedView(view, R.id.my_friend_item_img);
        LinearLayout ll_out=(LinearLayout) ViewCacheUtil.findCachedView(view,R.id.my_friend_item_out);
        TextView textView = (TextView)ViewCacheUtil.findCachedView(view, R.id.my_friend_item_name);

        // A null or empty nickname clears the text, so a recycled row does not keep showing the
        // previous friend's name.
        if (!TextUtils.isEmpty(item.getNickName())){
            textView.setText(item.getNickName());
        }else {
            textView.setText("");
        }
        roundImageView.setRoundImageFlag(true);
        // The avatar is loaded through the disk-cache queue, and the default face image is set as
        // the fallback resource.
        roundImageView.setImageUrl(item.getFaceImg(), VolleyManager.getInstance().getDiskCacheQueue());
        roundImageView.setDefaultImageResId(R.mipmap.default_face);
        // A new listener is created on each bind so it holds this row's current position and item.
        ll_out.setOnClickListener(new ItemClickListener(this, position,item));
        return view;
    }
}
