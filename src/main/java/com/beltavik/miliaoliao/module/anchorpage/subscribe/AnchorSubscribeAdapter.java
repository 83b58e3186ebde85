/*
 * Binds a list of AnchorSubscribeData rows into a ListView: setItems copies the given entries into
 * the adapter's own list, and getView inflates or recycles a row, caches its child views in a
 * ViewHolder tag and fills the avatar, name, tag, two info lines, call button and online label
 * from the entry at that position. Each bind attaches new click listeners that hold the adapter
 * and the row position. On a tap they read items and listener from the adapter and forward to the
 * OnItemActionListener given to setListener. Until a listener is set, taps do nothing.
 */
package com.beltavik.miliaoliao.module.anchorpage.subscribe;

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
import com.beltavik.miliaoliao.tools.CropCircleTransformation;

import java.util.ArrayList;
import java.util.List;

import tools.utils.ViewUtils;

/**
 * 主播详情预约适配器
 *
 */
public class AnchorSubscribeAdapter extends BaseAdapter {
    private LayoutInflater inflater;//------------布局解析辅助类
    /**
     * Package-visible so the click listener classes can look up the tapped row with
     * items.get(position) at click time; setItems only replaces its contents, so those listeners
     * read the list as it is when tapped.
     */
    List<AnchorSubscribeData> items;//-----------数据
    private Context context;
    /**
     * Package-visible for the same reason; it is null until setListener is called, and each click
     * listener checks it before forwarding.
     */
    OnItemActionListener listener;//-----------监听

    public void setListener(OnItemActionListener listener){
        this.listener = listener;
    }
    public AnchorSubscribeAdapter(Context context){
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = new ArrayList<>();
        this.context = context;
    }

    /**
     * Copies the entries rather than keeping the caller's list, so clearing the source list later,
     * as the store's clear does, does not empty the rows on screen. A null argument leaves the
     * adapter empty. Both branches notify the view so it redraws.
     */
    public void setItems(List<AnchorSubscribeData> items){
        if (this.items == null){
            this.items = new ArrayList<>();
        }
        this.items.clear();
        if (items == null){
            this.notifyDataSetChanged();
        }else{
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return (items != null && items.size()>0)?(items.size()):0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when items is null; an out-of-range position still throws from
        // List.get.
        return (items != null)?(items.get(position)):null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids do not follow an entry across setItems calls.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A new row is inflated and its children looked up once, then cached on the view as a
        // ViewHolder tag so recycled rows skip findViewById.
        if (convertView==null) {
            if (this.inflater != null)
                convertView = this.inflater.inflate(R.layout.anchor_subscribe_adapter_item, parent, false);
            if (convertView != null){
                vh = new ViewHolder();
                vh.avatar = (ImageView) convertView.findViewById(R.id.iv_id_head);
                vh.nameText = (TextView) convertView.findViewById(R.id.tv_id_name);
                vh.tagText = (TextView) convertView.findViewById(R.id.tv_id_tag);
                vh.infoText1 = (TextView) convertView.findViewById(R.id.tv_id_info1);
                vh.infoText2 = (TextView) convertView.findViewById(R.id.tv_id_info2);
                vh.avButton = (ImageView) convertView.findViewById(R.id.id_btn_av);
                vh.chatButton = convertView.findViewById(R.id.id_btn_chat);
                vh.onlineText = (TextView) convertView.findViewById(R.id.tv_id_online);
                convertView.setTag(vh);
            }else{
                // Without an inflated view nothing is bound and the null convertView is returned.
                vh = null;
            }
        }else{
            vh = (ViewHolder) convertView.getTag();
        }
        if (vh != null) {
            // Any exception while binding is printed and the rest of the row is left as the
            // recycled view had it. A tag color string that Color.parseColor does not recognize
            // is skipped on its own and does not stop the binding.
            try {
                AnchorSubscribeData item = this.items.get(position);
                if (item != null) {
                    // An empty or null photo is passed to Glide as an empty string, with the
                    // default face as placeholder.
                    String photo = "";
                    if (!TextUtils.isEmpty(item.getPhoto()))
                        photo = item.getPhoto();
                    if (vh.avatar != null) {
                        // CenterCrop runs before CropCircleTransformation, so the image is first
                        // cropped to the view's bounds and then cut to a circle.
                        Glide.with(this.context).load(photo).asBitmap().placeholder(R.mipmap.default_face).transform(new Transformation[]{new CenterCrop(this.context),new CropCircleTransformation(this.context)}).into(vh.avatar);
                        // Listeners are recreated on every bind so a recycled row reports its new
                        // position, not the one it was first created for.
                        vh.avatar.setOnClickListener(new AvatarClickListener(this,position));
                    }
                    if (vh.nameText != null){
                        if (TextUtils.isEmpty(item.getNickName())){
                            vh.nameText.setText("");
                        }else{
                            vh.nameText.setText(item.getNickName());
                        }
                    }

                    if (vh.tagText != null){
                        if (TextUtils.isEmpty(item.getBackText1())){
                            // An empty tag gets a single space instead of an empty string.
                            vh.tagText.setText(" ");
                        }else{
                            vh.tagText.setText(item.getBackText1());
                        }
                        // The color is only changed when a value is given; otherwise a recycled
                        // row keeps the color set for its previous entry.
                        String textColor = item.getTextColor();
                        if (!TextUtils.isEmpty(textColor)){
                            try {
                                vh.tagText.setTextColor(Color.parseColor(textColor));
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (vh.infoText1 != null){
                        // Each info line is hidden when empty and shown again when not, so a
                        // recycled row does not keep stale text.
                        if (TextUtils.isEmpty(item.getBackText2())){
                            vh.infoText1.setVisibility(View.GONE);
                        }else{
                            vh.infoText1.setText(item.getBackText2());
                            vh.infoText1.setVisibility(View.VISIBLE);
                        }
                    }

                    if (vh.infoText2 != null){
                        if (TextUtils.isEmpty(item.getBackText3())){
                            vh.infoText2.setVisibility(View.GONE);
                        }else{
                            vh.infoText2.setText(item.getBackText3());
                            vh.infoText2.setVisibility(View.VISIBLE);
                        }
                    }

                    if (vh.avButton != null){
                        // The listener is set even when the button ends up hidden;
                        // CallButtonClickListener reads btnAction again and ignores values other
                        // than 1 and 2.
                        vh.avButton.setOnClickListener(new CallButtonClickListener(this,position));
                        // 1 shows the voice icon, 2 the video icon and 0 hides the button; any
                        // other value leaves the image and visibility as the recycled row had
                        // them.
                        if (item.getBtnAction() == 1){
                            vh.avButton.setImageResource(R.mipmap.icon_voice_chat);//语音
                            vh.avButton.setVisibility(View.VISIBLE);
                        }else if (item.getBtnAction() == 2){
                            vh.avButton.setImageResource(R.mipmap.icon_video_chat_fans);//视频
                            vh.avButton.setVisibility(View.VISIBLE);
                        }else if (item.getBtnAction() == 0){
                            vh.avButton.setVisibility(View.GONE);
                        }
                    }

                    if (vh.chatButton != null){
                        vh.chatButton.setOnClickListener(new ChatClickListener(this,position));
                    }

                    int anchorStatus = item.getAnchorStatus();
                    if (vh.onlineText != null){
                        // The anchor status is handed to ViewUtils.setStatusLabel to set up the
                        // online label.
                        ViewUtils.setStatusLabel(anchorStatus, vh.onlineText);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    /**
     * Caches a row's child views; a field stays null if the layout lacks that id, and getView
     * checks each before use.
     */
    private static class ViewHolder
    {
        public ImageView avatar;
        public TextView nameText;
        public TextView tagText;
        public TextView infoText1;
        public TextView infoText2;
        public ImageView avButton;
        public View chatButton;
        public TextView onlineText;
    }

    /**
     * Callbacks for the four tappable parts of a row, each given the position and the entry at
     * that position.
     */
    public interface OnItemActionListener{
        /**
         * 头像点击
         */
        void onAvatarClick(int position,AnchorSubscribeData item);

        /**
         * 视频按钮点击
         */
        void onVideoClick(int position,AnchorSubscribeData item);

        /**
         * 语音按钮点击
         */
        void onVoiceClick(int position,AnchorSubscribeData item);

        /**
         * 聊天按钮点击
         */
        void onChatClick(int position,AnchorSubscribeData item);
    }
}
