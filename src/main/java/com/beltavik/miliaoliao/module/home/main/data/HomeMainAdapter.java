/*
 * Lists anchors in a ListView two per row. The flat list anchors holds the data; getCount turns it
 * into a row count, and getView binds anchor indices 2i and 2i+1 into the row's left and right
 * cells. bindItem fills one cell and gives its click listeners the flat anchor index. It also
 * schedules an AudioAnimationRunnable that compares the cell's audio path with playingPath.
 * setAnchors and setPlayingPath redraw the list, and the listener and runnable classes read
 * anchors, playingPath and itemListener directly.
 */
package com.beltavik.miliaoliao.module.home.main.data;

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
import com.beltavik.miliaoliao.widget.SquareImageView;

import java.util.ArrayList;
import java.util.List;

import tools.utils.DeviceInfo;
import tools.utils.ViewUtils;

public class HomeMainAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Flat list; the position given to ItemActionListener is an index here, not a row number.
     */
    List<AnchorDataItem> anchors;
    /**
     * Path of the audio now playing; AudioAnimationRunnable animates only the cell whose path
     * equals it.
     */
    String playingPath;
    ItemActionListener itemListener;

    public void setItemListener(ItemActionListener listener) {
        itemListener = listener;
    }

    public HomeMainAdapter(Context context) {
        inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        anchors = new ArrayList<>();
        this.context = context;
    }

    /**
     * The redraw binds visible cells again, which posts new animation runnables that read this
     * path.
     */
    public void setPlayingPath(String path) {
        playingPath = path;
        notifyDataSetChanged();
    }

    /**
     * The items are added into the adapter's own list, so later changes to the caller's list do
     * not show; null leaves the list empty.
     */
    public void setAnchors(List<AnchorDataItem> items) {
        if (anchors == null) {
            anchors = new ArrayList<>();
        }

        anchors.clear();

        if (items == null) {
            notifyDataSetChanged();
        } else {
            anchors.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        int size = 0;

        if (anchors != null && anchors.size() > 0) {
            // Rows are the anchor count divided by two, rounded up: 5 anchors give 5/2 + 5%2 = 2 +
            // 1 = 3 rows, and the third row's right cell is hidden.
            size = (anchors.size() / 2 + anchors.size() % 2);
        }
        return size;
    }

    @Override
    public Object getItem(int i) {
        Object item = null;

        if (anchors != null) {
            item = anchors.get(i);
        }

        return item;
    }

    @Override
    public long getItemId(int i) {
        // The row index serves as the item ID.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        RowHolder holder = null;

        // A new row view gets its two cell holders bound once and kept as its tag; a recycled row
        // reuses them from the tag.
        if (view == null) {

            if (inflater != null) {
                view = inflater.inflate(R.layout.home_main_adapter_item,
                        viewGroup, false);
            }


            if (view != null) {

                holder = new RowHolder();
                // Each cell is found by its container ID, and bindViews then looks up the cell's
                // views inside that container.
                holder.left.bindViews(view.findViewById(R.id.rl_id_home_main_adapter_item_1));
                holder.right.bindViews(view.findViewById(R.id.rl_id_home_main_adapter_item_2));
                view.setTag(holder);
            }

        } else {
            holder = (RowHolder) view.getTag();
        }

        if (holder != null) {
            // Row i shows anchors 2i and 2i+1, so row 2 shows indices 4 and 5.
            bindItem(i * 2, holder.left);
            bindItem(i * 2 + 1, holder.right);
        }

        return view;
    }


    public void bindItem(final int position, final ItemHolder holder) {
        try {
            // A cell whose root view was not found is left alone.
            if (holder == null || holder.root == null) return;

            // 越界时隐藏该项
            if (position >= anchors.size()) {
                // INVISIBLE keeps the empty cell's space in the row, unlike GONE.
                holder.root.setVisibility(View.INVISIBLE);
                return;
            }

            // A recycled row may come with this cell hidden, so it is made visible again every
            // time.
            holder.root.setVisibility(View.VISIBLE);

            AnchorDataItem item = anchors.get(position);

            // A null anchor returns after the cell is made visible, leaving whatever a recycled
            // row last bound in it.
            if (item == null) return;

            if (holder.root != null) {
                // The listener keeps the flat index and looks the anchor up when clicked.
                holder.root.setOnClickListener(new ItemClickListener(this, position));
            }

            String headUrl = "";

            if (!TextUtils.isEmpty(item.getAnchorPhoto())) {
                headUrl = item.getAnchorPhoto();
            }

            if (holder.avatar != null) {
                // The photo is center-cropped and then rounded by 5 dp on the top corners only;
                // the placeholder shows while it loads.
                Glide.with(context)
                        .load(headUrl)
                        .asBitmap()
                        .placeholder(R.drawable.default_pic_rect_1)
                        .transform(new CenterCrop(context),
                                new RoundedCornersTransformation(context, DeviceInfo.dpToPx(context, 5.0F), 0,
                                        RoundedCornersTransformation.CornerType.TOP))
                        .into(holder.avatar);
            }

            // The user info is used without a null check; an exception here goes to the catch
            // below, which logs it and leaves the rest of the cell unbound.
            OtherUserData otherInfo = item.getUserInfo();

            String tagUrl = "";

            if (!TextUtils.isEmpty(otherInfo.getAnchorTagBackground())) {
                tagUrl = otherInfo.getAnchorTagBackground();
            }

            if (holder.tagIcon != null) {
                Glide.with(context)
                        .load(tagUrl)
                        .asBitmap()
                        .into(holder.tagIcon);
            }

            // 主播状态
            int status = otherInfo.getAnchorStatus();

            if (holder.onlineStatus != null) {
                // ViewUtils decides how the status code appears in the label.
                ViewUtils.setStatusLabel(status, holder.onlineStatus);
            }

            // 昵称
            if (holder.nickname != null) {
                if (TextUtils.isEmpty(otherInfo.getNickName())) {
                    holder.nickname.setText("");
                } else {
                    holder.nickname.setText(otherInfo.getNickName());
                }
            }

            // 视频聊天价格
            if (holder.videoPrice != null) {
                // An empty price hides its label, so no blank space or stale text remains from a
                // recycled cell.
                if (TextUtils.isEmpty(otherInfo.getAnchorPrice())) {
                    holder.videoPrice.setText("");
                    holder.videoPrice.setVisibility(View.GONE);
                } else {
                    holder.videoPrice.setText(otherInfo.getAnchorPrice());
                    holder.videoPrice.setVisibility(View.VISIBLE);
                }
            }

            // 语音聊天价格
            if (holder.audioPrice != null) {
                if (TextUtils.isEmpty(otherInfo.getAnchorAudioPrice())) {
                    holder.audioPrice.setText("");
                    holder.audioPrice.setVisibility(View.GONE);
                } else {
                    holder.audioPrice.setText(otherInfo.getAnchorAudioPrice());
                    holder.audioPrice.setVisibility(View.VISIBLE);
                }
            }


            // The audio button's text and visibility are set on their own: it shows only when
            // there is an audio path, and its text may be empty.
            if (holder.audioButton != null) {

                // 语音播放按钮值改变
                if (TextUtils.isEmpty(item.getAudioText())) {
                    holder.audioButton.setText("");
                } else {
                    holder.audioButton.setText(item.getAudioText());
                }

                // 语音播放按钮可见性改变
                if (TextUtils.isEmpty(item.getAudioPath())) {
                    holder.audioButton.setVisibility(View.GONE);
                } else {
                    holder.audioButton.setVisibility(View.VISIBLE);
                }

                // 语音播放按钮监听
                holder.audioButton.setOnClickListener(new ItemAudioClickListener(this, position));

                // 播放动画
                AnimationDrawable frameAnimation =
                        (AnimationDrawable) holder.audioButton.getBackground();

                // 停止动画
                if (frameAnimation != null) {
                    // The animation is stopped at once, and the delayed runnable then restarts it
                    // only if this cell's audio is the one playing.
                    frameAnimation.stop();
                }

                // The path is captured now, while playingPath is read only when the runnable runs
                // 300 ms later.
                String path = item.getAudioPath();

                // 延迟后按当前播放路径刷新动画
                holder.audioButton.postDelayed(new AudioAnimationRunnable(this, frameAnimation, path), 300);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 媒体列表项结构
     **/
    private static class ItemHolder {

        /**
         * root is the cell's main view inside the cell container; bindItem skips a cell when it is
         * null.
         */
        public View root;
        public ImageView tagIcon;
        public SquareImageView avatar;
        // 在线/离线
        public TextView onlineStatus;
        // 昵称
        public TextView nickname;
        // 视频聊天价格
        public TextView videoPrice;
        // 语音聊天价格
        public TextView audioPrice;
        // 语音播放按钮
        public TextView audioButton;

        /**
         * With a null container every field stays null, and bindItem then skips the cell.
         */
        public void bindViews(View root) {
            if (root != null) {
                this.root = root.findViewById(R.id.ll_id_main);
                this.onlineStatus = (TextView) root.findViewById(R.id.main_info_item_online);
                this.avatar = (SquareImageView) root.findViewById(R.id.main_info_item_head);
                this.nickname = (TextView) root.findViewById(R.id.main_info_item_nickname);
                this.videoPrice = (TextView) root.findViewById(R.id.main_info_item_v_price);
                this.audioPrice = (TextView) root.findViewById(R.id.main_info_item_a_price);
                this.audioButton = (TextView) root.findViewById(R.id.tv_id_audio_btn);
                this.tagIcon = (ImageView) root.findViewById(R.id.iv_info_item_tag);
            }
        }
    }

    /**
     * One per row view, kept as its tag; left holds the even anchor index and right holds the next
     * one.
     */
    private static class RowHolder {

        public ItemHolder left;
        public ItemHolder right;

        public RowHolder() {
            left = new ItemHolder();
            right = new ItemHolder();
        }
    }

    /**
     * Both calls get the flat anchor index and the anchor at that index.
     */
    public interface ItemActionListener {

        void onItemClick(int position, AnchorDataItem item);

        void onAudioClick(int position, AnchorDataItem item);
    }
}
