/*
 * List adapter for the gift ranking rows. setGifts copies the given list into the adapter's own
 * list and refreshes the view. getView inflates a row only when none is recycled and caches its
 * child views in a ViewHolder kept as the row's tag. It then fills the rank badge, avatar,
 * nickname, contribution, gift count and up to three gift images. For a non-null item, each field
 * is given a value or a visibility on every path, so a recycled row keeps nothing from the item it
 * showed before.
 */
package com.beltavik.miliaoliao.module.anchorpage.gifttop;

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
import com.beltavik.miliaoliao.module.publicdata.OtherUserData;
import com.beltavik.miliaoliao.tools.CropCircleTransformation;

import java.util.ArrayList;
import java.util.List;

public class GiftTopAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * The adapter's own list; setGifts copies entries into it, so later changes to the caller's
     * list do not show until setGifts is called again.
     */
    private List<UserGiftData> gifts;
    public GiftTopAdapter(Context context){

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        gifts = new ArrayList<>();
        this.context = context;
    }

    public void setGifts(List<UserGiftData> gifts){

        // The constructor already creates the list, so this only rebuilds it if it has become
        // null.
        if (this.gifts==null){
            this.gifts = new ArrayList<>();
        }
        this.gifts.clear();

        // A null argument leaves the list empty, which clears every row.
        if (gifts==null){
            notifyDataSetChanged();
        }else {
            this.gifts.addAll(gifts);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {

        // Equal to the list size, or 0 when the list is null.
        return gifts!=null&&gifts.size()>0?gifts.size():0;
    }

    @Override
    public Object getItem(int position) {

        // An out-of-range position throws from the list itself.
        return gifts!=null? gifts.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row is inflated from gift_top_adapter_item, and its views are looked up once and
        // stored in the tag; a recycled row reuses that tag.
        if (convertView == null) {
            if (inflater != null) {
                convertView = inflater.inflate(R.layout.gift_top_adapter_item, parent, false);
            }

            if (convertView != null) {
                viewHolder = new ViewHolder();
                viewHolder.mainView = convertView.findViewById(R.id.ll_id_main);
                viewHolder.headView = (ImageView) convertView.findViewById(R.id.iv_id_head);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_id_name);
                viewHolder.rankView = (TextView) convertView.findViewById(R.id.tv_id_num);
                viewHolder.contributionView = (TextView) convertView.findViewById(R.id.tv_id_info1);
                viewHolder.giftCountView = (TextView) convertView.findViewById(R.id.tv_id_info2);
                viewHolder.pic1  =(ImageView) convertView.findViewById(R.id.iv_id_pic1);
                viewHolder.pic2 =(ImageView) convertView.findViewById(R.id.iv_id_pic2);
                viewHolder.pic3 =(ImageView) convertView.findViewById(R.id.iv_id_pic3);
                convertView.setTag(viewHolder);
            }else {
                // Without an inflater, convertView stays null and is returned without binding.
                viewHolder = null;
            }

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (viewHolder != null) {

            // Any exception while binding is printed, and the row is returned filled only as far
            // as binding got.
            try {
                UserGiftData data = gifts.get(position);

                if (data!=null){

                    if (viewHolder.rankView!=null){

                        // Ranks are one-based: positions 0 to 2 get the badge images 1 to 3 with
                        // empty text, while position 3 shows "4" on a transparent background. Text
                        // and background are both set in every case so a recycled row loses its
                        // old badge or number.
                        int turn = position+1;
                        switch (turn){

                            case 1:
                                viewHolder.rankView.setText("");
                                viewHolder.rankView.setBackground(context.getResources().getDrawable(R.mipmap.ico_contribution_1));
                                break;

                            case 2:
                                viewHolder.rankView.setText("");
                                viewHolder.rankView.setBackground(context.getResources().getDrawable(R.mipmap.ico_contribution_2));
                                break;

                            case 3:
                                viewHolder.rankView.setText("");
                                viewHolder.rankView.setBackgroundResource(R.mipmap.ico_contribution_3);
                                break;

                            default:
                                viewHolder.rankView.setText(turn+"");
                                viewHolder.rankView.setBackgroundColor(Color.TRANSPARENT);
                                break;
                        }
                    }

                    OtherUserData userData =   data.getUserInfo();
                    if (userData!=null){

                        if (viewHolder.headView!=null){
                            if (!TextUtils.isEmpty(userData.getPhoto())) {
                                // The avatar is center-cropped and then cut to a circle, with
                                // default_face shown while it loads.
                                Glide.with(context).load(userData.getPhoto()).asBitmap().placeholder(R.mipmap.default_face).transform(new Transformation[]{new CenterCrop(context), new CropCircleTransformation(context)}).into(viewHolder.headView);
                            } else {
                                // An empty photo still starts a load into the view, with the same
                                // placeholder, instead of leaving the view untouched and showing
                                // the last row's avatar.
                                Glide.with(context).load("").asBitmap().placeholder(R.mipmap.default_face).transform(new Transformation[]{new CenterCrop(context), new CropCircleTransformation(context)}).into(viewHolder.headView);
                            }

                        }

                        if (viewHolder.nameView!=null){

                            if (TextUtils.isEmpty(userData.getNickName())){

                                // Text is cleared rather than skipped so a recycled row does not
                                // keep the previous nickname.
                                viewHolder.nameView.setText("");
                            }else {

                                viewHolder.nameView.setText(userData.getNickName());
                            }
                        }
                    }else {

                        // With no user data, the avatar and name are reset the same way as for
                        // empty fields.
                        if (viewHolder.headView!=null){
                            Glide.with(context).load("").asBitmap().placeholder(R.mipmap.default_face).transform(new Transformation[]{new CenterCrop(context), new CropCircleTransformation(context)}).into(viewHolder.headView);
                        }

                        if (viewHolder.nameView!=null){
                            viewHolder.nameView.setText("");
                        }
                    }

                        if (viewHolder.contributionView!=null){
                            // Empty contribution and gift count strings also clear the text rather
                            // than leave the recycled values.
                            if (TextUtils.isEmpty(data.getGiftContribution())){

                                viewHolder.contributionView.setText("");
                            }else {

                                viewHolder.contributionView.setText(data.getGiftContribution());
                            }
                        }

                        if (viewHolder.giftCountView!=null){

                            if (TextUtils.isEmpty(data.getGiftCount())){

                                viewHolder.giftCountView.setText("");
                            }else {

                                viewHolder.giftCountView.setText(data.getGiftCount());
                            }
                        }
                        // Images fill from the right: one image goes to pic3, two to pic2 and
                        // pic3, three or more to pic1 to pic3, and anything past the third is
                        // ignored. Slots without an image are hidden.
                        List<String> imgList = data.getImgList();

                        if (imgList!=null&&imgList.size()>0){
                            int siz = imgList.size();

                            if (siz==1){
                                viewHolder.pic1.setVisibility(View.GONE);
                                viewHolder.pic2.setVisibility(View.GONE);
                                Glide.with(context).load(imgList.get(0)).asBitmap().placeholder(R.mipmap.ico_gift_default).into(viewHolder.pic3);
                                viewHolder.pic3.setVisibility(View.VISIBLE);
                            }else if (siz==2){

                                viewHolder.pic1.setVisibility(View.GONE);
                                Glide.with(context).load(imgList.get(0)).asBitmap().placeholder(R.mipmap.ico_gift_default).into(viewHolder.pic2);
                                viewHolder.pic2.setVisibility(View.VISIBLE);
                                Glide.with(context).load(imgList.get(1)).asBitmap().placeholder(R.mipmap.ico_gift_default).into(viewHolder.pic3);

                                viewHolder.pic3.setVisibility(View.VISIBLE);
                            }else if (siz>=3){

                                Glide.with(context).load(imgList.get(0)).asBitmap().placeholder(R.mipmap.ico_gift_default).into(viewHolder.pic1);
                                viewHolder.pic1.setVisibility(View.VISIBLE);
                                Glide.with(context).load(imgList.get(1)).asBitmap().placeholder(R.mipmap.ico_gift_default).into(viewHolder.pic2);
                                viewHolder.pic2.setVisibility(View.VISIBLE);
                                Glide.with(context).load(imgList.get(2)).asBitmap().placeholder(R.mipmap.ico_gift_default).into(viewHolder.pic3);
                                viewHolder.pic3.setVisibility(View.VISIBLE);
                            }
                        }else {
                            // A null or empty image list hides all three slots.
                            viewHolder.pic1.setVisibility(View.GONE);
                            viewHolder.pic2.setVisibility(View.GONE);
                            viewHolder.pic3.setVisibility(View.GONE);
                        }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    /**
     * Child views of one row, stored as the row's tag so findViewById runs only when a row is
     * first inflated.
     */
    private static class ViewHolder{

        public View mainView;
        public ImageView headView;
        public TextView nameView;
        public TextView contributionView;
        public TextView giftCountView;
        public TextView rankView;
        public ImageView pic1;
        public ImageView pic2;
        public ImageView pic3;

    }
}
