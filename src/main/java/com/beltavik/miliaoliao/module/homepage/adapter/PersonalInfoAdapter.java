/*
 * List adapter for UserEvaluationData entries, built on BaseAbsListAdapter, which supplies the
 * items list and the context. Each row shows a round avatar and a nickname, plus impression labels
 * in a HomepageLabelsView when the entry has any.
 */
package com.beltavik.miliaoliao.module.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.homepage.HomepageLabelsView;
import com.beltavik.miliaoliao.module.homepage.data.UserEvaluationData;
import com.beltavik.miliaoliao.publicmodule.generalRefreshAndLoadMore.BaseAbsListAdapter;
import com.beltavik.miliaoliao.tools.CropCircleTransformation;

public class PersonalInfoAdapter extends BaseAbsListAdapter<UserEvaluationData> {

    public PersonalInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PersonalInfoViewHolder holder;
        UserEvaluationData data;
        try {
            // Reading the item first means a bad position throws before any view is touched; the
            // catch then returns convertView unchanged, which is null for a new row.
            data = items.get(position);

            // New rows keep their holder in the view tag, and recycled rows read it back.
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.personal_info_item_evaluate, parent, false);
                holder = new PersonalInfoViewHolder();

                holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_photo);
                holder.nicknameView = (TextView) convertView.findViewById(R.id.tv_nickname);
                holder.labelsView = (HomepageLabelsView) convertView.findViewById(R.id.tv_color_cw_wrapview);
                convertView.setTag(holder);
            } else {
                holder = (PersonalInfoViewHolder) convertView.getTag();
            }

            if (holder.avatarView != null) {
                // The avatar is center-cropped and then cut to a circle, with default_face showing
                // until the bitmap arrives.
                Glide.with(this.context).load(data.getPhoto()).asBitmap()
                        .placeholder(R.mipmap.default_face)
                        .transform(new CenterCrop(this.context), new CropCircleTransformation(context))
                        .into(holder.avatarView);
            }
            if (holder.nicknameView != null) {
                // Set on every bind, so a recycled row always shows this entry's nickname.
                holder.nicknameView.setText(data.getNickName());
            }
            // Labels are set only for a non-empty impression list; otherwise the labels view is hidden.
            if ((holder.labelsView != null) && (data.getUserImpression() != null) && (data.getUserImpression().size() > 0)) {
                holder.labelsView.setVisibility(View.VISIBLE);
                holder.labelsView.setHomepageViewData(data.getUserImpression());
            } else if (holder.labelsView != null) {
                // GONE also removes the space the labels took in the row.
                holder.labelsView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure, including a null item or a tag of the wrong type, is only printed, and
            // the row is returned as far as it was filled.
            e.printStackTrace();
        }

        return convertView;
    }


    private static class PersonalInfoViewHolder {
        public ImageView avatarView;
        public TextView nicknameView;
        public HomepageLabelsView labelsView;
    }

}
