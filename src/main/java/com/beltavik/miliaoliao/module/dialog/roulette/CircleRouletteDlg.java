/*
 * Shows a lucky-wheel dialog for one other user's id and runs the draw from start to finish. The
 * constructor requests the wheel's setup, and applyTurntableData then shows either a wheel with
 * rule text or only a picture. The start button requests a draw result. A result index above zero
 * starts a two-second pre-spin, then a decelerating rotation that stops on the won sector. When
 * that rotation ends, SpinAnimationListener submits the order and shows the follow-up page. The
 * callback classes in this package read and write the shared fields spinning, requesting and
 * luckyData, and a static field tracks the one dialog on screen.
 */
package com.beltavik.miliaoliao.module.dialog.roulette;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.module.dialog.DialogHelper;
import com.beltavik.miliaoliao.module.dialog.roulette.data.VChatLuckyData;
import com.beltavik.miliaoliao.module.dialog.roulette.data.VChatTurntableData;
import com.beltavik.miliaoliao.module.publicdata.DlgAndGoPage;
import com.beltavik.miliaoliao.module.publicdata.DlgAndGoPageHelper;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;

import frame.actionFrame.volleyevent.VolleyNAction;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import tools.utils.DeviceInfo;
import tools.utils.ToastUtils;

/**
 * 大转盘弹窗
 */
public class CircleRouletteDlg extends Dialog implements View.OnClickListener{
    /**
     * Set by showRoulette and cleared by dismiss, which only does its work while this field is
     * non-null.
     */
    private static CircleRouletteDlg mCurrentDialog = null;//当前弹出的dialog

    /**
     * An otherId of zero or less returns false and shows nothing; otherwise any earlier dialog is
     * dismissed, which also clears this field, before the new one is created, shown and true
     * returned.
     */
    public static synchronized boolean showRoulette(Context context, long otherId) {
        if(otherId <= 0){
            return false;
        }
        // A failure while closing the old dialog is only logged, so the new dialog still opens.
        try {
            if (mCurrentDialog != null) {
                mCurrentDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCurrentDialog = new CircleRouletteDlg(context, otherId);
        mCurrentDialog.show();
        return true;
    }

    /**
     * Lets error paths and the follow-up page callback close the dialog without holding a
     * reference to it.
     */
    public static synchronized void dismissCurrent(){
        try {
            if (mCurrentDialog != null) {
                mCurrentDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View contentView;

    private ImageView turntableView;
    private View circleLayout;
    private EditText ruleText;
    private ImageView anchorPic;

    private long otherId;
    /**
     * spinning is true from startSpin until the result rotation ends or stopSpin runs, and the
     * close button is ignored meanwhile; requesting is set on the start tap and cleared only when
     * the draw fails or yields no spin, so after a successful spin it stays set and this dialog
     * will not draw again.
     */
    boolean spinning = false;
    boolean requesting = false;
    private Animation spinAnim, resultAnim;

    Context context;
    private VolleyNAction request;

    /**
     * The latest draw result; requestOrder reads its order id and the animation listener reads its
     * follow-up page.
     */
    VChatLuckyData luckyData;
    /**
     * 1-based sector the result rotation stops on, replaced by the draw response's index.
     */
    private int targetIndex = 2;
    /**
     * Number of wheel sectors, replaced by the turntable response's total; it sets each sector's
     * angle.
     */
    private int sectorCount = 6;

    private CircleRouletteDlg(Context context, long otherId) {
        super(context, R.style.def_bottom_transparent_dialog);
        this.otherId = otherId;
        this.context = context;
        // Inflated with no parent, so explicit layout params stretch the content to the full
        // display width.
        contentView = LayoutInflater.from(this.context).inflate(R.layout.circle_roulette_dialog_view, null);
        if (contentView != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.width = DeviceInfo.getDisplayMetrics2(context).widthPixels;
            setContentView(contentView, params);
            DialogHelper.initDialog(this);

            turntableView = contentView.findViewById(R.id.id_lucky_turntable);
            contentView.findViewById(R.id.id_start_btn).setOnClickListener(this);
            circleLayout = contentView.findViewById(R.id.rl_id_circle_roulette_layout);
            contentView.findViewById(R.id.iv_id_close).setOnClickListener(this);
            ruleText = contentView.findViewById(R.id.et_id_rule_text);
            anchorPic = contentView.findViewById(R.id.iv_id_anchor_pic);
            anchorPic.setOnClickListener(this);

            setOnKeyListener(new BackKeyListener(this));

            spinAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);

            // Both stay hidden until applyTurntableData picks which one to show from the server's
            // sector total.
            circleLayout.setVisibility(View.INVISIBLE);
            anchorPic.setVisibility(View.INVISIBLE);

            // If this request fails, showNetworkError closes the dialog before the user can press
            // start.
            requestTurntable();
        }
    }

    @Override
    public void onClick(View v){
        if(v == null){
            return;
        }
        switch (v.getId()) {
            case R.id.iv_id_close:
                // A tap on close during a spin is ignored, so the result rotation and order
                // submission are not cut off.
                if(!spinning){
                    dismiss();
                }
                break;
            case R.id.iv_id_anchor_pic:
                // This picture is shown only when the server reports no sectors, and tapping it
                // just closes the dialog.
                dismiss();
                break;
            case R.id.id_start_btn:
                // Only one draw request at a time; the flag is cleared by LuckyCallback on failure
                // or by applyLuckyData when there is no spin.
                if(!requesting){
                    requesting = true;
                    requestLucky();
                }
                break;
        }
    }

    /**
     * Goes through the static dismissCurrent, so the tracked request is cancelled and any spin is
     * stopped as well.
     */
    final void showNetworkError(){
        ToastUtils.showToast(context, "网络错误");
        dismissCurrent();
    }

    //获取转盘数据
    private void requestTurntable() {
        // Only one request is kept in the request field; a pending one is cancelled first so its
        // callback can't arrive later.
        cancelRequest();
        JSONObject obj = new JSONObject();
        String ret = null;
        try {
            obj.put("otherId", otherId);
            ret = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            showNetworkError();
            return;
        }
        request = VolleyNAction.create(context, null).setCallback(new TurntableCallback(this));
        request.sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.vchatYxTurntableHomeInfoUrl), 1, ret);

    }

    //获取抽奖数据
    private void requestLucky() {
        // This also cancels the turntable request if it has not yet answered.
        cancelRequest();
        JSONObject obj = new JSONObject();
        String ret = null;
        try {
            obj.put("otherId", otherId);
            ret = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast(context, "网络错误");
            return;
        }
        request = VolleyNAction.create(context, null).setCallback(new LuckyCallback(this));
        request.sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.vchatYxTurntableInfoUrl), 2, ret);

    }

    //提交抽奖订单，不保存请求，关闭弹窗时不会取消
    final boolean requestOrder() {
        // Returns false when there is no draw result or order id; SpinAnimationListener then
        // closes the dialog with an error.
        if (luckyData == null || TextUtils.isEmpty(luckyData.getOrderId())) {
            return false;
        }
        JSONObject obj = new JSONObject();
        String ret = null;
        try {
            obj.put("orderId", luckyData.getOrderId());
            ret = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        // EmptyCallback ignores the reply, so true means only that the request was sent, not that
        // the server accepted it.
        VolleyNAction.create(context, null).setCallback(new EmptyCallback(this))
                .sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.vchatYxTurntablePayUrl), 3, ret);
        return true;
    }

    void applyTurntableData(VChatTurntableData tdata) {
        try {
            if (tdata == null) {
                showNetworkError();
                return;
            }
            // A total of zero or less means no wheel: the server's picture goes into anchorPic
            // instead, and a missing picture closes the dialog.
            if (tdata.getTotal() <= 0) {
                if (anchorPic != null && !TextUtils.isEmpty(tdata.getTurntablePic())) {
                    Glide.with(context).load(tdata.getTurntablePic()).asBitmap().into(anchorPic);
                    anchorPic.setVisibility(View.VISIBLE);
                } else {
                    showNetworkError();
                }
            } else {
                if (turntableView != null && !TextUtils.isEmpty(tdata.getTurntablePic())) {
                    Glide.with(context).load(tdata.getTurntablePic()).asBitmap().into(turntableView);
                    // For example, a total of 8 makes each sector 45° in startResultRotation.
                    sectorCount = tdata.getTotal();
                    if (ruleText != null && !TextUtils.isEmpty(tdata.getRuleText())) {
                        ruleText.setText(tdata.getRuleText());
                    }
                    if (circleLayout != null) {
                        circleLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    showNetworkError();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Expects a non-null result, which LuckyCallback checks before calling this.
     */
    void applyLuckyData(VChatLuckyData data){
        luckyData = data;
        // An index of zero or less means no spin: start can be pressed again, and the follow-up
        // page, if any, is shown at once.
        if(data.getIndex() <= 0){
            requesting = false;
            showGoPage(data.getDlgAndGoPage());
        }else{
            targetIndex = data.getIndex();
            startSpin();
        }
    }

    /**
     * A null page shows nothing and leaves the dialog open; GoPageCallback closes the dialog when
     * the page goes away.
     */
    void showGoPage(DlgAndGoPage page){
        if(page != null){
            DlgAndGoPageHelper.showDlgAndGoPageWithCallback(context, page, new GoPageCallback(this));
        }
    }

    private void cancelRequest() {
        if (request != null) {
            request.cancelRequest();
            request = null;
        }
    }

    //转圈
    private synchronized void startSpin(){
        // The spinning check makes a second call during a spin do nothing.
        if(!spinning){
            spinning = true;
            spinAnim.reset();
            turntableView.startAnimation(spinAnim);
            // A result rotation left over from an earlier spin is cancelled so it can't end and
            // fire its listener again.
            if(resultAnim != null){
                resultAnim.cancel();
            }
            // The Handler is tied to the calling thread's looper, so startResultRotation runs on
            // that thread 2000 ms later.
            new Handler().postDelayed(new SpinStartRunnable(this), 2000);
        }
    }

    //预转结束，转到中奖位置
    final void startResultRotation(){
        // Example: 6 sectors, index 2 gives 360/6 = 60, then 60 * 1 + 1 = 61°.
        // The total sweep is 360 + 61 + 720 = 1141°.
        float angle = (360f/sectorCount) * (targetIndex - 1.0f) + 1.0f;
        Random r = new Random();
        // The rotation pivots on the view's centre, and the extra whole turns don't change where
        // it stops: for an index no larger than sectorCount the wheel ends at the angle above.
        resultAnim = new RotateAnimation(0,360 + angle + 360 * 2,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        resultAnim.setDuration(3000);
        resultAnim.setRepeatCount(0);
        // Fill-after keeps the wheel at its final angle after the animation ends, so the won
        // sector stays in view.
        resultAnim.setFillAfter(true);
        // The decelerating interpolator makes the 3-second turn slow down to a stop instead of
        // halting abruptly.
        resultAnim.setInterpolator(new DecelerateInterpolator());
        resultAnim.setAnimationListener(new SpinAnimationListener(this));
        turntableView.startAnimation(resultAnim);
        spinAnim.cancel();

    }

    @Override
    public synchronized void dismiss() {
        if (mCurrentDialog != null) {
            cancelRequest();
            stopSpin();
            super.dismiss();
            mCurrentDialog = null;
        }
    }

    /**
     * Acts only while spinning; clearing the view's animation also stops a running result
     * rotation, and then the flag is reset so close works again.
     */
    private void stopSpin(){
        try {
            if (spinning) {
                if(spinAnim != null){
                    spinAnim.cancel();
                }
                if(turntableView != null){
                    turntableView.clearAnimation();
                }
                spinning = false;
            }
        } catch (Exception e) {
        }
    }
}
