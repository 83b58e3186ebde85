/*
 * Turns a key string and an optional parameter string into one call on the matching module's
 * controller, presenter, fragment or dialog, passing the context, the fragment host and the
 * parameter as each target needs. The single method does all the work: it checks its inputs,
 * switches on the key and returns whatever boolean the chosen target returns. Some branches ignore
 * the given context or host and use the global AppState.activity and its pageManager instead, so
 * those targets depend on that shared activity being set. Dialog branches and the call branch
 * assign nothing, so navigate returns false for them even after they run.
 */
package com.beltavik.miliaoliao.publicmodule.stringChangeFragment;

import android.app.Activity;
import android.content.Context;

import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.account.userinfo.UserInfoLoader;
import com.beltavik.miliaoliao.module.album.AlbumController;
import com.beltavik.miliaoliao.module.anchorpage.freeanchor.FreeAnAssistantUICtrl;
import com.beltavik.miliaoliao.module.anchorpage.richuser.RichUserListController;
import com.beltavik.miliaoliao.module.anchorpage.subscribe.AnchorSubscribeListUIClr;
import com.beltavik.miliaoliao.module.audiorecord.AudioRecordUICtrl;
import com.beltavik.miliaoliao.module.chat.chatpublic.AvChatChecker;
import com.beltavik.miliaoliao.module.chat.chatsingle.ChatSingleUiController;
import com.beltavik.miliaoliao.module.dailytask.DailyTaskUICtrl;
import com.beltavik.miliaoliao.module.dialog.GalleryDialog;
import com.beltavik.miliaoliao.module.dialog.VideoPlayExoDlg;
import com.beltavik.miliaoliao.module.dialog.anchorevaluate.AnchorEvaluateDialog;
import com.beltavik.miliaoliao.module.dialog.pushrichuser.PushRichUserDlg;
import com.beltavik.miliaoliao.module.dialog.recommend.RecommendAnchorDlg;
import com.beltavik.miliaoliao.module.dialog.videoChatEvaluate.VideoChatEvaluateDialog;
import com.beltavik.miliaoliao.module.dotdisturb.DotDisturbUICtrl;
import com.beltavik.miliaoliao.module.dynamic.DynamicPublishController;
import com.beltavik.miliaoliao.module.guard.guardbuy.GuardBuyDialog;
import com.beltavik.miliaoliao.module.guard.guardbuy.GuardBuyUICtrl;
import com.beltavik.miliaoliao.module.home.HomeUIClr;
import com.beltavik.miliaoliao.module.homepage.HomepageController;
import com.beltavik.miliaoliao.module.intimate.IntimateUICtrl;
import com.beltavik.miliaoliao.module.leaderboard.LeaderBoardUICtrl;
import com.beltavik.miliaoliao.module.myfriend.MyFriendController;
import com.beltavik.miliaoliao.module.payment.paydiamond.PayDiamondDlg;
import com.beltavik.miliaoliao.module.payment.paydiamond.PayDiamondPresenter;
import com.beltavik.miliaoliao.module.personalpage.personallist.PersonalListPresenter;
import com.beltavik.miliaoliao.module.publicpage.AuthenticationFragment;
import com.beltavik.miliaoliao.module.publicpay.PublicPayCtrl;
import com.beltavik.miliaoliao.module.setting.SettingUIClr;
import com.beltavik.miliaoliao.module.sysmsg.business.BusMessageUICtrl;
import com.beltavik.miliaoliao.module.videodetail.VideoDetailPresenter;
import com.beltavik.miliaoliao.module.videodetail.videodetaillist.VideoDetailListPresenter;
import com.beltavik.miliaoliao.module.videomanager.VideoManagerUIClr;
import com.beltavik.miliaoliao.module.vip.MyVipBuyDialog;
import com.beltavik.miliaoliao.module.vip.VipUIClr;
import com.beltavik.miliaoliao.module.wallet.mywallet.WalletUIController;
import com.beltavik.miliaoliao.module.weekcard.WeekCardUICtrl;
import com.beltavik.miliaoliao.publicmodule.web.webView.WebSingleSave.WebSingleSaveUIClr;

import frame.activityFrame.FragmentHost;

/** 根据字符串打开 fragment
 *
 */
public class FragmentRouter {

    /**
     * Returns true only when the chosen target reports that it opened. A null context, a null or
     * empty key, or a key that matches no case skips every branch and yields false. Keys are
     * matched exactly and case-sensitively by the String switch, so "myfriendfragment" ends with
     * false. host and param are not checked here and go to the targets as given.
     */
    public static boolean navigate(final Context context, final FragmentHost host, final String fString, final String param) {
        // Starts as false so that every path that never assigns it reports no navigation.
        boolean result = false;

        // The null check is needed because switching on a null String throws NullPointerException;
        // the length check turns the empty key away before the switch.
        if (context != null && fString != null && fString.length() > 0) {
            switch (fString) {

                //MyFriendFragment
                case "MyFriendFragment":
                    result = MyFriendController.startWithParams(context, param, host);
                    break;

                //ChatSingleFragment
                case "ChatSingleFragment":
                    result = ChatSingleUiController.startChatFromParam(context, param, host);
                    break;

                //GalleryDialog
                case "GalleryDialog":
                    // Show-only branch: the dialog call's outcome is not captured, so result stays
                    // false for this key.
                    GalleryDialog.showFromJson(context, param);
                    break;

                //DynamicPublishFragment
                case "DynamicPublishFragment":
                    result = DynamicPublishController.startFragmentFromParam(context, host, param);
                    break;

                //HomepageFragment
                case "HomepageFragment":
                    result = HomepageController.openHomepageByParam(context, host, param);
                    break;

                //PayDiamondFragment
                case "PayDiamondFragment":
                    result = PayDiamondPresenter.startPayFromParams(context, param, host);
                    break;

                //VideoPlayDlg
                case "VideoPlayDlg":
                    // The cast requires context to be an Activity; an application or service
                    // context throws ClassCastException here.
                    VideoPlayExoDlg.showFromParams((Activity) context, param);
                    break;

                //DailyTaskFragment
                case "DailyTaskFragment":
                    // Only the host is used; param is ignored for this key.
                    result = DailyTaskUICtrl.showDailyTaskFragment(host);
                    break;

                //MainHomeFragment
                case "MainHomeFragment":
                    result = HomeUIClr.openMainHomeByParam(context, param, host);
                    break;

                //VideoDetailFragment
                case "VideoDetailFragment":
                    result = VideoDetailPresenter.openVideoDetailFromParam( context, param, host);
                    break;

                //VideoDetailListFragment
                case "VideoDetailListFragment":
                    result = VideoDetailListPresenter.openFromParams(context, param, host);
                    break;

                //UserInfoFragment
                case "UserInfoFragment":
                    // Uses context and host but ignores param.
                    result = UserInfoLoader.openUserInfo(context, host);
                    break;

                //LeaderBoardFragment
                case "LeaderBoardFragment":
                    result = LeaderBoardUICtrl.showLeaderBoard(host);
                    break;

                //AlbumFragment
                case "AlbumFragment":
                    // Ignores both the given context and host and opens on the global
                    // AppState.activity's own pageManager, so the fragment lands in that activity
                    // whatever host the caller passed.
                    result = AlbumController.openAlbumFragment(AppState.activity, AppState.activity.pageManager);
                    break;

                //我的vip
                case "MyVipFragment":
                    result = VipUIClr.openVipFragment(host);
                    break;

                //WebSingleSaveFragment
                case "WebSingleSaveFragment":
                    result = WebSingleSaveUIClr.openFromParams(context, param, host);
                    break;

                //WalletFragment
                case "WalletFragment":
                    result = WalletUIController.launchWalletFragmentByParams(context, param, host);
                    break;

                //VideoManagerFragment
                case "VideoManagerFragment":
                    // Same pattern: only the global activity's pageManager is passed, not the
                    // caller's host.
                    result = VideoManagerUIClr.openVideoManager(AppState.activity.pageManager);
                    break;

                //PublicPayFragment  PublicPayCtrl
                case "PublicPayFragment":
                    // Receives only param; neither context nor host reaches this call.
                    result = PublicPayCtrl.openPayFromParams(param);
                    break;

                //上传（视频或语音）
                case "AudioRecordFragment":
                    result = AudioRecordUICtrl.startFromParam(context, param, host);
                    break;

                //DotDisturbSetFragment
                case "DotDisturbSetFragment":
                    result = DotDisturbUICtrl.openDotDisturbFragment(host);
                    break;

                //AuthenticationFragment
                case "AuthenticationFragment":
                    // Opens through the fragment class's own static open method rather than
                    // through a controller.
                    result = AuthenticationFragment.open(context, host);
                    break;

                //AnchorSubscribeListFragment 订阅主播列表
                case "AnchorSubscribeListFragment":
                    result = AnchorSubscribeListUIClr.openSubscribeList(host);
                    break;

                //系统消息
                case "BusMsgFragment":
                    result = BusMessageUICtrl.openBusMessage(host);
                    break;

                //RichUserListFragment
                case "RichUserListFragment":
                    result = RichUserListController.openWithParams(context, param, host);
                    break;

                //VideoChatEvaluateDialog (视频聊天结束评价)
                case "VideoChatEvaluateDialog":
                    // Shows on AppState.activity rather than the given context, but unlike the
                    // other dialog branches its boolean return is kept as the result.
                    result = VideoChatEvaluateDialog.showDialog(AppState.activity, param);
                    break;

                //AnchorEvaluateDialog  (主播感情评价)
                case "AnchorEvaluateDialog":
                    AnchorEvaluateDialog.showFromJson(context, param);
                    break;

                //PushRichUserDlg 推送
                case "PushRichUserDlg":
                    PushRichUserDlg.showFromParam(context, param);
                    break;

                //RecommendAnchorDlg 推送(推荐主播)
                case "RecommendAnchorDlg":
                    RecommendAnchorDlg.showFromParam(context, param);
                    break;

                //免费陪陪
                case "FreeAnAssistantFragment":
                    result = FreeAnAssistantUICtrl.showAssistantFragment(host);
                    break;

                //亲密度
                case "IntimateListFragment":
                    result = IntimateUICtrl.showIntimateFragment(host);
                    break;

                //设置
                case "SettingFragment":
                    // Opens on the global pageManager; the caller's host is not used.
                    result = SettingUIClr.showMainFragment(AppState.activity.pageManager);
                    break;

                //个人中心关注
                case "PersonalListFragment":
                    // Both the activity and the page manager come from AppState, so the given
                    // context and host are ignored and only param is forwarded.
                    result = PersonalListPresenter.openPersonalListFromParam(AppState.activity, param, AppState.activity.pageManager);
                    break;

                //钻石购买
                case "PayDiamondDlg":
                    PayDiamondDlg.showFromParams(context, param);
                    break;

                //周卡购买
                case "WeekCardFragment":
                    result = WeekCardUICtrl.hideFragment(host);
                    break;

                //守护主播
                case "GuardBuyFragment":
                    // Argument order here is host then param, unlike most targets above, which
                    // take context, param, host.
                    result = GuardBuyUICtrl.openGuardBuyByParams(host, param);
                    break;

                case "GuardBuyDialog":
                    //开通守护
                    GuardBuyDialog.showFromParams(context, param);
                    break;

                //开通VIP
                case "MyVipBuyDialog":
                    MyVipBuyDialog.showFromParam(context, param);
                    break;

                //视频通话
                case "actionAvCall":
                    // Starts the call check with context and param only; like the dialog branches
                    // it leaves result false.
                    AvChatChecker.startCheck(context, param);
                    break;
            }
        }

        // Single exit: rejected input, unmatched keys and show-only branches all end here with the
        // false set at the start.
        return result;
    }
}
