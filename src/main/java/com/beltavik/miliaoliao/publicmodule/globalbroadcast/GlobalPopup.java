/*
 * Shows one transient banner for a GlobalData entry. The layout is chosen by type:
 * global_popup_gift_view for 1 and unknown types, the charge view for 2 and the richer view for 3.
 * The banner is filled with avatar, nickname, text and gift image, then placed full width and 40
 * dp high at a random height. After layout, PopupLayoutListener starts a slide-then-fade
 * AnimationSequence, and PopupAnimationListener calls dismissAll when it ends. The popup and its
 * animation live in static fields, so show yields at most one banner at a time.
 */
package com.beltavik.miliaoliao.publicmodule.globalbroadcast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.publicmodule.globalbroadcast.data.GlobalData;
import com.beltavik.miliaoliao.tools.CropCircleTransformation;

import java.util.Random;

import tools.utils.DeviceInfo;

import widget.animation.AnimationSequence;

class GlobalPopup extends PopupWindow {
    private static GlobalPopup instance;
    private static AnimationSequence animator;

    Context context;

    private GlobalPopup(Context context, GlobalData data) {
        View rootView;
        if (data.getType() == 1) {
            rootView = LayoutInflater.from(context).inflate(R.layout.global_popup_gift_view, null);
        } else if (data.getType() == 2) {
            rootView = LayoutInflater.from(context).inflate(R.layout.global_popup_charge_view, null);
        } else if (data.getType() == 3) {
            rootView = LayoutInflater.from(context).inflate(R.layout.global_popup_richer_view, null);
        } else {
            rootView = LayoutInflater.from(context).inflate(R.layout.global_popup_gift_view, null);
        }

        // Must be set before bindData runs, because bindData passes this field to Glide.
        this.context = context;

        bindData(rootView, data);

        View contentView = rootView.findViewById(R.id.rl_content);

        setContentView(rootView);
        DeviceInfo.dpToPx(context, 275.0F);
        // -1 is MATCH_PARENT, so the banner spans the screen width.
        int width = -1;
        int height = DeviceInfo.dpToPx(context, 40.0F);
        setWidth(width);
        setHeight(height);

        setFocusable(false);   // 非聚焦，透传下层事件
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        // The popup is shown before the layout listener is attached. The listener then reads
        // rl_content's width on the next layout pass to start the animation.
        showPopup(rootView, context);

        attachLayoutListener(contentView, rootView);

    }

    private void attachLayoutListener(View view, View root) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new PopupLayoutListener(this, view, root));
    }

    private void bindData(View rootView, GlobalData data) {
        ImageView iv_photo = rootView.findViewById(R.id.iv_photo);
        TextView tv_nickname = rootView.findViewById(R.id.tv_nickname);
        TextView tv_todo = rootView.findViewById(R.id.tv_todo);
        ImageView iv_gift = rootView.findViewById(R.id.iv_gift);
        if (data != null) {

            if (iv_photo != null) {
                // With no photo URL, the same request is made with an empty string, keeping the
                // default_face placeholder and the circle crop setup.
                if (!TextUtils.isEmpty(data.getPhoto())) {
                    Glide.with(context)
                            .load(data.getPhoto())
                            .asBitmap()
                            .placeholder(R.mipmap.default_face)
                            .transform(new CenterCrop(context), new CropCircleTransformation(context))
                            .into(iv_photo);
                } else {
                    Glide.with(context)
                            .load("")
                            .asBitmap()
                            .placeholder(R.mipmap.default_face)
                            .transform(new CenterCrop(context), new CropCircleTransformation(context))
                            .into(iv_photo);
                }
            }
            if (tv_nickname != null) {
                tv_nickname.setText(data.getNickName());
            }
            if (tv_todo != null) {
                tv_todo.setText(data.getContent());
            }
            // The gift image is skipped entirely when its URL is empty, so the layout's own
            // content stays.
            if (iv_gift != null && !TextUtils.isEmpty(data.getImg())) {
                Glide.with(context)
                        .load(data.getImg())
                        .asBitmap()
                        .placeholder(R.mipmap.ico_gift_default)
                        .centerCrop()
                        .into(iv_gift);
            }
        }
    }


    /**
     * Stores the sequence in the static animator so dismissAll can cancel it. The first step runs
     * translationX between start and offset for 1.5 s with deceleration. The second runs alpha to
     * count for 1.5 s after a 2 s delay, and the end listener then dismisses the popup.
     */
    final void animateIn(View view, int start, int offset, int count) {
        animator = AnimationSequence.animate(view)
                .translationX(start, offset)
                .setDuration(1500L)
                .setInterpolator(new DecelerateInterpolator())
                .then(view)
                .alpha(count)
                .setDuration(1500L)
                .setStartDelay(2000L)
                .setEndListener(new PopupAnimationListener(this))
                .startSequence();
    }

    public static GlobalPopup show(Context context, GlobalData data) {
        if (data == null) return null;

        // An existing banner is returned unchanged and the new data is ignored. PopupQueueRunnable
        // calls dismissAll first, so each queued entry gets a new popup.
        if (instance == null) {
            instance = new GlobalPopup(context, data);
        }

        return instance;
    }

    public static void dismissAll() {
        // Cancels the animation and dismisses the window. Both statics are cleared so the next
        // show builds a new banner.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
    }

    private void showPopup(View rootView, Context context) {
        Random random = new Random();
        // value falls in 10..59, so the top offset is 10 % to 59 % of the screen height. For
        // example, 2000 px and 25 give y = 500.
        int value = random.nextInt(50) + 10;
        showAtLocation(rootView,
                Gravity.TOP,
                0,
                (int) (getScreenHeight(context) * value * .01D));
    }


    private int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * Package-visible because PopupLayoutListener uses it to centre the banner.
     */
    final int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }
}
