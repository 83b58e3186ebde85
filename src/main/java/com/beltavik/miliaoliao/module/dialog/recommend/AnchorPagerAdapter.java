/*
 * Feeds a ViewPager with a near-endless run of pages that cycle through a list of recommended
 * anchors. Each page index is reduced modulo the list size to pick an anchor, whose photo and
 * nickname fill the inflated item. The adapter registers itself as the pager's page-change
 * listener to track the selected anchor index. It is also the click listener of every icon and
 * forwards the tapped index to an OnAnchorClickListener.
 */
package com.beltavik.miliaoliao.module.dialog.recommend;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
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
import com.beltavik.miliaoliao.tools.RoundedCornersTransformation;

import java.util.List;

import tools.utils.DeviceInfo;

public class AnchorPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Anchor index of the selected page, already reduced to 0..size-1; starts at 0.
     */
    private int position = 0;

    private Context context;
    private List<RecommendAnchorItem> anchors;
    private OnAnchorClickListener listener;

    public AnchorPagerAdapter(Context context, ViewPager vp, List<RecommendAnchorItem> anchors) {
        this.context = context;
        // With a null or empty list the field stays null and no page listener is attached.
        // clearOnPageChangeListeners drops any listener already on the pager.
        if (anchors != null && anchors.size() > 0) {
            this.anchors = anchors;
            vp.clearOnPageChangeListeners();
            vp.addOnPageChangeListener(this);
        }
    }

    public void setListener(OnAnchorClickListener listener) {
        this.listener = listener;
    }

    public int getPosition() {
        return position;
    }

    // practically endless page count; pages wrap around the anchor list
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent. The page is added to the container only if every binding step
        // succeeds, but it is returned either way.
        View item = LayoutInflater.from(context).inflate(R.layout.recommend_anchor_adapter_item, null);
        try {
            ImageView icon = (ImageView) item.findViewById(R.id.iv_icon);
            TextView name = (TextView) item.findViewById(R.id.tv_id_name);

            // Writes the parameter, not the field. Example: with 3 anchors, page 301 maps to 301 %
            // 3 = 2, the third anchor.
            position = position % anchors.size();
            RecommendAnchorItem item1 = anchors.get(position);

            String photoUrl = "";
            if (!TextUtils.isEmpty(item1.getUserInfo().getPhoto())) {
                photoUrl = item1.getUserInfo().getPhoto();
            }
            if (icon != null) {
                Glide.with(context)
                        .load(photoUrl)
                        .asBitmap()
                        .placeholder(R.drawable.default_pic_rect)
                        .transform(new Transformation[]{
                                new CenterCrop(context),
                                new RoundedCornersTransformation(context, DeviceInfo.dpToPx(context, 5.0F), 0)})
                        .into(icon);
                // Every icon shares this adapter as its click listener. The tapped page's anchor
                // index is kept in a keyed tag on the icon and reported on click.
                icon.setTag(R.id.iv_icon, position);
                icon.setOnClickListener(this);
            }

            if (name != null) {
                if (TextUtils.isEmpty(item1.getUserInfo().getNickName())) {
                    name.setText(" ");
                } else {
                    name.setText(item1.getUserInfo().getNickName());
                }
            }
            container.addView(item);
        } catch (Exception e) {

        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view that instantiateItem returned, which the pager hands back as
        // object.
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        try {
            // Keeps the reduced index for getPosition. If the adapter has no anchors, the
            // exception is caught and the old value stays.
            this.position = position % anchors.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored without a listener. An icon with no Integer tag falls back to the
        // selected position.
        if (listener != null) {
            Object tag = v.getTag(R.id.iv_icon);
            listener.onAnchorClicked(tag instanceof Integer ? (Integer) tag : position);
        }
    }

    public interface OnAnchorClickListener {
        void onAnchorClicked(int pos);
    }
}
