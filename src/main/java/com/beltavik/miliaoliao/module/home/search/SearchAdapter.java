/*
 * Binds a list of user results to search rows. Each row shows a circular avatar, the nickname with
 * the current keyword coloured, and an intro line. setData swaps the list and keyword together and
 * refreshes. getView reuses rows through a tag-held ViewHolder and attaches a
 * SearchItemClickListener, which reads this adapter's items and itemClickListener when the row is
 * tapped. indexOfIgnoreCase finds where the keyword sits in a name so it can be highlighted.
 */
package com.beltavik.miliaoliao.module.home.search;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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

public class SearchAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Package-visible so that SearchItemClickListener can look up the tapped user. The constructor
     * creates it, and setData recreates it if it is null.
     */
    List<OtherUserData> items;
    private String keyword;

    public interface OnUserClickListener {
        void onUserClick(int index, OtherUserData user);
    }

    /**
     * Read at tap time by SearchItemClickListener, so taps do nothing while it is null.
     */
    OnUserClickListener itemClickListener;

    public void setItemClickListener(OnUserClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private Context context;

    public SearchAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList<>();
        this.context = context;
    }

    /**
     * The keyword is stored before notifyDataSetChanged so that rows rebound by the refresh
     * highlight the new keyword. A null dataList leaves the list empty instead of failing.
     */
    public void setData(List<OtherUserData> dataList, String keyword) {
        this.keyword = keyword;
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        if (dataList == null) {
            notifyDataSetChanged();
        } else {
            items.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null or empty list both report 0 rows.
        if (items == null || items.size() <= 0) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Only a null list gives null. An out-of-range position still throws from List.get.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no view to recycle. If the inflater is null, no
        // row is created and null is returned.
        if (convertView == null) {
            if (inflater != null) {
                convertView = inflater.inflate(R.layout.search_adapter_item, parent, false);
            }
            if (convertView != null) {
                viewHolder = new ViewHolder();
                viewHolder.rootView = convertView.findViewById(R.id.ll_id_main);
                viewHolder.avatarView = convertView.findViewById(R.id.iv_id_head);
                viewHolder.nameView = convertView.findViewById(R.id.tv_id_name);
                viewHolder.infoView = convertView.findViewById(R.id.tv_id_info);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = null;
            }
        } else {
            // A recycled row already carries its ViewHolder as its tag, so the child views are not
            // searched again.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (viewHolder != null) {
            try {
                OtherUserData data = items.get(position);
                if (data != null) {
                    if (viewHolder.rootView != null) {
                        // A new listener is attached on every bind, so a recycled row reports its
                        // current position and not the one it was first built for.
                        viewHolder.rootView.setOnClickListener(new SearchItemClickListener(this, position));
                    }
                    if (viewHolder.avatarView != null) {
                        if (!TextUtils.isEmpty(data.getPhoto())) {
                            Glide.with(context).load(data.getPhoto()).asBitmap().placeholder(R.mipmap.default_face).transform(new Transformation[]{new CenterCrop(context), new CropCircleTransformation(context)}).into(viewHolder.avatarView);
                        } else {
                            // An empty photo still goes through Glide, so any earlier request on
                            // this recycled ImageView is replaced and the default face placeholder
                            // is shown.
                            Glide.with(context).load("").asBitmap().placeholder(R.mipmap.default_face).transform(new Transformation[]{new CenterCrop(context), new CropCircleTransformation(context)}).into(viewHolder.avatarView);
                        }
                    }
                    if (viewHolder.nameView != null) {
                        if (TextUtils.isEmpty(data.getNickName())) {
                            viewHolder.nameView.setText("");
                        } else {
                            // highlightKeyword returns null only for an empty name, which was
                            // excluded just above, so a non-empty name always gets a
                            // SpannableString.
                            SpannableString spannableString = highlightKeyword(data.getNickName(), this.keyword);
                            if (spannableString == null) {
                                viewHolder.nameView.setText(data.getNickName());
                            } else {
                                viewHolder.nameView.setText(spannableString);
                            }
                        }
                    }
                    if (viewHolder.infoView != null) {
                        if (TextUtils.isEmpty(data.getAnchorIntr())) {
                            viewHolder.infoView.setText("");
                        } else {
                            viewHolder.infoView.setText(data.getAnchorIntr());
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while binding, such as an out-of-range position, is only printed.
                // The row is then returned as far as it was bound.
                e.printStackTrace();
            }
        }
        return convertView;
    }

    /**
     * Wraps the name in a SpannableString and colours the first case-insensitive match of the
     * keyword. For example, name "Anna" with keyword "NN" matches at index 1, so characters 1 to 3
     * ("nn") are coloured. With an empty keyword or no match, the name is returned uncoloured.
     */
    private SpannableString highlightKeyword(String name, String keyword) {
        SpannableString spannableString = null;
        if (TextUtils.isEmpty(name)) {
            spannableString = null;
        } else {
            spannableString = new SpannableString(name);
            if (!TextUtils.isEmpty(keyword)) {
                int index = indexOfIgnoreCase(name, keyword);
                if (index >= 0) {
                    // The span runs from the match index for the keyword's length. This holds
                    // because a case-insensitive regionMatches only succeeds when the name has
                    // that many characters left.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F600FF")), index, index + keyword.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannableString;
    }

    /**
     * 不区分大小写匹配用户名与搜索关键字，返回匹配的下标
     */
    public int indexOfIgnoreCase(String str, String key) {
        return indexOfIgnoreCase(str, key, 0);
    }

    /**
     * Tries each start position from startIndex and returns the first one where the key matches
     * ignoring case, or -1. regionMatches returns false instead of throwing when the key would run
     * past the end. An empty key matches at startIndex itself. When startIndex is at or past the
     * end with an empty key, str.length() is returned. A non-empty key there skips the loop and
     * gives -1.
     */
    public int indexOfIgnoreCase(String str, String key, int startIndex) {
        if (str == null || key == null) {
            throw new NullPointerException("输入的参数为空");
        }
        if (startIndex >= str.length() && key.equals("")) {
            return str.length();
        }
        for (int i = startIndex; i < str.length(); i++) {
            if (str.regionMatches(true, i, key, 0, key.length())) {
                return i;
            }
        }
        return -1;
    }

    private static class ViewHolder {
        public View rootView;
        public ImageView avatarView;
        public TextView nameView;
        public TextView infoView;
    }
}
