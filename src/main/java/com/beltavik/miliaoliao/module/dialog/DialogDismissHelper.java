/*
 * Static helpers that clear transient UI in one call. dismissAllDialogs stops voice playback,
 * hides the soft keyboard and asks each dialog class to close its current instance through that
 * class's own static method. isAVChatShowing asks the call dialog whether a call is in progress.
 */
package com.beltavik.miliaoliao.module.dialog;

import android.app.Activity;
import android.content.Context;

import com.beltavik.miliaoliao.module.chat.avchat.AVChatSingleDialog;
import com.beltavik.miliaoliao.module.dialog.anchorevaluate.AnchorEvaluateDialog;
import com.beltavik.miliaoliao.module.dialog.pushrichuser.PushRichUserDlg;
import com.beltavik.miliaoliao.module.dialog.recommend.RecommendAnchorDlg;
import com.beltavik.miliaoliao.module.dialog.videoChatEvaluate.VideoChatEvaluateDialog;
import com.beltavik.miliaoliao.module.guard.guardbuy.GuardBuyDialog;
import com.beltavik.miliaoliao.module.payment.paydiamond.PayDiamondDlg;
import com.beltavik.miliaoliao.publicmodule.audio.AudioPlayer;
import com.beltavik.miliaoliao.publicmodule.freechattipdlg.FreeChatTipDlg;
import com.beltavik.miliaoliao.publicmodule.gift.dialog.GiftChoiceDialogManager;
import com.beltavik.miliaoliao.publicmodule.videoCallDialog.VideoCallManager;

import tools.utils.ViewUtils;

public class DialogDismissHelper {

    public static boolean isAVChatShowing() {
        return AVChatSingleDialog.isCalling();
    }

    public static void dismissAllDialogs(Context context) {
        // All steps share one try block, so if one step throws, every step after it is skipped and
        // the exception is only printed. The context must be an Activity because the keyboard step
        // casts it. Otherwise a ClassCastException ends the sequence at that step.
        try {
            //打字语音
            AudioPlayer.stopPlayback();

            //送礼物
            GiftChoiceDialogManager.dismissDialog();

            //视频聊天邀请
            VideoCallManager.dismissDialog();

            //软键盘
            ViewUtils.hideKeyboard( (Activity)context );

            //结束聊天评价
            VideoChatEvaluateDialog.dismissDialog();

            //主播评价
            AnchorEvaluateDialog.dismissCurrent();

            //拉黑
            PullBlackUserDlg.dismissDialog();

            //丰富用户的推送图片
            PushRichUserDlg.dismissCurrent();

            //推荐主播的对话框
            RecommendAnchorDlg.dismissCurrent();

            //充钻石
            PayDiamondDlg.dismissCurrent();

            FreeChatTipDlg.dismissIfShowing();

            GuardBuyDialog.dismissInstance();
        }catch( Exception ex ) {
            ex.printStackTrace();
        }
    }
}
