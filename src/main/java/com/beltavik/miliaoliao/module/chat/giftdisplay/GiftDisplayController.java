/*
 * Shows the gifts of one chat one at a time. A GiftMessageMonitor delivers sent and received
 * gifts, which are wrapped and queued. showNext takes one entry when nothing is playing and either
 * plays its SVGA animation or loads a static image and runs a view animation. When an animation
 * ends, its callback posts a hide step and then another show-next step to the UI thread, so the
 * queue drains in order; hideView clears the playing flag that keeps gifts from overlapping. Call
 * create, bindViews and start in that order, and stop to end.
 */
package com.beltavik.miliaoliao.module.chat.giftdisplay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.chat.avclr.AVChatSoundPlayer;
import com.beltavik.miliaoliao.module.chat.gift.GiftListener;
import com.beltavik.miliaoliao.module.chat.gift.GiftMessageMonitor;
import com.beltavik.miliaoliao.publicmodule.animation.AnimationGroup;
import com.beltavik.miliaoliao.publicmodule.animation.AnimationHelper;
import com.beltavik.miliaoliao.publicmodule.gift.GiftUtils;
import com.opensource.svgaplayer.SVGAImageView;
import components.im.msg.MessageContent.GiftContent;
import tools.svga.SvgaGiftResource;
import tools.svga.SvgaPlayer;
import widget.animation.Callbacks.EndCallback;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 礼物消息显示控件
 */
public class GiftDisplayController implements GiftListener {

    private Context context;
    private String chatId;
    private GiftMessageMonitor chatSession;

    private View view;
    private ImageView image;
    private TextView text;
    private SVGAImageView svgaView;

    /**
     * A concurrent queue, filled in onGiftsReceived and drained by one entry per showNext.
     */
    private Queue<GiftMessage> queue;
    private boolean playing = false;

    private SvgaPlayer svgaPlayer;

    private AnimationGroup currentAnimation;

    private GiftDisplayController(Context context, String chatId) {
        this.context = context;
        this.chatId = chatId;
        queue = new ConcurrentLinkedQueue<>();
        chatSession = GiftMessageMonitor.create(context, chatId);
    }

    /**
     * Returns null for a null context or an empty chat id, so callers must check the result.
     */
    public static GiftDisplayController create(Context context, String chatId) {
        if (context == null || TextUtils.isEmpty(chatId)) {
            return null;
        }

        return new GiftDisplayController(context, chatId);
    }

    /**
     * The views are only stored. An SVGA player is created only when the SVGA view is non-null,
     * and its finish callback moves the queue forward.
     */
    public GiftDisplayController bindViews(View view, ImageView image, TextView text, final SVGAImageView svgaView) {
        this.view = view;
        this.image = image;
        this.text = text;

        this.svgaView = svgaView;
        if (this.svgaView != null) {
            svgaPlayer = SvgaPlayer.create(this.svgaView, context);
            if (svgaPlayer != null) {
                svgaPlayer.setOnFinishListener(new GiftAnimationCallback(this));
            }

        }

        return this;
    }

    public GiftDisplayController start() {
        chatSession.setListener(this);
        chatSession.start();
        return this;
    }

    /**
     * Stops delivery, drops the queued gifts and halts any running animation. It then releases the
     * SVGA player after detaching its callback, so the player posts no further show-next steps.
     */
    public GiftDisplayController stop() {
        chatSession.stop();
        queue.clear();

        AnimationHelper.stopAnimation(currentAnimation);

        if (svgaPlayer != null) {
            svgaPlayer.setOnFinishListener((SvgaPlayer.OnFinishListener) null);
            svgaPlayer.release();
        }

        return this;
    }

    @Override
    public void onGiftsReceived(List<GiftContent> sent, List<GiftContent> received) {
        if (sent != null && sent.size() > 0) {
            for (int i = 0; i < sent.size(); i++) {
                GiftMessage msg = GiftMessage.createSent(sent.get(i));
                if (msg != null) {
                    queue.offer(msg);
                }
            }
        }

        if (received != null && received.size() > 0) {
            for (int i = 0; i < received.size(); i++) {
                GiftMessage msg = GiftMessage.createReceived(received.get(i));
                if (msg != null) {
                    queue.offer(msg);
                }
            }
        }

        postShowNext();
    }

    /**
     * context must be an Activity, because the step is posted through runOnUiThread.
     */
    final synchronized void postHide() {
        ((Activity) context).runOnUiThread(new HideGiftRunnable(this));
    }

    /**
     * Resetting playing is what lets the next showNext proceed.
     */
    final synchronized boolean hideView() {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }

        playing = false;

        if (currentAnimation != null) {
            AnimationHelper.stopAnimation(currentAnimation);
        }

        return true;
    }

    final synchronized void postShowNext() {
        ((Activity) context).runOnUiThread(new ShowNextGiftRunnable(this));
    }

    /**
     * Does nothing while a gift is playing or before bindViews has supplied the view, image and
     * text. An empty queue, or a message without a gift, also ends it without starting anything.
     */
    final synchronized void showNext() {
        if (playing || queue == null || view == null || image == null || text == null) {
            return;
        }

        GiftMessage messsage = queue.poll();
        if (messsage == null || messsage.gift == null) {
            return;
        }

        // The gift is marked as playing before its animation starts, so a showNext triggered by
        // more incoming gifts returns early.
        playing = true;

        if (text != null && !TextUtils.isEmpty(messsage.text)) {
            text.setText(messsage.text);
        } else {
            text.setText("");
        }

        // A non-empty SVGA URL for the gift id, together with a player, selects the animated path;
        // otherwise the static image path is used.
        String giftUrl = SvgaGiftResource.getUrl(messsage.gift.giftId);
        if (!TextUtils.isEmpty(giftUrl) && svgaPlayer != null) {
            if (svgaView != null) {
                svgaView.setVisibility(View.VISIBLE);
            }

            image.setVisibility(View.INVISIBLE);
            view.setVisibility(View.VISIBLE);
            view.setAlpha(1f);
            svgaPlayer.play(giftUrl);
        } else {
            if (svgaView != null) {
                svgaView.setVisibility(View.INVISIBLE);
            }

            image.setVisibility(View.VISIBLE);
            // Without a name, the icon is looked up from the gift id; otherwise the name is handed
            // to Glide as the image source.
            if (TextUtils.isEmpty(messsage.gift.name)) {
                Glide.with(context)
                        .load(GiftUtils.getGiftIcon(context, messsage.gift.giftId))
                        .asBitmap()
                        .placeholder(R.mipmap.transparent)
                        .into(image);
            } else {
                Glide.with(context)
                        .load(messsage.gift.name)
                        .asBitmap()
                        .placeholder(R.mipmap.transparent)
                        .into(image);
            }

            view.setVisibility(View.VISIBLE);

            // animationListener, the view animation's end callback, later posts the hide and
            // show-next steps.
            currentAnimation = AnimationHelper.createAnimation(view, image, animationListener);
        }

        // The gift sound plays for each gift that starts showing, on either path.
        AVChatSoundPlayer.getInstance(context).play(AVChatSoundPlayer.RingerTypeEnum.GIFT);
    }

    private EndCallback animationListener = new GiftCompleteListener(this);

}
