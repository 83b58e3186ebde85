/*
 * ListView adapter for call records: setRecords copies a list into the adapter's own backing list
 * and notifies the view, and getView binds each row's avatar, nickname, status, date and time
 * through a ViewHolder cached in the row's tag. Each bind attaches fresh click listeners for the
 * row body and the avatar, which report action codes 0 and 1 to the single ItemClickListener set
 * by the owner. Missing text fields render as empty, while a null record or user returns the
 * recycled row without rebinding it.
 */
package com.beltavik.miliaoliao.module.callrecords;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.callrecords.data.CallRecordsData;
import com.beltavik.miliaoliao.module.publicdata.OtherUserData;
import com.beltavik.miliaoliao.tools.CropCircleTransformation;

import java.util.ArrayList;
import java.util.List;

public class CallRecordsAdapter extends BaseAdapter {


    private LayoutInflater inflater;
    private List<CallRecordsData> records;
    /**
     * Package-visible so the row and avatar click listeners can read it at click time; when null,
     * clicks are dropped.
     */
    CallRecordsAdapter.ItemClickListener itemClickListener;

    private Context context;

    public void setItemClickListener(CallRecordsAdapter.ItemClickListener l) {
        itemClickListener = l;
    }

    public CallRecordsAdapter(Context context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        records = new ArrayList<>();
        this.context = context;
    }

    /**
     * Copies the items into the adapter's own list instead of keeping the caller's reference, so
     * the caller's later changes appear only after another setRecords; null just clears the rows.
     */
    public void setRecords(List<CallRecordsData> records1) {
        if (records == null) {
            records = new ArrayList<>();
        }
        records.clear();
        if (records1 == null) {
            notifyDataSetChanged();
            return;
        }
        records.addAll(records1);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (records != null && records.size() > 0) ? records.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (records != null) ? records.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup)  {
        ViewHolder vh = null;
        // A new row is inflated and its child views looked up once; a recycled row reuses the
        // holder stored in its tag.
        if (view == null) {
            if (inflater != null)
                view = inflater.inflate(R.layout.call_records_adapter_item, viewGroup, false);
            if (view != null) {
                vh = new ViewHolder();
                vh.contentLayout = (RelativeLayout) view
                        .findViewById(R.id.call_records_rl_content);
                vh.photo = (ImageView) view.findViewById(R.id.iv_call_records_photo);
                vh.nickname = (TextView) view.findViewById(R.id.tv_call_records_nickname);
                vh.status = (TextView) view.findViewById(R.id.tv_call_records_status);
                if (vh.status != null) {
                    // Captured at inflation so a recycled row can get its original colors back
                    // after a status of 1, 2 or 3 set a fixed color.
                    vh.defaultStatusColors = vh.status.getTextColors();
                }
                vh.date = (TextView) view.findViewById(R.id.tv_call_records_date);
                vh.time = (TextView) view.findViewById(R.id.tv_call_records_time);
                view.setTag(vh);
            }
        } else {
            vh = (ViewHolder) view.getTag();
        }


        if (vh != null) {
            // Any exception while binding is caught and logged, leaving that row partly bound
            // instead of failing the whole list.
            try {
                CallRecordsData data = this.records.get(position);
                if (data == null) {
                    return view;
                }
                OtherUserData u = data.getUserInfo();
                if (u == null) {
                    return view;
                }

                if (vh.photo != null) {
                    // A request is made even without a URL so the recycled row's old image is
                    // replaced, showing the default face placeholder; both paths center-crop and
                    // then crop the bitmap to a circle.
                    if (!TextUtils.isEmpty(u.getPhoto())) {
                        Glide.with(context)
                                .load(u.getPhoto())
                                .asBitmap()
                                .placeholder(R.mipmap.default_face)
                                .transform(new Transformation[]{new CenterCrop(context), new CropCircleTransformation(context)})
                                .into(vh.photo);
                    } else {
                        Glide.with(context)
                                .load("")
                                .asBitmap()
                                .placeholder(R.mipmap.default_face)
                                .transform(new Transformation[]{new CenterCrop(context), new CropCircleTransformation(context)})
                                .into(vh.photo);
                    }
                }

                // Every text is set on each bind, empty when missing, so a recycled row never
                // keeps another record's values.
                if (vh.nickname != null) {
                    if (TextUtils.isEmpty(u.getNickName())) {
                        vh.nickname.setText("");
                    } else {
                        vh.nickname.setText(u.getNickName());
                    }
                }

                if (vh.status != null) {
                    // Statuses 1, 2 and 3 set a color; other values restore the view's inflated
                    // colors, and an empty description clears the text.
                    if (data.getStatus() == 1) {
                        vh.status.setTextColor(context.getResources().getColor(R.color.color_text_pink));
                    } else if (data.getStatus() == 2) {
                        vh.status.setTextColor(context.getResources().getColor(R.color.color_text_blue5));
                    } else if (data.getStatus() == 3) {
                        vh.status.setTextColor(context.getResources().getColor(R.color.color_text_black2));
                    } else if (vh.defaultStatusColors != null) {
                        vh.status.setTextColor(vh.defaultStatusColors);
                    }
                    if (!TextUtils.isEmpty(data.getDescribe())) {
                        vh.status.setText(data.getDescribe());
                    } else {
                        vh.status.setText("");
                    }
                }

                if (vh.date != null) {
                    if (TextUtils.isEmpty(data.getDate())) {
                        vh.date.setText("");
                    } else {
                        vh.date.setText(data.getDate());
                    }
                }

                if (vh.time != null) {
                    if (TextUtils.isEmpty(data.getTime())) {
                        vh.time.setText("");
                    } else {
                        vh.time.setText(data.getTime());
                    }
                }

                // New listeners are made on every bind so they carry this row's record, replacing
                // those of the row's previous record.
                if (vh.contentLayout != null) {
                    vh.contentLayout.setOnClickListener(new RecordItemClickListener(this, data));
                }
                if (vh.photo != null) {
                    vh.photo.setOnClickListener(new AvatarClickListener(this, u, data));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view;
    }


    /**
     * Any field may be null when the layout lacks that id; getView checks each one before use.
     */
    private static class ViewHolder {
        public ImageView photo;
        public TextView nickname;
        public TextView status;
        public ColorStateList defaultStatusColors;
        public TextView date;
        public TextView time;
        public RelativeLayout contentLayout;
    }

    /**
     * what is 0 for a click on the row body and 1 for a click on the avatar.
     */
    public interface ItemClickListener {
        void onItemClick(int what, CallRecordsData data);
    }
}
