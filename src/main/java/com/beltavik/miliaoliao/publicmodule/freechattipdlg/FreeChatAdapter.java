/*
 * Supplies the grid cells of the free-chat tip dialog, one per anchor, each showing the anchor's
 * photo as a circle and a call button. A click goes through an ItemClickListener, which reads the
 * adapter's listener field at click time and passes that row's anchor to it.
 */
package com.beltavik.miliaoliao.publicmodule.freechattipdlg;

import android.content.Context;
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

import java.util.List;

public class FreeChatAdapter extends BaseAdapter {

    private Context context;
    private List<FreeChatAnchorData> anchors;
    private LayoutInflater inflater;
    /**
     * Package-private so ItemClickListener can read it; while it is null, clicks do nothing.
     */
    AnchorClickListener listener;
    public void setListener(AnchorClickListener listener){
        this.listener = listener;
    }

    public FreeChatAdapter(Context context, List<FreeChatAnchorData> anchors) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.anchors = anchors;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0 rows.
        int count = 0;
        if (anchors != null && anchors.size() > 0) {
            count = anchors.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when the list itself is null; a position outside the list still throws
        // from the list.
        Object object = null;
        if (anchors != null) {
            object = anchors.get(position);
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so ids change when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // New cells are inflated and get a ViewHolder stored in their tag; recycled cells reuse
        // that holder, so each cell looks up its views only once.
        if (convertView == null) {
            if (inflater != null) {
                convertView = inflater
                        .inflate(R.layout.free_chat_tip_adapter_item, parent, false);
            }
            if (convertView != null) {
                holder = new ViewHolder();
                holder.photo = (ImageView) convertView
                        .findViewById(R.id.iv_photo);
                holder.callButton = (TextView) convertView.findViewById(R.id.tv_call);
                convertView.setTag(holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            FreeChatAnchorData anchor = anchors.get(position);

            if (holder.callButton != null) {
                // A new listener is attached on every bind, so a recycled cell calls back with the
                // anchor it now shows rather than the first one.
                holder.callButton.setOnClickListener(new ItemClickListener(this, anchor));

                // The default face shows while loading and on error; center-crop runs before the
                // circle crop, so the circle is cut from a square image.
                Glide.with(this.context).load(anchor.getPhoto()).asBitmap().placeholder(R.mipmap.default_face)
                        .error(R.mipmap.default_face)
                        .transform(
                                new Transformation[] { new CenterCrop(this.context), new CropCircleTransformation(this.context) })
                        .into(holder.photo);
            }
        } catch (Exception e) {
            // Any binding failure is printed, and the cell is returned in whatever state it
            // reached.
            e.printStackTrace();
        }

        return convertView;
    }

    private static class ViewHolder {
        public ImageView photo;
        public TextView callButton;
    }

    public interface AnchorClickListener {
        void onAnchorClick(FreeChatAnchorData anchor);
    }
}
