/*
 * Maps a screen tag to a newly built fragment, so callers choose a screen by an enum value instead
 * of naming its class. The FragmentTag enum is the list of tags. createFragment switches on a tag
 * and builds a new instance on each call, with no caching and no shared state. It returns null for
 * a null tag or for a tag that has no case. getDefaultFragmentTags gives the tags for the default
 * home display, now just the home tag, and each of them can be passed back into createFragment.
 * Adding a screen takes both a new constant and a matching case.
 */
package com.beltavik.miliaoliao.define;

import com.beltavik.miliaoliao.module.account.anchorauth.AnchorAuthFragment;
import com.beltavik.miliaoliao.module.account.auth.ContactAuthFragment;
import com.beltavik.miliaoliao.module.account.selectcity.SelectCityFragment;
import com.beltavik.miliaoliao.module.account.userinfo.UserCoverSelFragment;
import com.beltavik.miliaoliao.module.account.userinfo.UserInfoFragment;
import com.beltavik.miliaoliao.module.album.AlbumFragment;
import com.beltavik.miliaoliao.module.anchorpage.freeanchor.FreeAnAssistantFragment;
import com.beltavik.miliaoliao.module.anchorpage.gifttop.AnchorGiftTopFragment;
import com.beltavik.miliaoliao.module.anchorpage.richuser.RichUserListFragment;
import com.beltavik.miliaoliao.module.anchorpage.subscribe.AnchorSubscribeListFragment;
import com.beltavik.miliaoliao.module.audiorecord.AudioRecordFragment;
import com.beltavik.miliaoliao.module.blacklist.BlackListFragment;
import com.beltavik.miliaoliao.module.callrecords.CallRecordsFragment;
import com.beltavik.miliaoliao.module.chat.chatsingle.ChatSingleFragment;
import com.beltavik.miliaoliao.module.dailytask.DailyTaskFragment;
import com.beltavik.miliaoliao.module.dotdisturb.DotDisturbSetFragment;
import com.beltavik.miliaoliao.module.dynamic.DynamicPublishFragment;
import com.beltavik.miliaoliao.module.guard.anchorguardlist.GuardListFragment;
import com.beltavik.miliaoliao.module.guard.guardbuy.GuardBuyFragment;
import com.beltavik.miliaoliao.module.guard.userGuardAnchor.MyGuardAnchorListFragment;
import com.beltavik.miliaoliao.module.home.MainHomeFragment;
import com.beltavik.miliaoliao.module.home.search.SearchFragment;
import com.beltavik.miliaoliao.module.homepage.HomepageFragment;
import com.beltavik.miliaoliao.module.homepage.submodule.HomepageReportFragment;
import com.beltavik.miliaoliao.module.intimate.IntimateListFragment;
import com.beltavik.miliaoliao.module.leaderboard.LeaderBoardFragment;
import com.beltavik.miliaoliao.module.login.BindMobileFragment;
import com.beltavik.miliaoliao.module.login.InputProfileFragment;
import com.beltavik.miliaoliao.module.login.LoginFragment;
import com.beltavik.miliaoliao.module.myfriend.MyFriendFragment;
import com.beltavik.miliaoliao.module.payment.paydiamond.PayDiamondFragment;
import com.beltavik.miliaoliao.module.personalpage.personallist.PersonalListFragment;
import com.beltavik.miliaoliao.module.publicpage.AuthenticationFragment;
import com.beltavik.miliaoliao.module.publicpage.SkillFeedbackFragment;
import com.beltavik.miliaoliao.module.publicpage.userContribution.UserContributionTopFragment;
import com.beltavik.miliaoliao.module.publicpage.userEvaluation.UserEvaluationFragment;
import com.beltavik.miliaoliao.module.publicpay.PublicPayFragment;
import com.beltavik.miliaoliao.module.setting.SettingFragment;
import com.beltavik.miliaoliao.module.setting.aboutus.AboutUsFragment;
import com.beltavik.miliaoliao.module.setting.invite.InviteCodeFillFragment;
import com.beltavik.miliaoliao.module.setting.security.SecurityFragment;
import com.beltavik.miliaoliao.module.sysmsg.business.BusMessageFragment;
import com.beltavik.miliaoliao.module.sysmsg.msg.MsgMainFragment;
import com.beltavik.miliaoliao.module.sysmsg.sys.SysMessageFragment;
import com.beltavik.miliaoliao.module.videodetail.VideoDetailFragment;
import com.beltavik.miliaoliao.module.videodetail.videodetaillist.VideoDetailListFragment;
import com.beltavik.miliaoliao.module.videomanager.VideoManagerFragment;
import com.beltavik.miliaoliao.module.vip.MyVipFragment;
import com.beltavik.miliaoliao.module.wallet.mywallet.WalletFragment;
import com.beltavik.miliaoliao.module.weekcard.WeekCardFragment;
import com.beltavik.miliaoliao.module.welcome.WelcomeFragment;
import com.beltavik.miliaoliao.publicmodule.web.webView.WebSingleSave.WebSingleSaveFragment;

import frame.activityFrame.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only static members and no fields, so every call gives a result that is independent of
 * earlier calls.
 */
public class FragmentBuilder {

    /**
     * A constant can build a screen only once createFragment has a case for it. Five constants
     * here have no case and so build nothing: NOFRAGMENT, MISSION_FRAGMENT, BACKPACK_FRAGMENT,
     * DEPOSIT_RECORD_FRAGMENT and INCOME_DETAIL_FRAGMENT.
     */
    public enum FragmentTag {
        /**
         * Has no switch case, so createFragment returns null for it, the same result as a null
         * tag.
         */
        NOFRAGMENT,
        /**
         * 主页
         */
        HOME_MAIN_FRAGMENT,
        /**
         * 欢迎引导
         */
        WELCOME_FRAGMENT,

        /**
         * 浏览器fragment模块
         **/
        WEB_SINGLE_SAVE_FRAGMENT,

        //消息页
        MSG_MAIN_FRAGMENT,
        /**
         * 聊天
         */
        CHAT_SINGLE_FRAGMENT,
        //个人信息填写
        USERINFO_FRAGMENT,
        //主播认证
        ANCHOR_AUTH_FRAGMENT,
        //系统消息
        SYSMESSAGE_FRAGMENT,
        //业务消息
        BUSMESSAGE_FRAGMENT,
        //任务
        MISSION_FRAGMENT,
        //礼品中心
        BACKPACK_FRAGMENT,
        //选择城市
        SELECT_CITY_FRAGMENT,
        //登录
        LOGIN_FRAGMENT,
        //我的钱包
        WALLET_FRAGMENT,
        //我的好友
        MY_FRIEND_FRAGMENT,
        //充值记录
        DEPOSIT_RECORD_FRAGMENT,
        //收支明细
        INCOME_DETAIL_FRAGMENT,
        //酒吧个人列表
        PERSONAL_LIST_FRAGMENT,
        //钻石支付
        DIAMON_PAY,
        //个人详情
        HOMEPAGE_FRAGMENT,
        //用户评价（包含钻石成就，好友词条）
        USER_EVALUATION_FRAGMENT,
        //贡献榜
        USER_CONTRIBUTION_TOP_FRAGMENT,
        //个人举报
        HOMEPAGE_REPORT_FRAGMENT,
        //设置主页
        SETTING_MAIN_FRAGMENT,
        //关于我们
        ABOUTUS_FRAGMENT,
        //认证通讯录
        CONTACTAUTH_FRAGMENT,
        //黑名单
        BLACKLIST_FRAGMENT,
        //动态发布
        DYNAMIC_PUBLISH_FRAGMENT,
        //相册管理
        ALBUM_FRAGMENT,
        //会员中心
        MY_VIP_FRAGMENT,
        //跳支付
        PUBLICPAY_FRAGMENT,
        //我的资料
        INPUTPROFILE_FRAGMENT,
        //上传封面&视频封面
        USERCOVER_FRAGMENT,
        //账号安全
        SETTING_SECURITY_FRAGMENT,
        //邀请好友
        SETTING_INVITE_FRAGMENT,
        // 服务评价
        SKILL_FEEDBACK_FRAGMENT,
        //申请认证
        AUTHENTICATION_FRAGMENT,
        //搜索页
        SEARCH_FRAGMENT,
        //视频管理
        VIDEOMANAGER_FRAGMENT,
        //视频播放(单个fragment)
        VIDEODETAIL_FRAGMENT,
        //视频播放(列表)
        VIDEODETAIL_LIST_FRAGMENT,
        //亲密度列表
        INTIMATE_LIST_FRAGMENT,
        //聊天记录
        CALL_RECORDS_FRAGMENT,
        //富豪列表
        RICH_USER_LIST_FRAGMENT,
        //免费动态语音助手
        FREE_ANCHOR_ASSISTANT_FRAGMENT,
        //主播收到了别人的礼物
        ANCHOR_GIFT_TOP_FRAGMENT,
        //排行榜
        LEADERBOARD_FRAGMENT,
        /**
         * Maps to DotDisturbSetFragment in createFragment, a class whose name differs from this
         * tag, so search for the case instead of the class name.
         */
        DOT_DISTURB_FRAGMENT,
        //音频
        AUDIO_RECORD_FRAGMENT,
        //每日任务
        DAILY_TASK_FRAGMENT,
        // 我的守护
        MY_GUARD_ANCHOR_LIST_FRAGMENT,
        /**
         * Maps to GuardListFragment from the anchorguardlist package, not to a class named after
         * this tag. The tag above it maps to MyGuardAnchorListFragment.
         */
        USER_GUARDIAN_LIST_FRAGMENT,
        //守护
        GUARD_BUY_FRAGMENT,
        //预约主播列表
        ANCHOR_SUBSCRIBE_LIST_FRAGMENT,
        //周卡
        WEEK_CARD_FRAGMENT,
        //绑定手机号
        BIND_MOBILE_FRAGMENT,
    }

    /**
     * 创建一个新的Fragment.
     *
     * @param fragmentTag {@link com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag}
     **/
    public static BaseFragment createFragment(final FragmentTag fragmentTag) {
        // Starts as null, so a null tag or a tag with no matching case reaches the return with
        // nothing built.
        BaseFragment fragment = null;
        // This check is needed because a switch on a null enum reference throws
        // NullPointerException. With the check, a null tag just returns null.
        if (fragmentTag != null) {
            // Each case calls a no-argument constructor and then breaks. No arguments or bundle
            // are attached here, so whatever a screen needs has to be supplied on the returned
            // object.
            switch (fragmentTag) {
                // For example, HOME_MAIN_FRAGMENT gives a new MainHomeFragment on every call, so
                // two calls give two distinct objects that do not share state.
                case HOME_MAIN_FRAGMENT:
                    fragment = new MainHomeFragment();
                    break;
                // WebSingleSaveFragment is the only class built here that comes from the
                // publicmodule package rather than the module package.
                case WEB_SINGLE_SAVE_FRAGMENT:
                    fragment = new WebSingleSaveFragment();
                    break;
                case WELCOME_FRAGMENT:
                    fragment = new WelcomeFragment();
                    break;
                case CHAT_SINGLE_FRAGMENT:
                    fragment = new ChatSingleFragment();
                    break;
                case USERINFO_FRAGMENT:
                    fragment = new UserInfoFragment();
                    break;
                // The cases are not in the enum's declaration order. A switch on an enum matches
                // by constant, so the order of cases has no effect on the result.
                case USERCOVER_FRAGMENT:
                    fragment = new UserCoverSelFragment();
                    break;
                case ANCHOR_AUTH_FRAGMENT:
                    fragment = new AnchorAuthFragment();
                    break;
                case SYSMESSAGE_FRAGMENT:
                    fragment = new SysMessageFragment();
                    break;
                case BUSMESSAGE_FRAGMENT:
                    fragment = new BusMessageFragment();
                    break;
                case SELECT_CITY_FRAGMENT:
                    fragment = new SelectCityFragment();
                    break;
                case LOGIN_FRAGMENT:
                    fragment = new LoginFragment();
                    break;
                case WALLET_FRAGMENT:
                    fragment = new WalletFragment();
                    break;
                case MY_FRIEND_FRAGMENT:
                    fragment = new MyFriendFragment();
                    break;
                case PERSONAL_LIST_FRAGMENT:
                    fragment = new PersonalListFragment();
                    break;
                case MSG_MAIN_FRAGMENT:
                    fragment = new MsgMainFragment();
                    break;
                // The DIAMON_PAY tag builds PayDiamondFragment. The tag keeps its own spelling, so
                // searches must use the constant exactly as declared.
                case DIAMON_PAY:
                    fragment = new PayDiamondFragment();
                    break;
                case HOMEPAGE_FRAGMENT:
                    fragment = new HomepageFragment();
                    break;
                case HOMEPAGE_REPORT_FRAGMENT:
                    fragment = new HomepageReportFragment();
                    break;
                case SETTING_MAIN_FRAGMENT:
                    fragment = new SettingFragment();
                    break;
                case ABOUTUS_FRAGMENT:
                    fragment = new AboutUsFragment();
                    break;
                case CONTACTAUTH_FRAGMENT:
                    fragment = new ContactAuthFragment();
                    break;
                case BLACKLIST_FRAGMENT:
                    fragment = new BlackListFragment();
                    break;
                case DYNAMIC_PUBLISH_FRAGMENT:
                    fragment = new DynamicPublishFragment();
                    break;
                case ALBUM_FRAGMENT:
                    fragment = new AlbumFragment();
                    break;
                case MY_VIP_FRAGMENT:
                    fragment = new MyVipFragment();
                    break;
                case PUBLICPAY_FRAGMENT:
                    fragment = new PublicPayFragment();
                    break;
                case INPUTPROFILE_FRAGMENT:
                    fragment = new InputProfileFragment();
                    break;
                case SETTING_SECURITY_FRAGMENT:
                    fragment = new SecurityFragment();
                    break;
                case SETTING_INVITE_FRAGMENT:
                    fragment = new InviteCodeFillFragment();
                    break;
                case SKILL_FEEDBACK_FRAGMENT:
                    fragment = new SkillFeedbackFragment();
                    break;
                case SEARCH_FRAGMENT:
                    fragment = new SearchFragment();
                    break;
                case VIDEOMANAGER_FRAGMENT:
                    fragment = new VideoManagerFragment();
                    break;
                case VIDEODETAIL_FRAGMENT:
                    fragment = new VideoDetailFragment();
                    break;
                case VIDEODETAIL_LIST_FRAGMENT:
                    fragment = new VideoDetailListFragment();
                    break;
                case AUTHENTICATION_FRAGMENT:
                    fragment = new AuthenticationFragment();
                    break;
                case USER_EVALUATION_FRAGMENT:
                    fragment = new UserEvaluationFragment();
                    break;
                case USER_CONTRIBUTION_TOP_FRAGMENT:
                    fragment = new UserContributionTopFragment();
                    break;
                case INTIMATE_LIST_FRAGMENT:
                    fragment = new IntimateListFragment();
                    break;
                case CALL_RECORDS_FRAGMENT:
                    fragment = new CallRecordsFragment();
                    break;
                case RICH_USER_LIST_FRAGMENT:
                    fragment =  new RichUserListFragment();
                    break;
                case FREE_ANCHOR_ASSISTANT_FRAGMENT:
                    fragment =  new FreeAnAssistantFragment();
                    break;
                case ANCHOR_GIFT_TOP_FRAGMENT:
                    fragment =  new AnchorGiftTopFragment();
                    break;
                case LEADERBOARD_FRAGMENT:
                    fragment =  new LeaderBoardFragment();
                    break;
                //免扰模式
                case DOT_DISTURB_FRAGMENT:
                    fragment =  new DotDisturbSetFragment();
                    break;
                case AUDIO_RECORD_FRAGMENT:
                    fragment = new AudioRecordFragment();
                    break;
                case DAILY_TASK_FRAGMENT:
                    fragment = new DailyTaskFragment();
                    break;
                case MY_GUARD_ANCHOR_LIST_FRAGMENT:
                    fragment = new MyGuardAnchorListFragment();
                    break;
                // USER_GUARDIAN_LIST_FRAGMENT builds GuardListFragment. It is separate from the
                // MY_GUARD_ANCHOR_LIST_FRAGMENT case just above, which builds a different class.
                case USER_GUARDIAN_LIST_FRAGMENT:
                    fragment = new GuardListFragment();
                    break;
                case GUARD_BUY_FRAGMENT:
                    fragment =new GuardBuyFragment();
                    break;
                case ANCHOR_SUBSCRIBE_LIST_FRAGMENT:
                    fragment = new AnchorSubscribeListFragment();
                    break;
                case WEEK_CARD_FRAGMENT:
                    fragment = new WeekCardFragment();
                    break;
                case BIND_MOBILE_FRAGMENT:
                    fragment = new BindMobileFragment();
                    break;
                // Reached by NOFRAGMENT and by the other four tags that have no case, so fragment
                // stays null. A constant added to the enum without a case lands here too, and the
                // compiler gives no error.
                default:
                    break;
            }
        }
        // Returns either a new fragment or null. Nothing keeps a reference to the result, so the
        // caller holds the only one and decides how long it lives.
        return fragment;
    }

    /**
     * 获取默认展示主页时的fragment.
     **/
    public static List<FragmentTag> getDefaultFragmentTags() {
        // A new mutable ArrayList is made on each call, so a caller can add or remove tags without
        // changing what later calls return.
        List<FragmentTag> tagList = new ArrayList<>();
        // HOME_MAIN_FRAGMENT is the only default. Passing it to createFragment gives a
        // MainHomeFragment, so the default list leads to exactly one screen.
        tagList.add(FragmentTag.HOME_MAIN_FRAGMENT);
        // The list has exactly one element. Its order is the order of the add calls, which matters
        // to any caller that reads the tags by position.
        return tagList;
    }

}
