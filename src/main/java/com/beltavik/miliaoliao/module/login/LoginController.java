/*
 * Drives the login screen: it sends the phone, verification-code, third-party, quick-login and
 * login-button requests, then routes each reply by its action key to a handler. Third-party, quick
 * and phone login replies pass through handleLoginResult. That method either opens the profile
 * page, starts the IM login through ImLoginCallback2, or calls handleLoginFailure. Outcomes are
 * re-posted through EAction under the reply's key so screens waiting on it are told. UI work goes
 * through runOnUiThread, which needs the context to be an Activity. The imLoggedIn flag is shared
 * with ImLoginCallback2, which sets it after a successful IM login.
 */
package com.beltavik.miliaoliao.module.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.home.HomeUIClr;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.publicmodule.accountManager.UserInfo;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.third.authsharepay.ThirdLoginInfo;
import com.beltavik.miliaoliao.third.session.SessionToken;
import com.beltavik.miliaoliao.tools.ActionMessageHelper;

import components.baidu.location.BaiduLocationManager;
import components.im.immanage.ImManager;

import frame.ResultBean;
import frame.actionFrame.eaction.EAction;
import frame.actionFrame.volleyevent.VolleyAction;
import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.activityFrame.FragmentHost;
import frame.dataFrame.BaseUIClr;

import tools.utils.JsonUtils;
import tools.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class LoginController extends BaseUIClr{
     /**
      * Login screen that receives button data; it may be null, which LoginBtnCallback checks
      * before using it.
      */
     LoginFragment fragment;
    public LoginController(Context content, LoginFragment loginFragment) {
        super(content);
        this.fragment = loginFragment;
    }



    /**
     * Opens the login fragment in the given host; returns false without doing anything when either
     * the context or the host is null.
     */
    public static boolean showLoginFragment(Context context, FragmentHost mTarget) {
        if (context == null || mTarget == null) {
            return false;
        }
        mTarget.openFragment(FragmentBuilder.FragmentTag.LOGIN_FRAGMENT, false, null, true);
        return true;

    }

    /**
     * These keys match the request codes used below: 1103 for third-party and quick login, 1104
     * for the verification code, 1105 for phone login and 1106 for the login-button data.
     */
    @Override
    protected List<Integer> getActionKeys() {
        List<Integer> keys = new ArrayList<>();
        keys.add(1103);
        keys.add(1105);
        keys.add(1104);
        keys.add(1106);
        return keys;
    }

    @Override
    protected void onVolleyActionMessage(VolleyEActionMessage eActionMessage) {
        // Null messages are ignored; a key outside the four handled cases falls through the switch
        // with no effect.
        if (eActionMessage==null) return;
        switch (eActionMessage.getKey()) {
            // Third-party and quick login (1103) and phone login (1105) share the same result
            // handling.
            case 1103:
                handleLoginResult(eActionMessage);
                break;
            case 1104:
                handleValidCodeResult(eActionMessage);
                break;
            case 1105:
                handleLoginResult(eActionMessage);
                break;
            case 1106:
                handleLoginBtnData(eActionMessage);
                break;
        }

    }

    /**
     * Only an error-free reply whose result code is 0 gets parsed. The message is re-posted
     * afterwards in every case, success or not.
     */
    private void handleLoginBtnData(VolleyEActionMessage eActionMessage) {
        int _err = eActionMessage.getErrorCode();
        ResultBean _bean = eActionMessage.getResultBean();
        if (_err == 0 && _bean != null && _bean.getCode() == 0L) {
            LoginBtnData data = null;
            // The generic data object is serialized back to JSON and parsed as LoginBtnData to get
            // a typed copy; empty JSON or a null parse leaves the buttons untouched.
            String _dataStr = JsonUtils.toJson(_bean.getData());
            if (!TextUtils.isEmpty(_dataStr)) {
                data = JsonUtils.parseObject(_dataStr, LoginBtnData.class);
                // The fragment must be updated on the UI thread, and the cast requires context to
                // be an Activity.
                if (data != null) {
                    ((Activity) context).runOnUiThread(new LoginBtnCallback(this, data));
                }
            }
        }
        EAction.create(context).withActionKey(eActionMessage.getActionKey()).post(new VolleyMessageData(eActionMessage));

    }

    /**
     * A reply that asks for the profile (needToProfile other than 0) opens the profile page instead.
     * Otherwise a successful server login is not enough: the IM account must also log in before the
     * reply is forwarded. A missing user info, IM id or IM password goes straight to the failure path.
     */
    private void handleLoginResult(VolleyEActionMessage eActionMessage) {
        // A null result is treated like missing IM credentials and goes to handleLoginFailure.
        final UserInfo userInfo = ActionMessageHelper.parseResult(eActionMessage,
                UserInfo.class);
        // Reset before any branch so a true value from an earlier login cannot carry over into
        // this attempt; only ImLoginCallback2 sets it back to true.
        imLoggedIn = false;
        if (userInfo != null && userInfo.getNeedToProfile() != 0) {
            // A new user completes the profile first; its upload logs into IM and opens home.
            AccountManager.getInstance(context).holdUserForProfile(userInfo);
            AppState.activity.pageManager.openFragment(FragmentBuilder.FragmentTag.INPUTPROFILE_FRAGMENT, true, null, true);
        } else if (userInfo !=null && !TextUtils.isEmpty(userInfo.getImId()) && !TextUtils.isEmpty(userInfo.getImPass())) {
            // The IM login reports back asynchronously. Its callback carries the user info and the
            // original reply so it can finish or fail the login later.
            ImManager.getInstance().getImClient().login(userInfo.getImId(), userInfo.getImPass(), new ImLoginCallback2(this, userInfo, eActionMessage));
        } else {
            handleLoginFailure(eActionMessage);
        }
    }

    /**
     * 处理登录失败
     */
    final void handleLoginFailure(VolleyEActionMessage eActionMessage) {
        // There are two failure cases. An error-free reply with a nonzero server code gets its
        // codemsg shown as a toast and a failure message with empty text. Anything else, including
        // a network error or a zero code whose IM login failed, posts a generic retry text.
        int _err = eActionMessage.getErrorCode();
        ResultBean _bean = eActionMessage.getResultBean();
        if (_err == 0 && _bean != null
                && _bean.getCode() != 0L) {
            ((Activity) context).runOnUiThread(new ShowErrorRunnable(this, _bean));
            // A new message replaces the original so listeners get a failure under the same key;
            // the toast already shows the server's text, so the message text is empty.
            EAction.create(context).withActionKey(eActionMessage.getKey()).post(new VolleyMessageData(new VolleyEActionMessage((eActionMessage.getKey()), 1, 1, "", null)));
        } else {
            // Same failure message, but carrying a generic retry text instead of a server message.
            EAction.create(context).withActionKey(eActionMessage.getKey()).post(new VolleyMessageData(new VolleyEActionMessage((eActionMessage.getKey()), 1, 1, "登录失败,请重试", null)));
        }


    }

    @Override
    protected String getName() {
        return "loginUIClr";
    }

    /**
     * Set only by ImLoginCallback2 after a successful IM login, and cleared at the start of each
     * login result.
     */
    boolean imLoggedIn;


    /**
     * 第三方登录
     */
    public void sendThirdLogin(ThirdLoginInfo thirdLoginInfo)
    {
        // Location, token, VIP state, user time and push channel are filled in only when a
        // location fix exists; without one, the info is sent as the caller built it.
        if (thirdLoginInfo!=null&&BaiduLocationManager.getInstance(context).getLocation() != null) {
            thirdLoginInfo.setLat(BaiduLocationManager.getInstance(context).getLocation()
                    .latitude);
            thirdLoginInfo.setLng(BaiduLocationManager
                    .getInstance(context).getLocation().longitude);
            thirdLoginInfo.setCityCode(BaiduLocationManager
                    .getInstance(context).getLocation().cityCode);
            thirdLoginInfo.setCityname(BaiduLocationManager
                    .getInstance(context).getLocation().city);
            thirdLoginInfo.setInviteCode(SessionToken.getToken());
            thirdLoginInfo.setVip(AccountManager.getInstance(context).isOnline());
            thirdLoginInfo.setTime(AccountManager.getInstance(context).getUserTime());
            thirdLoginInfo.setPushchannel(AppState.pushChannel);
        }

        // Sent under key 1103, so the reply comes back through handleLoginResult.
        VolleyAction.create2(context).setTag(requestTag)
                .sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.thirdLoginUrl), 1103, JsonUtils.toJson(thirdLoginInfo));
    }

    /**
     * Same request as sendThirdLogin, except that the outgoing JSON is logged first.
     */
    public void sendThirdLoginAndLog(ThirdLoginInfo thirdLoginInfo)
    {
        if (thirdLoginInfo!=null&&BaiduLocationManager.getInstance(context).getLocation() != null) {
            thirdLoginInfo.setLat(BaiduLocationManager.getInstance(context).getLocation().latitude);
            thirdLoginInfo.setLng(BaiduLocationManager.getInstance(context).getLocation().longitude);
            thirdLoginInfo.setCityCode(BaiduLocationManager.getInstance(context).getLocation().cityCode);
            thirdLoginInfo.setCityname(BaiduLocationManager.getInstance(context).getLocation().city);
            thirdLoginInfo.setInviteCode(SessionToken.getToken());
            thirdLoginInfo.setVip(AccountManager.getInstance(context).isOnline());
            thirdLoginInfo.setTime(AccountManager.getInstance(context).getUserTime());
            thirdLoginInfo.setPushchannel(AppState.pushChannel);

        }
        Logger.logError(""+JsonUtils.toJson(thirdLoginInfo));
        VolleyAction.create2(context).setTag(requestTag)
                .sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.thirdLoginUrl), 1103, JsonUtils.toJson(thirdLoginInfo));
    }


    /**
     * 检查登录
     *
     * @param fMgr 页面切换管理器
     */
    public void openHomeIfLoggedIn(FragmentHost fMgr) {
        // A positive stored user id counts as logged in; a zero or negative id, or a null host,
        // leaves the current page as it is.
        long _userId = AccountManager.getInstance(context).getUserId();
        if( _userId > 0 && fMgr != null){
            HomeUIClr.openMainHome(context, 0, fMgr);
        }
    }

    /**
     * 开启登录界面
     *
     * @param fMgr 页面切换管理器
     */
    public void openLoginScreen(FragmentHost fMgr) {
        // The login screen opened here is the mobile-binding page.
        BindMobileCtrl.openBindMobile(context, fMgr);
    }

    /**
     * 手机号码登录
     *
     * @param phone 手机号码
     * @param code  验证码
     */
    public void loginWithValidCode(String phone, String code) {

        // These defaults are sent when there is no location fix: 0 for both coordinates, empty
        // city fields, vip 0 and time 0. VIP state and time are read only when a location exists.
        double _lat = 0d;
        double _lng = 0d;
        String _cityCode = "";
        String _cityName = "";

        int vip=0;
        long userTim=0;


        if (BaiduLocationManager.getInstance(context).getLocation() != null) {
            _lat = BaiduLocationManager.getInstance(context).getLocation().latitude;
            _lng = BaiduLocationManager.getInstance(context).getLocation().longitude;
            _cityCode = BaiduLocationManager.getInstance(context).getLocation().cityCode;
            _cityName = BaiduLocationManager.getInstance(context).getLocation().city;
            vip = AccountManager.getInstance(context).isOnline();
            userTim = AccountManager.getInstance(context).getUserTime();
        }
        // Names and values are given as alternating arguments, and each name goes into the JSON
        // exactly as spelled here.
        String _param = JsonUtils.toJsonFromPairs("mobile", phone,"validCode", code,
                "lat", _lat,
                "lng", _lng,
                "inviteCode", SessionToken.getToken(),
                "cityname", _cityName,
                "cityCode", _cityCode, "vip",vip , "tiem", userTim,"pushchannel",AppState.pushChannel);
        // Key 1105 routes the reply to handleLoginResult, the same as third-party login.
        VolleyAction.create2(context).setTag(requestTag)
                .sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.mobileLoginUrl),
                        1105,
                        _param);
    }

    public void sendQuickLogin(){
        // Quick login reuses the third-party request body, with fr set to 4, and is sent under key
        // 1103.
        ThirdLoginInfo thirdLoginInfo=new ThirdLoginInfo();
        thirdLoginInfo.setFr(4);
        if (thirdLoginInfo!=null&&BaiduLocationManager.getInstance(context).getLocation() != null) {
            thirdLoginInfo.setLat(BaiduLocationManager.getInstance(context).getLocation()
                    .latitude);
            thirdLoginInfo.setLng(BaiduLocationManager
                    .getInstance(context).getLocation().longitude);
            thirdLoginInfo.setCityCode(BaiduLocationManager
                    .getInstance(context).getLocation().cityCode);
            thirdLoginInfo.setCityname(BaiduLocationManager
                    .getInstance(context).getLocation().city);
            thirdLoginInfo.setInviteCode(SessionToken.getToken());
            thirdLoginInfo.setVip(AccountManager.getInstance(context).isOnline());
            thirdLoginInfo.setTime(AccountManager.getInstance(context).getUserTime());
            thirdLoginInfo.setPushchannel(AppState.pushChannel);
        }
        Logger.logError(""+JsonUtils.toJson(thirdLoginInfo));
        VolleyAction.create2(context).setTag(requestTag)
                .sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.thirdLoginUrl), 1103, JsonUtils.toJson(thirdLoginInfo));
    }

    /**
     * 发送验证码
     *
     * @param phone 手机号码
     */
    public void requestValidCode(String phone) {

        // Only the phone number is sent; the reply arrives under key 1104.
        String aParam = JsonUtils.toJsonFromPairs("mobile", phone);
        VolleyAction.create2(context).setTag(requestTag)
                .sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.sendLoginCodeUrl),
                        1104, aParam);
    }

    /**
     * 处理验证码发送结果
     *
     * @param eActionMessage 验证码请求的返回消息
     */
    private void handleValidCodeResult(VolleyEActionMessage eActionMessage) {
        // The parsed value is not kept; the whole message is re-posted under its key for the
        // screen to read.
        ActionMessageHelper.parseResult(eActionMessage, String.class);
        EAction.create(context).withActionKey(eActionMessage.getKey()).post(new VolleyMessageData(eActionMessage));
    }

    /**
     * Asks the server which login buttons to show; the request has no body, and the reply comes
     * back under key 1106.
     */
    public void requestLoginBtnData() {
        VolleyAction.create2(context).setTag(requestTag).sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.loginWayUrl), 1106, null);
    }
}
