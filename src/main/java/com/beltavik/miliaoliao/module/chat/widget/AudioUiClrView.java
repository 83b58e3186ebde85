/*
 * Compound view for a one-to-one voice call that switches between two screens. The call screen
 * covers dialling or an incoming call, with pay notes and hang-up and answer buttons. The in-call
 * screen has a timer, balance, gift, recharge, hands-free, hint list, follow and guard controls.
 * The constructors inflate one layout and look up its controls; bindData then fills names, avatar,
 * pay texts and balance from AvChatPublicData. showCallView, showIncomingCall and showClrView
 * choose the visible screen and stop or restart the timer, while button changes become
 * AvUiClrListener callbacks.
 */
package com.beltavik.miliaoliao.module.chat.widget;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.chat.avchat.hintlist.AVHintListItemData;
import com.beltavik.miliaoliao.module.chat.avchat.hintlist.AvHintListController;
import com.beltavik.miliaoliao.module.chat.chatpublic.AvChatPublicData;
import com.beltavik.miliaoliao.tools.CropCircleTransformation;
import com.opensource.svgaplayer.SVGAImageView;

import tools.utils.ToastUtils;

import widget.CheckBoxPlus;

public class AudioUiClrView extends RelativeLayout implements
        CompoundButton.OnCheckedChangeListener, View.OnClickListener{

    private Context context;
    /**
     * Set by bindData, even to null; showClrView hides the balance row whenever it is null.
     */
    private AvChatPublicData chatData;
    /**
     * Set through setIAvUiClrView; while it is null, every callback here does nothing, including
     * the hint-list toggle.
     */
    AvUiClrListener viewListener;
    //通话中界面控件
    private View clrLayout;

    //对方信息
    private TextView otherNameText;
    private TextView levelText;
    private ImageView otherHeadImage;

    private Chronometer otherTimer; //计时器
    private CheckBoxPlus otherHangUpBox; //挂断

    //余额
    private View balanceItem;
    private TextView balanceText; //余额
    private CheckBoxPlus rechargeSwitch;



    private CheckBoxPlus giftSwitch; //礼物

    private CheckBoxPlus hfSwitch; //免提
    /**
     * Starts on and flips on each hands-free change that reaches onCheckedChanged while a listener
     * is set; it only picks which toast to show.
     */
    private boolean hfOn = true;

    private ImageView guardIcon;

    //礼物
    private View giftLayout; //礼物界面
    private ImageView giftPic; //礼物图像
    private TextView giftText; //礼物描述
    private SVGAImageView giftSvga; //礼物的svga控件

    View followButton; //关注按钮


    private ListView hintList; //提示列表
    private CheckBoxPlus hintSwitch; //提示开关
    private AvHintListController hintController;

    //通话相关界面
    //呼叫界面控件
    private View callView;
    private TextView callInfoText;
    private TextView incomePayText; //收入付费信息
    private TextView payInfo1Text; //收费消息1
    private TextView payInfo2Text; //收费消息2
    private CheckBoxPlus hangUpBox;
    private CheckBoxPlus callAnswerBox;

    public AudioUiClrView(Context context) {
        super(context);
        initView(context);


    }

    public AudioUiClrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates with attachToRoot false, then adds the root as this layout's only child. The
     * finders must keep this order: findCallViews looks up its controls only when clrLayout was
     * already found by findClrViews. If inflation returns null, every control field stays null.
     */
    private void initView(Context context){
        this.context = context;

        Object inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rootView = ((LayoutInflater) inflater).inflate(R.layout.audio_ui_clr_view, this, false);
        if(rootView != null){
            findBaseViews(rootView);
            findClrViews(rootView);
            findCallViews(rootView);
            addView(rootView);
        }
    }

    public void setIAvUiClrView(AvUiClrListener listener){
        viewListener = listener;
    }


    //相关的get方法
    public View getGiftAnimatorLayout(){
        return giftLayout;
    }

    public ImageView getGiftAnimatorPic(){
        return giftPic;
    }

    public TextView getGiftAnimatorText(){
        return giftText;
    }

    public SVGAImageView getGiftAnimatorSVGA(){
        return giftSvga;
    }

    public void setSwitchHFEnabled(boolean enabled){
        if(hfSwitch != null){
            hfSwitch.setEnabled(enabled);
        }
    }


    /**
     * Call screen for an outgoing call: the answer button is hidden, and the timer is stopped
     * without its base being reset.
     */
    public void showCallView(){

        if(callAnswerBox != null){
            callAnswerBox.setVisibility(GONE);
        }

        if(callView != null){
            callView.setVisibility(VISIBLE);
        }

        if(clrLayout != null){
            clrLayout.setVisibility(GONE);
        }

        if(otherTimer != null){
            otherTimer.stop();
        }

    }

    /**
     * Restarts the timer from zero by setting its base to the current elapsed-realtime clock; for
     * example, 60 seconds later it reads 01:00.
     */
    public void showClrView(){
        if(clrLayout != null){
            clrLayout.setVisibility(VISIBLE);
        }

        if(callView != null){
            callView.setVisibility(GONE);
        }

        // The balance row is forced hidden only when no chat data is bound; otherwise the seller
        // or buyer choice made in bindData stands.
        if(chatData == null){
            if(balanceItem != null){
                balanceItem.setVisibility(GONE);
            }
        }

        if(otherTimer != null){
            otherTimer.setBase(SystemClock.elapsedRealtime());
            otherTimer.start();
        }
    }

    /**
     * Same as showCallView, but with the answer button shown, for an incoming call.
     */
    public void showIncomingCall(){
        if(callAnswerBox != null){
            callAnswerBox.setVisibility(VISIBLE);
        }

        if(callView != null){
            callView.setVisibility(VISIBLE);
        }

        if(clrLayout != null){
            clrLayout.setVisibility(GONE);
        }

        if(otherTimer != null){
            otherTimer.stop();
        }
    }

    /**
     * A null or empty balance is ignored, so the previous balance text stays on screen.
     */
    public void setOtherBalance(String balance){



        try{
            if(balanceText != null && !TextUtils.isEmpty(balance)){
                balanceText.setText(balance);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    //添加提示信息
    public void addHintItem(AVHintListItemData data){
        // Null data or a missing controller leaves the hint list unchanged; errors from the
        // controller are printed, not thrown.
        try{
            if(hintController != null && data != null){
                hintController.addHint(data);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    //bindData
    public void bindData(AvChatPublicData chatData, boolean isOutgoing){
        this.chatData = chatData;

        // An exception inside this block is printed and ends the binding, so every step after the
        // failing one keeps its old value.
        if (chatData != null) {
            try {
                // Each pay text is set only when non-empty, so an empty value keeps what the
                // layout or an earlier bind showed.
                if (incomePayText != null && !TextUtils.isEmpty(chatData.getIncomePayInfo())) {
                    incomePayText.setText(chatData.getIncomePayInfo());
                }

                if (payInfo1Text != null && !TextUtils.isEmpty(chatData.getInfo1())) {
                    payInfo1Text.setText(chatData.getInfo1());
                }

                if (payInfo2Text != null && !TextUtils.isEmpty(chatData.getInfo2())) {
                    payInfo2Text.setText(chatData.getInfo2());
                }



                if (followButton != null) {
                    // Only a value of 1 shows the button and wires its click to onFollowClick;
                    // other values leave its visibility as it was.
                    if(chatData.getShowFollow() == 1) {
                        followButton.setVisibility(View.VISIBLE);
                        followButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(viewListener != null){
                                    viewListener.onFollowClick();
                                }
                            }
                        });
                    }

                }

                if (isOutgoing) {  //是否拨号
                    callInfoText.setText("等待对方接通..."); //等待对方

                } else {
                    callInfoText.setText("邀请您进行语音通话..."); //邀请
                }

                if (otherHeadImage != null && !TextUtils.isEmpty(chatData.getOtherHeadUrl())) {
                    // The avatar is loaded as a bitmap, centre-cropped and then cut to a circle,
                    // with the default face shown while it loads.
                    Glide.with(context).load(chatData.getOtherHeadUrl()).asBitmap()
                            .placeholder(R.mipmap.default_face)
                            .transform(new CenterCrop(context), new CropCircleTransformation(context))
                            .into(otherHeadImage);

                }

                if (otherNameText != null && !TextUtils.isEmpty(chatData.getOtherName())) {
                    otherNameText.setText(chatData.getOtherName());
                }
                if (levelText != null) {
                    // Unlike the other texts, the level is hidden when empty, so a level from an
                    // earlier bind does not linger.
                    if (TextUtils.isEmpty(chatData.getNormalLevel())) {
                        levelText.setVisibility(GONE);
                    } else {
                        levelText.setVisibility(VISIBLE);
                        levelText.setText(chatData.getNormalLevel());
                    }

                }

                //余额
                if (balanceText != null && !TextUtils.isEmpty(chatData.getOtherBalance())) {
                    balanceText.setText(chatData.getOtherBalance());
                }

                // Replaces the hidden state that findClrViews gave the balance row.
                if(chatData.isSeller()){ //主播显示余额，隐藏充值，买家显示充值隐藏余额
                    balanceItem.setVisibility(VISIBLE);
                    rechargeSwitch.setVisibility(GONE);
                }else{
                    balanceItem.setVisibility(GONE);
                    rechargeSwitch.setVisibility(VISIBLE);
                }

                //守护
                if(guardIcon != null && !TextUtils.isEmpty(chatData.getGuardIcon())){
                    Glide.with(context).load(chatData.getGuardIcon()).asBitmap().into(guardIcon);
                    guardIcon.setOnClickListener(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Found on the root view itself rather than inside either screen's container.
     */
    private void findBaseViews(View parentView){
        if(parentView != null){
            levelText = parentView.findViewById(R.id.tv_id_name_level);
            otherNameText = parentView.findViewById(R.id.tv_id_other_name);
            otherHeadImage = parentView.findViewById(R.id.iv_id_other_head);

        }
    }


    /**
     * Registers this view for the check changes of the hang-up and answer buttons so that
     * onCheckedChanged can route them.
     */
    private void findCallViews(View parentView) {
        if (parentView != null) {
            callView = parentView.findViewById(R.id.id_til_audio_chat_single_call_view);

            if (clrLayout != null) {
                callInfoText = callView.findViewById(R.id.tv_id_call_info);
                incomePayText = callView.findViewById(R.id.tv_id_pay_info);
                payInfo1Text = callView.findViewById(R.id.tv_id_pay_info1);
                payInfo2Text = callView.findViewById(R.id.tv_id_pay_info2);

                hangUpBox = callView.findViewById(R.id.cbp_id_hang_up);
                hangUpBox.setOnCheckedChangeListener(this);
                callAnswerBox = callView.findViewById(R.id.cbp_id_call_answer);
                callAnswerBox.setOnCheckedChangeListener(this);
            }
        }
    }

    /**
     * Finds the in-call controls inside clrLayout and registers this view as the check listener of
     * each switch and the hang-up box. It also hides the balance row until bindData decides and
     * builds the hint controller over the hint list.
     */
    private void findClrViews(View parentView) {
        if (parentView != null) {
            clrLayout = parentView.findViewById(R.id.id_til_audio_chat_single_clr_view);
            if(clrLayout != null){
                giftSwitch = clrLayout.findViewById(R.id.id_switch_gift);
                giftSwitch.setOnCheckedChangeListener(this);
                rechargeSwitch = clrLayout.findViewById(R.id.id_recharge);
                rechargeSwitch.setOnCheckedChangeListener(this);
                hfSwitch = clrLayout.findViewById(R.id.id_hf);
                hfSwitch.setOnCheckedChangeListener(this);
                hintSwitch = clrLayout.findViewById(R.id.id_switch_hint);
                hintSwitch.setOnCheckedChangeListener(this);

                otherTimer = clrLayout.findViewById(R.id.c_id_other_time);
                otherHangUpBox = clrLayout.findViewById(R.id.cbp_id_other_hang_up);
                otherHangUpBox.setOnCheckedChangeListener(this);
                //余额
                balanceItem = clrLayout.findViewById(R.id.id_balance_item);
                balanceItem.setVisibility(GONE);
                balanceText = clrLayout.findViewById(R.id.id_balance_text);

                guardIcon = clrLayout.findViewById(R.id.id_switch_guard);

                //礼物
                giftLayout = clrLayout.findViewById(R.id.id_gift_layout); //礼物界面
                giftPic = clrLayout.findViewById(R.id.id_gift_pic); //礼物图像
                giftText = clrLayout.findViewById(R.id.id_gift_text); //礼物描述
                giftSvga = clrLayout.findViewById(R.id.id_gift_svga); //礼物的svga控件

                followButton = clrLayout.findViewById(R.id.btn_follow);



                hintList = clrLayout.findViewById(R.id.lv_id_hint);
                hintController = AvHintListController.create(context, hintList);

            }
        }
    }



    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if(viewListener != null) {
            try{
                if (buttonView == rechargeSwitch) {
                    viewListener.onRechargeClick();
                } else if (buttonView == giftSwitch) {
                    viewListener.onGiftClick();
                } else if (buttonView == otherHangUpBox) {
                    viewListener.onOtherHangUp();
                } else if (buttonView == hangUpBox) {
                    viewListener.onHangUp();
                } else if (buttonView == callAnswerBox) {
                    viewListener.onCallAnswer();
                } else if (buttonView == hfSwitch) {
                    // The listener is told first, then hfOn flips and a toast reports the new
                    // state; for example, the first change turns hfOn from true to false and shows
                    // the off toast.
                    viewListener.onHandsFreeClick();
                    if(hfOn){
                        hfOn = false;
                        ToastUtils.showToast(context, "免提已关闭");
                    }else{
                        hfOn = true;
                        ToastUtils.showToast(context, "免提已开启");
                    }

                } else if(buttonView == hintSwitch){
                    if(hintList != null){
                        if(hintList.getVisibility() == VISIBLE){
                            hintList.setVisibility(INVISIBLE);
                            ToastUtils.showToast(context, "隐藏信息提示");
                        }else{
                            hintList.setVisibility(VISIBLE);
                            ToastUtils.showToast(context, "显示信息提示");
                        }
                    }

                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Only the guard icon's id is handled; clicks from any other view fall through.
        switch (v.getId()){
            case R.id.id_switch_guard: {//点击守护
                if(viewListener != null){
                    viewListener.onGuardClick();
                }
                break;
            }
        }
    }
}
