/*
 * Adapter for the intimacy ranking list. It copies the given items into its own list and binds
 * each row: a rank badge, a circular avatar, nickname, level, intimacy value, balance and online
 * state. It also wires message, video and voice buttons to click listeners built with the adapter
 * and the row's item. The anchor video and audio type flags, read once from AccountManager at
 * construction, decide whether a row shows the voice or the video button. Rows are recycled
 * through a ViewHolder stored in the row's tag, so every field is rewritten on each bind.
 */
package com.beltavik.miliaoliao.module.intimate;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.intimate.data.IntimateData;
import com.beltavik.miliaoliao.module.publicdata.OtherUserData;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.tools.CropCircleTransformation;

import java.util.ArrayList;
import java.util.List;

public class IntimateAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<IntimateData> items;

    private Context context;
    
    /**
     * Read once in the constructor; later account changes apply only to a newly built adapter.
     */
    private int videoType;
    
    private int audioType;
    
    /**
     * Package-private, so classes in this package can read it directly.
     */
    OnItemActionListener listener;

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public IntimateAdapter(Context context) {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList<>();

        this.context = context;
        audioType = AccountManager.getInstance(context).getAnchorTypeAudio();
        videoType = AccountManager.getInstance(context).getAnchorTypeVideo();
    }

    /**
     * The caller's list itself is not retained: its elements are copied into the internal list. A
     * null argument clears the list, and observers are notified in both cases.
     */
    public void setItems(List<IntimateData> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        this.items.clear();

        if (items == null) {
            // set empty list
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Returns 0 for an empty list, otherwise its size.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position throws from ArrayList.get rather than returning null.
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {

            if (inflater != null) {
                // Inflating with the parent and attachToRoot false applies the row's XML layout
                // params without adding the row to the list.
                convertView = inflater.inflate(R.layout.intimate_adapter_item, parent, false);
            }

            if (convertView != null) {

                holder = new ViewHolder();
                holder.avatar = (ImageView) convertView.findViewById(R.id.iv_id_head);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_id_name);
                holder.levelView = (TextView) convertView.findViewById(R.id.tv_id_name_level);
                holder.infoView = (TextView) convertView.findViewById(R.id.tv_id_info);
                holder.diamondView = (TextView) convertView.findViewById(R.id.tv_id_info_diamond);
                holder.onlineView = (TextView) convertView.findViewById(R.id.tv_id_online);
                holder.numView = (TextView) convertView.findViewById(R.id.tv_id_num);
                
                holder.msgChatButton = (ImageView) convertView.findViewById(R.id.iv_item_msgchat);
                holder.videoChatButton = (ImageView) convertView.findViewById(R.id.iv_item_videochat);
                holder.voiceButton = convertView.findViewById(R.id.id_btn_voice);
                convertView.setTag(holder);
            } else {
                // With no inflater, no row or holder exists and the method returns without binding
                // anything.
                holder = null;
            }

        } else {
            // A recycled row carries the holder created when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder != null) {

            try {

                IntimateData item = items.get(position);

                if (item != null) {

                    if (holder.numView != null) {

                        // Ranks are 1-based. Positions 0, 1 and 2 show badge images with no text.
                        // Position 4 shows "5" on a transparent background, which also clears any
                        // badge left on a recycled row.
                        int num = position + 1;
                        switch (num) {
                            case 1:
                                holder.numView.setText("");
                                holder.numView.setBackground(context.getResources().getDrawable(R.mipmap.ico_contribution_1));
                                break;
                            case 2:
                                holder.numView.setText("");
                                holder.numView.setBackground(context.getResources().getDrawable(R.mipmap.ico_contribution_2));
                                break;
                            case 3:
                                holder.numView.setText("");
                                holder.numView.setBackgroundResource(R.mipmap.ico_contribution_3);
                                break;
                            default:
                                holder.numView.setText("" + num);
                                holder.numView.setBackgroundColor(Color.TRANSPARENT);
                                break;
                        }
                    }


                    OtherUserData userInfo = item.getUserInfo();

                    if (userInfo != null) {

                        if (holder.avatar != null) {
                            // An empty photo still goes through Glide with an empty URL, so the
                            // placeholder replaces any avatar left from a recycled row. Center
                            // crop runs before the circle crop, so non-square photos are cropped
                            // square first.
                            if (!TextUtils.isEmpty(userInfo.getPhoto())) {
                                Glide.with(context).load(userInfo.getPhoto())
                                        .asBitmap().placeholder(R.mipmap.default_face).transform(new Transformation[]{new CenterCrop(context), new CropCircleTransformation(context)}).into(holder.avatar);
                            } else {
                                Glide.with(context).load("").asBitmap().placeholder(R.mipmap.default_face).transform(new Transformation[]{new CenterCrop(context), new CropCircleTransformation(context)}).into(holder.avatar);
                            }
                        }

                        if (holder.nameView != null) {
                            if (TextUtils.isEmpty(userInfo.getNickName())) {
                                // Set even when empty, so a recycled row never shows the previous
                                // user's name.
                                holder.nameView.setText("");
                            } else {
                                holder.nameView.setText(userInfo.getNickName());
                            }
                        }

                        if (holder.levelView != null) {
                            if (TextUtils.isEmpty(userInfo.getNormalLevel())) {
                                // Level, balance and online state are hidden when empty and shown
                                // again when present, because a recycled row may have hidden them.
                                holder.levelView.setVisibility(View.GONE);
                            } else {
                                holder.levelView.setVisibility(View.VISIBLE);
                                holder.levelView.setText(userInfo.getNormalLevel());
                            }
                        }

                        if (holder.infoView != null) {
                            // The intimacy value comes from the list item itself, not from the
                            // user info.
                            if (TextUtils.isEmpty(item.getCloseValue())) {
                                holder.infoView.setText("");
                            } else {
                                holder.infoView.setText(item.getCloseValue());
                            }
                        }

                        if (holder.diamondView != null) {
                            if (TextUtils.isEmpty(userInfo.getBalance())) {
                                holder.diamondView.setText("");
                                holder.diamondView.setVisibility(View.GONE);
                            } else {
                                holder.diamondView.setText(userInfo.getBalance());
                                holder.diamondView.setVisibility(View.VISIBLE);
                            }
                        }

                        if (holder.onlineView != null) {
                            if (TextUtils.isEmpty(item.getStateStr())) {
                                holder.onlineView.setText("");
                                holder.onlineView.setVisibility(View.GONE);
                            } else {
                                holder.onlineView.setText(item.getStateStr());
                                holder.onlineView.setVisibility(View.VISIBLE);
                            }
                        }
                        
                        // 发消息
                        if (holder.msgChatButton != null) {
                            // A new listener per bind captures this row's item, so a recycled row
                            // never acts on its old item.
                            holder.msgChatButton.setOnClickListener(new IntimateFirstClickListener(this, item));
                        }                        
                        
                        // 按主播类型切换视频与语音按钮
                        if(videoType==1){
                        	holder.voiceButton.setVisibility(View.GONE);
                        	holder.videoChatButton.setVisibility(View.VISIBLE);
                        }else if(videoType==0&&audioType==1){
                        	holder.voiceButton.setVisibility(View.VISIBLE);
                        	holder.videoChatButton.setVisibility(View.GONE);
                        }
                        
                    	if(holder.voiceButton!=null){
                    		holder.voiceButton.setOnClickListener(new IntimateThirdClickListener(this,item));
                    	}
                        
                        // 视频聊天
                        if (holder.videoChatButton != null) {
                            holder.videoChatButton.setOnClickListener(new IntimateSecondClickListener(this, item));
                        }
                    }
                }

            } catch (Exception e) {
                // Errors are caught per row, so a row may stay partly bound while the list keeps
                // working.
                e.printStackTrace();
            }
        }
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    private static class ViewHolder {
    	//头像
        public ImageView avatar;
        //昵称
        public TextView nameView;
        //等级
        public TextView levelView;
        //信息
        public TextView infoView;
        //钻石
        public TextView diamondView;
        //在线状态
        public TextView onlineView;
        //排名数
        public TextView numView;
        //发消息
        public ImageView msgChatButton;
        //视频聊天
        public ImageView videoChatButton;
        //语音聊天
        public View voiceButton;
    }

    
    /**
     * IntimateListFragment treats action 0 as sending a message, while 1 and 2 each start an
     * AvChatChecker with a different mode argument.
     */
    public interface OnItemActionListener {
        void onItemAction(int action, IntimateData data);
    }
}
