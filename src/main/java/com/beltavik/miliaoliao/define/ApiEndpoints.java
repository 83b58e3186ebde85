/*
 * Holds the host names, base URLs and request paths the client uses to reach its video and domain
 * services, all as static strings with no methods. The host fields feed the base URLs, and the two
 * service prefixes feed every endpoint path, all computed once when the class is first
 * initialized, in declaration order. A caller forms a full address by joining a base URL with one
 * of the paths, since the paths carry no scheme or host. The host and prefix fields are mutable,
 * but the derived fields copy their values at initialization, so reassigning a host or prefix
 * later leaves every already built base URL and path unchanged.
 */
package com.beltavik.miliaoliao.define;

/**
 * Serves only as a holder of static fields; there is no instance state, so every value is shared
 * process-wide and read through the class name.
 */
public class ApiEndpoints {

    // ========== 域名配置 ==========
    // API主机
    public static String apiHost = "api.chatservice.example";
    /**
     * The backup and fallback hosts currently hold the same value as apiHost, so choosing between
     * the primary, backup and fallback bases reaches the same host unless a field is reassigned,
     * and even then the bases below keep the value read at initialization.
     */
    public static String apiHostBackup = "api.chatservice.example";
    /**
     * apiHostBackup feeds only httpsApiBaseBackup and apiHostFallback feeds only the plain-HTTP
     * httpApiBase, so changing either host affects just that one base.
     */
    public static String apiHostFallback = "api.chatservice.example";
    // 域名服务主机
    public static String domainHost = "dns.chatservice.example";
    // HTTPS API根地址
    public static String httpsApiBase = "https://" + apiHost;
    public static String httpsApiBaseBackup = "https://" + apiHostBackup;
    // HTTP API根地址
    public static String httpApiBase = "http://" + apiHostFallback;
    // 域名服务根地址
    public static String httpDomainBase = "http://" + domainHost;
    // 服务路径前缀
    public static String videoServicePath = "/vmi-video-service";
    /**
     * Both prefixes must stay declared above the path fields: static initializers run top to
     * bottom, and Java rejects reading a static field by simple name before its declaration.
     * Moving them below would not compile. domainServicePath is used only by dnsListUrl, and every
     * other path starts with videoServicePath.
     */
    public static String domainServicePath = "/shark-miai-domain-service";

    // ========== URI路径 ==========

    // Web路径
    public static final String preventFraudUrl = videoServicePath + "/web/instruction/preventFraud";
    /**
     * Paths containing /web/ share the same prefix as the /api/ ones and are joined to a base URL
     * in the same way. Nothing in this class records which base or request style each kind
     * expects, so that choice rests with the caller.
     */
    public static final String otherDoesntRespondUrl = videoServicePath + "/web/instruction/otherDoesntRespond";
    public static final String advantagesGivingRedbagUrl = videoServicePath + "/web/instruction/advantagesGivingRedbag";
    public static final String appointOrderRefundUrl = videoServicePath + "/web/paid/appoint/order/desc/refund";
    public static final String skillHotUrl = videoServicePath + "/web/paid/skill/h5/hot";
    public static final String skillCommandUrl = videoServicePath + "/web/paid/skill/h5/command";
    public static final String skillPopularUrl = videoServicePath + "/web/paid/skill/h5/popular";
    public static final String activityUrl = videoServicePath + "/web/activity";
    public static final String anchorPromiseUrl = videoServicePath + "/web/anchor/promise";
    public static final String anchorApplyUrl = videoServicePath + "/web/anchor/apply";
    // API路径
    public static final String commodityListUrl = videoServicePath + "/api/commodity/getCommodityList";
    public static final String videoAnchorApplyUrl = videoServicePath + "/api/v/anchor/apply";
    public static final String homePopShowPageUrl = videoServicePath + "/api/homePop/showPage";
    public static final String homePopShowNewPageUrl = videoServicePath + "/api/homePop/showNewPage";
    public static final String syncDataUrl = videoServicePath + "/api/sync/data";
    public static final String videoStartUrl = videoServicePath + "/api/v/start";
    public static final String videoTemptStartUrl = videoServicePath + "/api/v/tempt/start";
    public static final String monitorUrl = videoServicePath + "/api/monitor";
    /**
     * dnsListUrl is the only path built from domainServicePath, matching the domain service side,
     * whose base is httpDomainBase. Joining it to one of the API bases would still produce a
     * string, so pairing the right base is up to the caller.
     */
    public static final String dnsListUrl = domainServicePath + "/api/domain/dnsList";
    public static final String giftListUrl = videoServicePath + "/api/comm/gift/list";
    public static final String giftBoxListUrl = videoServicePath + "/api/comm/giftBox/list";
    public static final String diamondBalanceUrl = videoServicePath + "/api/comm/diamondBalance";
    public static final String userGeoUrl = videoServicePath + "/api/user/geo";
    public static final String dynamicUrl = videoServicePath + "/api/dynamic/dynamic";
    public static final String deviceAmassUrl = videoServicePath + "/api/device/amass";
    /**
     * deviceInfoUrl is under /web/data although it sits among the /api/ entries, and its literal
     * segment reads moblieDeviceInfo. The string, not the field name, is what forms the address,
     * so renaming the field is harmless while editing the literal changes the path requested.
     */
    public static final String deviceInfoUrl = videoServicePath + "/web/data/moblieDeviceInfo";
    public static final String textChatCheckUrl = videoServicePath + "/api/textChatYX/checkChat";
    public static final String textChatCheckAudioSendUrl = videoServicePath + "/api/textChatYX/checkAudioSend";
    public static final String textChatAudioMsgUrl = videoServicePath + "/api/textChatYX/getAudioMsg";
    public static final String textChatPayUrl = videoServicePath + "/api/textChatYX/payChat";
    public static final String vchatYxPhoneFailUrl = videoServicePath + "/api/vchatYX/phone/fail";
    public static final String vchatYxDialingUrl = videoServicePath + "/api/vchatYX/dialing";
    public static final String vchatYxCameraStatusUrl = videoServicePath + "/api/vchatYX/cameraStatus";
    public static final String vchatYxPayOrderNewUrl = videoServicePath + "/api/vchatYX/payOrderNew";
    public static final String chatGiftUrl = videoServicePath + "/api/comm/chat/gift";
    public static final String vchatYxDialingNewCheckUrl = videoServicePath + "/api/vchatYX/dialingNewCheck";
    public static final String vchatYxUserExitUrl = videoServicePath + "/api/vchatYX/userExit";
    public static final String userImpressionUrl = videoServicePath + "/api/user/userImpression";
    public static final String vchatYxAnchorEvaluationListUrl = videoServicePath + "/api/vchatYX/anchorEvaluationList";
    public static final String vchatYxAnchorEvaluationUrl = videoServicePath + "/api/vchatYX/anchorEvaluation";
    public static final String homePageCloseListUrl = videoServicePath + "/api/user/homePage/closeList";
    public static final String userGiftListUrl = videoServicePath + "/api/user/giftList";
    /**
     * The field name says Judge while the literal reads juadgeUpdate. As with every entry here,
     * only the string's exact spelling reaches the request, so field names may be changed freely
     * but path text may not without changing the target.
     */
    public static final String messageJudgeUpdateUrl = videoServicePath + "/api/message/juadgeUpdate";
    public static final String castHomeStartUrl = videoServicePath + "/api/cast/home/start";
    public static final String castAreaUpgradeUrl = videoServicePath + "/api/cast/area/upgrade";
    public static final String checkVersionUrl = videoServicePath + "/api/checkversion";
    public static final String autoLoginUrl = videoServicePath + "/api/autoLogin";
    public static final String logoutUrl = videoServicePath + "/api/loginout";
    public static final String thirdLoginUrl = videoServicePath + "/api/thirdLogin";
    public static final String sendLoginCodeUrl = videoServicePath + "/api/sendLoginCode";
    public static final String loginWayUrl = videoServicePath + "/api/loginWay";
    public static final String mobileLoginUrl = videoServicePath + "/api/mobileLogin";
    public static final String loginProtocolUrl = videoServicePath + "/api/login/protocol";
    /**
     * privacyUrl is another /web/ path placed in the API group, like shareInviteCodeUrl and
     * userShareAppUrl further down. Their position in the file has no effect on how they resolve.
     */
    public static final String privacyUrl = videoServicePath + "/web/instruction/privacy";
    public static final String pointExchangeUrl = videoServicePath + "/api/point/exchange";
    public static final String shareInviteCodeUrl = videoServicePath + "/web/shareInviteCode";
    public static final String taskHomeListUrl = videoServicePath + "/api/task/home/list";
    public static final String castHomeToastUrl = videoServicePath + "/api/cast/home/toast";
    public static final String shortVideoHomeUrl = videoServicePath + "/api/shortVideo/home";
    public static final String videoAnchorSearchUrl = videoServicePath + "/api/v/anchor/search";
    public static final String userInfoDetailUrl = videoServicePath + "/api/user/info/detail";
    public static final String userInfoChangeUrl = videoServicePath + "/api/user/info/change";
    public static final String userInfoChangePhotoUrl = videoServicePath + "/api/user/info/changephoto";
    public static final String userInfoChangeBgPictureUrl = videoServicePath + "/api/user/info/changeBgPicture";
    public static final String userInfoAddBgPictureUrl = videoServicePath + "/api/user/info/addBgPicture";
    public static final String videoAnchorAuthCodeAddUrl = videoServicePath + "/api/v/anchor/authCodeAdd";
    public static final String videoAnchorSendAuthCodeUrl = videoServicePath + "/api/v/anchor/sendAuthCode";
    public static final String sysMessageListUrl = videoServicePath + "/api/sysMessage/list";
    /**
     * The literal segment bussinessMessage is spelled differently from the field name, and the
     * literal is what goes into the path.
     */
    public static final String businessMessageListUrl = videoServicePath + "/api/bussinessMessage/list";
    public static final String userMyPageUrl = videoServicePath + "/api/user/myPage";
    public static final String userShareAppUrl = videoServicePath + "/web/userShareApp";
    public static final String rechargePriceListUrl = videoServicePath + "/api/recharge/price/list";
    public static final String incomePageDataUrl = videoServicePath + "/api/income/page/data";
    public static final String incomeH5PageUrl = videoServicePath + "/api/income/h5Page";
    public static final String incomeZuanListUrl = videoServicePath + "/api/income/zuanList";
    public static final String bonusScvcHelpUrl = videoServicePath + "/api/bonus/scvc/help";
    public static final String withdrawalCashApplyUrl = videoServicePath + "/api/withdrawal/cash/apply";
    public static final String withdrawalCashListUrl = videoServicePath + "/api/withdrawal/cash/list";
    public static final String incomeCashListUrl = videoServicePath + "/api/income/cash/list";
    public static final String friendListUrl = videoServicePath + "/api/friends/friendList";
    public static final String friendsAttentionUserUrl = videoServicePath + "/api/friends/attentionUser";
    public static final String rechargeWrapDataUrl = videoServicePath + "/api/recharge/wrap/data";
    public static final String userHomePageHeadUrl = videoServicePath + "/api/user/homePageHead";
    public static final String userHomePageDescUrl = videoServicePath + "/api/user/homePagedesc";
    public static final String userInformUrl = videoServicePath + "/api/user/inform";
    public static final String friendsAttentionUrl = videoServicePath + "/api/friends/attention";
    public static final String subscribeCheckUrl = videoServicePath + "/api/subscribe/check";
    public static final String subscribeCommitUrl = videoServicePath + "/api/subscribe/commit";
    public static final String photoListUrl = videoServicePath + "/api/photo/list";
    public static final String photoAddUrl = videoServicePath + "/api/photo/add";
    public static final String photoDeleteUrl = videoServicePath + "/api/photo/delete";
    public static final String dynamicPublishPictureUrl = videoServicePath + "/api/dynamic/publish/picture";
    public static final String dynamicPublishVideoUrl = videoServicePath + "/api/dynamic/publish/video";
    public static final String blackListUrl = videoServicePath + "/api/blackList";
    public static final String userDoBlacklistUrl = videoServicePath + "/api/user/doBlacklist";
    public static final String categoryPriceListUrl = videoServicePath + "/api/category/price/list";
    /**
     * The literal ends in buyVipUsedEneryg. It is kept exactly as written because the string
     * itself forms the path.
     */
    public static final String vipBuyUsedEnergyUrl = videoServicePath + "/api/vip/buyVipUsedEneryg";
    public static final String shortVideoAnchorNewSlideListUrl = videoServicePath + "/api/shortVideo/anchorNewSlideList";
    public static final String videoIndexHomeBannerUrl = videoServicePath + "/api/v/index/homeBanner";
    /**
     * This field resolves to exactly the same string as shortVideoAnchorNewSlideListUrl, so
     * equals() between them is true. They remain separate fields, though, and editing one literal
     * leaves the other on the old path.
     */
    public static final String shortVideoAnchorNewSlideListAltUrl = videoServicePath + "/api/shortVideo/anchorNewSlideList";
    public static final String paymentWrapDataUrl = videoServicePath + "/api/payment/wrap/data";
    public static final String settingParamUrl = videoServicePath + "/api/setting/param";
    public static final String settingDisturbUrl = videoServicePath + "/api/setting/disturb";
    public static final String confPrivacySetUrl = videoServicePath + "/api/conf/privacySet";
    public static final String confVerifyPasswordUrl = videoServicePath + "/api/conf/verifyPassword";
    public static final String regLoginUrl = videoServicePath + "/api/regLogin";
    public static final String userAddUserTypeFeedbackUrl = videoServicePath + "/api/user/addUserTypeFeedback";
    public static final String indexShowHunResUrl = videoServicePath + "/api/index/showHunRes";
    public static final String indexHundredResponsesUrl = videoServicePath + "/api/index/hundredResponses";
    /**
     * The vchat entries here use /api/vchat/ while an earlier group uses /api/vchatYX/. These are
     * distinct path segments, so dialing through vchatDialingUrl and vchatYxDialingUrl targets
     * different paths.
     */
    public static final String vchatDialingUrl = videoServicePath + "/api/vchat/dialing";
    public static final String vchatCommunicateResUrl = videoServicePath + "/api/vchat/communicateRes";
    public static final String vchatPayOrderUrl = videoServicePath + "/api/vchat/payOrder";
    public static final String shortVideoAnchorVideoListUrl = videoServicePath + "/api/shortVideo/anchorVideoList";
    public static final String shortVideoUploadUrl = videoServicePath + "/api/shortVideo/videoUpload";
    public static final String shortVideoDeleteUrl = videoServicePath + "/api/shortVideo/videoDelete";
    public static final String shortVideoDescUrl = videoServicePath + "/api/shortVideo/videoDesc";
    public static final String shortVideoPraiseUrl = videoServicePath + "/api/shortVideo/videoPraise";
    public static final String userCloseListUrl = videoServicePath + "/api/user/closeList";
    public static final String vchatYxMyPhoneUrl = videoServicePath + "/api/vchatYX/myPhone";
    public static final String userGlobalBroadcastListUrl = videoServicePath + "/api/user/globalBroadcastList";
    public static final String userRecordGlobalBroadcastUrl = videoServicePath + "/api/user/recordGlobalBroadcast";
    public static final String anchorHelperRichUserOnlineListUrl = videoServicePath + "/api/anchorHelper/richUserOnlineList";
    public static final String anchorVStateUrl = videoServicePath + "/api/anchor/v/state";
    public static final String userAnchorBlacklistUrl = videoServicePath + "/api/user/anchorBlacklist";
    /**
     * The literal segment annchorToUserEvaluation carries its own spelling. Only that string
     * matters for the address, not the field name.
     */
    public static final String vchatYxAnnchorToUserEvaluationUrl = videoServicePath + "/api/vchatYX/annchorToUserEvaluation";
    public static final String appRankingUrl = videoServicePath + "/api/app/ranking";
    public static final String userDisturbNewPageUrl = videoServicePath + "/api/user/disturb/new/page";
    public static final String settingUserNewDisturbUrl = videoServicePath + "/api/setting/user/new/disturb";
    public static final String vchatYxTurntableHomeInfoUrl = videoServicePath + "/api/vchatYX/turntable/homeInfo";
    public static final String vchatYxTurntableInfoUrl = videoServicePath + "/api/vchatYX/turntable/turntableInfo";
    public static final String vchatYxTurntablePayUrl = videoServicePath + "/api/vchatYX/turntable/turntablePay";
    public static final String anchorAudioListUrl = videoServicePath + "/api/anchor/audio/list";
    public static final String anchorAudioPublishUrl = videoServicePath + "/api/anchor/audio/publish";
    public static final String anchorAudioSelectUrl = videoServicePath + "/api/anchor/audio/select";
    public static final String anchorAudioDeleteUrl = videoServicePath + "/api/anchor/audio/delete";
    /**
     * categoryPriceListAltUrl, categoryPriceListSecondUrl and categoryPriceListThirdUrl each hold
     * the same path as categoryPriceListUrl. Each is an independent field, so changing one literal
     * leaves the other three pointing at the original path.
     */
    public static final String categoryPriceListAltUrl = videoServicePath + "/api/category/price/list";
    public static final String signTaskInitUrl = videoServicePath + "/api/signTask/init";
    public static final String signTaskSigningUrl = videoServicePath + "/api/signTask/signing";
    /**
     * mobileAppListUrl sits under /web/data, the same segment as deviceInfoUrl, rather than under
     * /api/.
     */
    public static final String mobileAppListUrl = videoServicePath + "/web/data/mobile/appList";
    /**
     * defendUserUrl and defendAnchorUrl differ only in their last segment under /api/defend/.
     */
    public static final String defendUserUrl = videoServicePath + "/api/defend/user";
    public static final String defendAnchorUrl = videoServicePath + "/api/defend/anchor";
    public static final String categoryPriceListSecondUrl = videoServicePath + "/api/category/price/list";
    public static final String categoryPriceListThirdUrl = videoServicePath + "/api/category/price/list";
    /**
     * subscribeListUrl shares the /api/subscribe/ segment with subscribeCheckUrl and
     * subscribeCommitUrl, and like every path here it is built from videoServicePath at
     * initialization.
     */
    public static final String subscribeListUrl = videoServicePath + "/api/subscribe/list";
}
