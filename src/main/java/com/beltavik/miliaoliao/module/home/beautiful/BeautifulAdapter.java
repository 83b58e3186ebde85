/*
 * List adapter for the anchor grid on the "beautiful" home page. setAnchors copies the given items
 * into an internal list, and getView binds each item to a recycled row through a ViewHolder: photo
 * and tag image through Glide, status, nickname, signature, star rating, prices and an audio
 * button. Clicks go to the OnItemActionListener through small listener objects that read this
 * adapter's fields. setPlayingAudioPath rebinds the rows, and each row's AudioAnimationRunnable
 * then decides whether its animation runs.
 */
package com.beltavik.miliaoliao.module.home.beautiful;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.publicdata.AnchorDataItem;
import com.beltavik.miliaoliao.module.publicdata.OtherUserData;
import com.beltavik.miliaoliao.tools.RoundedCornersTransformation;
import com.beltavik.miliaoliao.widget.RatingBar;
import com.beltavik.miliaoliao.widget.SquareImageView;

import java.util.ArrayList;
import java.util.List;

import tools.utils.DeviceInfo;
import tools.utils.ViewUtils;

public class BeautifulAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Package-visible so the click listeners can read it. It is owned by this adapter and is only
     * filled by copying.
     */
    List<AnchorDataItem> anchors;
    private Context context;
    OnItemActionListener itemListener;
    /**
     * Audio path of the clip that is playing, compared against each row's path after binding. An
     * empty value means no row animates.
     */
    String playingAudioPath;

    public interface OnItemActionListener {
        void onItemClick(int position, AnchorDataItem itemData);

        void onAudioClick(int position, AnchorDataItem itemData);
    }

    public void setItemListener(OnItemActionListener listener) {
        itemListener = listener;
    }

    public BeautifulAdapter(Context context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        anchors = new ArrayList<AnchorDataItem>();
        this.context = context;
    }

    /**
     * Rebinds all visible rows so their delayed animation runnables look at the new path.
     */
    public void setPlayingAudioPath(String path) {
        playingAudioPath = path;
        notifyDataSetChanged();
    }

    /**
     * The caller's list is copied, not kept, so later changes to it don't reach the adapter. A
     * null argument empties the adapter.
     */
    public void setAnchors(final List<AnchorDataItem> anchors) {
        if (this.anchors == null) {
            this.anchors = new ArrayList<AnchorDataItem>();
        }

        this.anchors.clear();
        if (anchors == null) {
            notifyDataSetChanged();
            return;
        } else {
            this.anchors.addAll(anchors);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // An empty list and a null list both count as 0 rows.
        if (anchors != null && anchors.size() > 0) {
            return anchors.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // A position out of range throws from get, as with any list.
        return anchors != null ? anchors.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Reuses the row's ViewHolder when possible. All binding sits in one try block, so a failure
     * while binding leaves the rest of that row unbound instead of crashing the list.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            if (inflater != null) {
                view = inflater.inflate(R.layout.home_beautiful_adapter_item, viewGroup, false);
            }

            // The holder stays null if the row could not be inflated, and binding is then skipped.
            if (view != null) {
                holder = new ViewHolder();
                holder.layout = view.findViewById(R.id.ll_id_main);
                holder.onlineText = (TextView) view.findViewById(R.id.main_info_item_online);
                holder.headImage = (SquareImageView) view.findViewById(R.id.main_info_item_head);
                holder.nicknameText = (TextView) view.findViewById(R.id.main_info_item_nickname);
                holder.signatureText = (TextView) view.findViewById(R.id.main_info_item_signaname);
                holder.ratingBar = (RatingBar) view.findViewById(R.id.main_info_item_ratingbar);
                holder.priceText = (TextView) view.findViewById(R.id.main_info_item_v_price);
                holder.audioPriceText = (TextView) view.findViewById(R.id.main_info_item_a_price);
                holder.audioText = (TextView) view.findViewById(R.id.tv_id_audio_btn);
                holder.tagImage = (ImageView) view.findViewById(R.id.iv_info_item_tag);
                view.setTag(holder);
            } else {
                holder = null;
            }
        } else {
            // Recycled rows always carry the holder set when they were inflated.
            holder = (ViewHolder) view.getTag();
        }

        if (holder != null) {
            try {
                AnchorDataItem item = anchors.get(position);

                if (item != null) {
                    if (holder.layout != null) {
                        // A new listener is attached on every bind, so a recycled row reports its
                        // current position, not the one it was first inflated for.
                        holder.layout.setOnClickListener(new AdapterItemClickListener(BeautifulAdapter.this, position));
                    }
                    // An empty photo still goes to Glide, so a recycled row gets the placeholder
                    // instead of the last anchor's photo.
                    String headStr = "";
                    if (!TextUtils.isEmpty(item.getAnchorPhoto())) {
                        headStr = item.getAnchorPhoto();
                    }
                    if (holder.headImage != null) {
                        // The photo is center-cropped, then its corners are rounded by 15 dp on
                        // every side, with the placeholder shown while it loads.
                        Glide.with(context)
                                .load(headStr)
                                .asBitmap()
                                .placeholder(R.drawable.default_pic_rect_2)
                                .centerCrop()
                                .transform(
                                        new CenterCrop(context),
                                        new RoundedCornersTransformation(
                                                context, DeviceInfo.dpToPx(context, 15F), 0,
                                                RoundedCornersTransformation.CornerType.ALL))
                                .into(holder.headImage);
                    }

                    // The user info is used without a null check. If it is null, the exception is
                    // caught below, and the remaining views keep whatever they showed before.
                    OtherUserData anchor = item.getUserInfo();
                    String tagBgUrl = "";
                    if (!TextUtils.isEmpty(anchor.getAnchorTagBackground())) {
                        tagBgUrl = anchor.getAnchorTagBackground();
                    }
                    if (holder.tagImage != null) {
                        Glide.with(context)
                                .load(tagBgUrl)
                                .asBitmap()
                                .into(holder.tagImage);
                    }
                    // ViewUtils decides how the status code is shown on the online label.
                    int status = anchor.getAnchorStatus();
                    if (holder.onlineText != null) {
                        ViewUtils.setStatusLabel(status, holder.onlineText);
                    }

                    if (holder.nicknameText != null) {
                        if (TextUtils.isEmpty(anchor.getNickName())) {
                            holder.nicknameText.setText("");
                        } else {
                            holder.nicknameText.setText(anchor
                                    .getNickName());
                        }
                    }

                    if (holder.signatureText != null) {
                        if (TextUtils.isEmpty(anchor.getAnchorSignature())) {
                            holder.signatureText.setText("");
                        } else {
                            holder.signatureText.setText(anchor
                                    .getAnchorSignature());
                        }
                    }

                    if (holder.ratingBar != null) {
                        holder.ratingBar.setScore(anchor
                                .getAnchorStar());
                    }

                    // Empty prices hide their label. Visibility is set in both branches because
                    // rows are recycled.
                    if (holder.priceText != null) {
                        if (TextUtils.isEmpty(anchor.getAnchorPrice())) {
                            holder.priceText.setText("");
                            holder.priceText.setVisibility(View.GONE);
                        } else {
                            holder.priceText.setText(anchor
                                    .getAnchorPrice());
                            holder.priceText.setVisibility(View.VISIBLE);
                        }
                    }

                    if (holder.audioPriceText != null) {
                        if (TextUtils.isEmpty(anchor.getAnchorAudioPrice())) {
                            holder.audioPriceText.setText("");
                            holder.audioPriceText.setVisibility(View.GONE);
                        } else {
                            holder.audioPriceText.setText(anchor
                                    .getAnchorAudioPrice());
                            holder.audioPriceText.setVisibility(View.VISIBLE);
                        }
                    }
                    //audio
                    if (holder.audioText != null) {
                        if (TextUtils.isEmpty(item.getAudioText())) {
                            holder.audioText.setText("");
                        } else {
                            holder.audioText.setText(item.getAudioText());
                        }
                        // The button is visible only when the item has an audio path; the label
                        // text alone doesn't decide this.
                        if (TextUtils.isEmpty(item.getAudioPath())) {
                            holder.audioText.setVisibility(View.GONE);
                        } else {
                            holder.audioText.setVisibility(View.VISIBLE);
                        }
                        holder.audioText.setOnClickListener(new AdapterAudioClickListener(BeautifulAdapter.this, position));
                        // The background must be an AnimationDrawable. Any other drawable throws
                        // ClassCastException, which the catch below absorbs.
                        AnimationDrawable animal = (AnimationDrawable) holder.audioText.getBackground();
                        if (animal != null) {
                            animal.stop();
                        }
                        String path = item.getAudioPath();
                        // Waits 300 ms before the runnable resets the animation and restarts it if
                        // this row's path is the playing one.
                        holder.audioText.postDelayed(new AudioAnimationRunnable(this, animal, path), 300);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return view;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated. Any
     * field may be null if the layout lacks that id.
     */
    private static class ViewHolder {
        public ImageView tagImage;
        public TextView onlineText;
        public SquareImageView headImage;
        public TextView nicknameText;
        public TextView signatureText;
        public RatingBar ratingBar;
        public TextView priceText;
        public TextView audioPriceText;
        public TextView audioText;
        public View layout;
    }
}
