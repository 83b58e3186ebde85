/*
 * Bridge between page script and the app. Methods marked @JavascriptInterface are called from a
 * loaded page, and most of them pack their arguments into a Message and post it to a Handler built
 * in the constructor; handleMessage then calls the registered Callback or MainActivity. A few
 * bridge methods act at once instead: analytics events, APK downloads, saving a pending text and
 * opening payment links. The static helpers go the other way, running a named global function in
 * the page by loading a javascript: URL, and updateData sends a JSON bundle of header, user and
 * saved text. The Callback is swapped per screen and may be null, and messages that need it are
 * then dropped.
 */
package com.beltavik.miliaoliao.publicmodule.web.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.beltavik.miliaoliao.main.MainActivity;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.publicmodule.accountManager.UserInfo;
import com.beltavik.miliaoliao.publicmodule.web.pending.PendingText;
import com.umeng.analytics.MobclickAgent;

import tools.utils.DeviceInfo;
import tools.utils.DownloadHelper;

public abstract class BaseWebInterFace {

    protected Context mContext;
    /**
     * Handler() without a Looper binds to the thread that constructs this object, so handleMessage
     * runs there rather than on the thread that calls the bridge methods.
     */
    private Handler mHandler;
    /**
     * Message codes are BASE plus an offset, and each must stay distinct because handleMessage
     * picks its branch by value alone; for example, WEB_SHOCK is 1408.
     */
    private static final int BASE = 1400;
    private static final int WEB_GOTO_URL = BASE + 4;
    private static final int WEB_GOTO_WEB = BASE + 5;
    private final static int WEB_SHARE = BASE + 6;
    private static final int WEB_SHOCK = BASE + 8;
    private static final int WEB_ACTION = BASE + 1;
    private static final int WEB_RELOGIN = BASE + 9;
    private static final int WEB_FREEZE = BASE + 10;
    private static final int WEB_GOTO_APPPAGE = BASE + 11;

    /**
     * Name under which the bridge object is exposed to page script by addJavascriptInterface, and
     * under which it is removed again.
     */
    public static final String WEB_TAG = "target";
    /**
     * 离开当前activity
     */
    public static final int ACTION_GO_BACK = 1;
    /**
     * 关闭整个web相关逻辑
     */
    public static final int ACTION_CLOSE = 2;
    /**
     * 全屏
     */
    public static final int ACTION_FULL_SCREEN = 3;
    /**
     * 退出全屏
     */
    public static final int ACTION_OUT_FULL_SCREEN = 4;

    /**
     * 刷新
     */
    public static final int ACTION_RELOAD = 100;

    public BaseWebInterFace(Context c) {
        mContext = c;
        mHandler = new MessageHandler();
    }

    /**
     * Null until set; every handler branch that uses it checks for null first, so messages that
     * arrive with no callback are dropped.
     */
    private Callback mCB;

    public void setWebInterFaceCallBack(Callback cb) {
        mCB = cb;
    }

    public interface Callback {

        /**
         * 跳转某url 本地实现
         * 
         * @param url
         */
        void onGotoUrl(String url);

        /**
         * 跳转某web页面
         * 
         * @param url
         * @param id
         */
        void onGotoWeb(String url, String id);

        /**
         * 跳转某app页面
         * 
         * @param page 页面Code
         * @param id
         */
        void onGotoAppPage(String page, String id);
        
        /**
         * 分享
         * 
         * @param title
         *            标题
         * @param content
         *            内容
         * @param url
         *            Url
         */
        void onShare(String title, String content, String url);

        
        /**
         * 行为
         * 
         * @param num 对应常量值
         */
        void onAction(int num);
    }

    /**
     * 借助webview某页面跳转
     * 
     * @param url
     *            地址
     */
    @JavascriptInterface
    public void clickGotoUrl(String url) {
        // Empty URLs are still posted, but handleMessage drops them before onGotoUrl.
        WebMessage wm = new WebMessage();
        wm.url = url;
        sendMsg(WEB_GOTO_URL, wm);
    }

    /**
     * 跳转某web页面
     * 
     * @param url
     * @param id
     */
    @JavascriptInterface
    public void clickGotoWeb(String url, String id) {
        // The id travels in the text field; unlike clickGotoUrl, the handler forwards this even
        // with an empty URL.
        WebMessage wm = new WebMessage();
        wm.url = url;
        wm.text = id;
        sendMsg(WEB_GOTO_WEB, wm);
    }

    /**
     * 本地分享功能
     * 
     * @param title
     *            标题
     * @param content
     *            内容
     * @param url
     *            Url
     */
    @JavascriptInterface
    public void clickShare(String title, String content, String url) {
        // Fields are reused: the URL goes into picture and the content into text, and
        // handleMessage calls onShare(shareTitle, text, picture), so the callback still receives
        // title, content and url in that order; an empty content cancels the share.
        WebMessage wm = new WebMessage();
        wm.picture = url;
        wm.text = content;
        wm.shareTitle = title;
        sendMsg(WEB_SHARE, wm);
    }

    /**
     * h5页面触发重新登录
     */
    @JavascriptInterface
    public void reLogIn() {
        sendMsg(WEB_RELOGIN);
    }

    /**
     * h5页面触发冻结账号
     */
    @JavascriptInterface
    public void freeze() {
        sendMsg(WEB_FREEZE);
    }

    /**
     * 按照规则震动
     * 
     * @param pattern
     *            震动规则
     */
    @JavascriptInterface
    public void shock(int pattern) {
        // Patterns below 1 are dropped here, and the handler checks again before vibrating.
        if (pattern >= 1) {
            sendMsgNum(WEB_SHOCK, pattern);
        }
    }
    
    /**
     * 友盟统计事件行为
     * @param eventId
     */
    @JavascriptInterface
    public void umengBuriedPoint(String eventId) {
        // Sent straight to the analytics SDK from the calling thread, without passing through the
        // handler.
        if(!TextUtils.isEmpty(eventId)) {
            MobclickAgent.onEvent(mContext, eventId);
        }
    }
    
    /**
     * 行为
     * 
     * @param action 
     */
    @JavascriptInterface
    public void action(int action) {
        // No check here; handleMessage forwards only values above zero, which covers every ACTION_
        // constant.
        sendMsgNum(WEB_ACTION, action);
    }
    
    /**
     * 跳转app页面
     * 
     * @param page 跳转页面code
     * @param id 页面id
     * 
     */
    @JavascriptInterface
    public void gotoAppPage(String page, String id) {
        WebMessage wm = new WebMessage();
        // The page code travels in picture and the id in text; the handler drops an empty page
        // code.
        wm.picture = page;
        wm.text = id;
        sendMsg(WEB_GOTO_APPPAGE, wm);
    }
    
    /**
     * 触发app内下载指定url的apk
     * 
     * @param url
     *            地址
     */
    @JavascriptInterface
    public void downLoadApp(String url) {
        if(!TextUtils.isEmpty(url)) {
            // 获取文件名
            String apkName = url.substring(url.lastIndexOf("/") + 1);
            // The file name is everything after the last slash, e.g. "files/app/demo.apk" gives
            // "demo.apk"; with no slash, lastIndexOf returns -1 and the whole URL is used.
            DownloadHelper.startDownload(mContext, url, apkName, true);
        }
    }
    
    
    /**
     * 让app保存一段文字，当webview重建时，可从此获取保存内容，需配合WebInterFace.updateData()
     * @param text 需要app可读和写的文字
     */
    @JavascriptInterface
    public void setResultData(String text) {
        if(!TextUtils.isEmpty(text)) {
            // Held until updateData reads it back through PendingText.takePendingText and sends it
            // as resultData.
            PendingText.setPendingText(text);
        }
    }
    
    /**
     * 用于微信支付
     * @param url
     */
    @JavascriptInterface
    public void wxPay(String url) {
        if(!TextUtils.isEmpty(url)) {
            // Only URLs with this payment prefix are opened, through a VIEW intent; if no app
            // handles it, the ActivityNotFoundException is printed and ignored.
            if(url.startsWith("weixin://wap/pay?")) {
                Intent i =new Intent(); 
                i.setAction("android.intent.action.VIEW");
                i.setData(Uri.parse(url));
                try {
                    mContext.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void sendMsg(int what) {
        if (mHandler != null) {
            // Message.obtain takes a message from the shared pool instead of allocating a new one.
            Message msg = Message.obtain();
            msg.what = what;
            mHandler.sendMessage(msg);
        }
    }

    private void sendMsg(int what, String obj) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = obj;
            mHandler.sendMessage(msg);
        }
    }

    private void sendMsg(int what, WebMessage obj) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = obj;
            mHandler.sendMessage(msg);
        }
    }

    private void sendMsgNum(int what, int num) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            // The int is boxed to an Integer here, which is the type the handler's instanceof
            // Integer checks expect.
            msg.obj = num;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Carrier for bridge arguments whose field meaning depends on the message; for example,
     * picture holds the share URL for WEB_SHARE and the page code for WEB_GOTO_APPPAGE.
     */
    public class WebMessage {
        public String url;
        public String text;
        public String picture;
        public String shareTitle;
    }

    public class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case WEB_GOTO_URL: {
                // Each branch checks the payload type before casting, so a message carrying the
                // wrong object is ignored.
                if (null != msg.obj && msg.obj instanceof WebMessage) {
                    WebMessage wm = (WebMessage) msg.obj;
                    if (null != wm && !TextUtils.isEmpty(wm.url)
                            && null != mCB) {
                        mCB.onGotoUrl(wm.url);
                    }
                }
                break;
            }
            case WEB_GOTO_WEB: {
                if (null != msg.obj && msg.obj instanceof WebMessage) {
                    WebMessage wm = (WebMessage) msg.obj;
                    if (null != mCB) {
                        mCB.onGotoWeb(wm.url, wm.text);
                    }
                }
                break;
            }
            case WEB_SHOCK: {
                if (null != msg.obj && msg.obj instanceof Integer) {
                    Integer num = (Integer) msg.obj;
                    if (null != num && num > 0) {
                        DeviceInfo.vibratePattern(mContext, num);
                    }
                }
                break;
            }
            case WEB_SHARE: {
                if (null != msg.obj && msg.obj instanceof WebMessage) {
                    WebMessage wm = (WebMessage) msg.obj;
                    if (null != wm
                            && !TextUtils.isEmpty(wm.text)
                            && null != mCB) {
                        mCB.onShare(wm.shareTitle, wm.text, wm.picture);
                    }
                }
                break;
            }
            case WEB_RELOGIN: {
                // Acts only when the bridge was built with MainActivity as its context; otherwise
                // the request is ignored.
                if (mContext instanceof MainActivity) {
                    ((MainActivity) mContext).sendReloginMessage();
                }
                break;
            }
            case WEB_FREEZE: {
                if (mContext instanceof MainActivity) {
                    ((MainActivity) mContext).sendFreezeMessage();
                }
                break;
            }
            case WEB_GOTO_APPPAGE: {
                if (null != msg.obj && msg.obj instanceof WebMessage) {
                    WebMessage wm = (WebMessage) msg.obj;
                    if (null != wm
                            && !TextUtils.isEmpty(wm.picture)
                            && null != mCB) {
                        mCB.onGotoAppPage(wm.picture, wm.text);
                    }
                }
                break;
            }
            case WEB_ACTION: {
                if (null != msg.obj && msg.obj instanceof Integer) {
                    Integer action = (Integer) msg.obj;
                    if (null != action && action > 0 && null != mCB) {
                        mCB.onAction(action);
                    }
                }
                break;
            }
            default:
                break;
            }
        }
    }

    /**
     * 请求h5页面返回上一层
     */
    public static void requestGoBack(Context c, WebView webView) {
        if (null == c || null == webView) {
            return;
        }
        // Calls the page's global requestGoBack(); nothing happens when the context or the view is
        // null.
        String methodString = new StringBuilder("javascript:")
                .append("requestGoBack()").toString();
        webView.loadUrl(methodString);
    }

    /**
     * 通知h5进入到当前webView
     */
    public static void webChangeIn(Context c, WebView webView) {
        if (null == c || null == webView) {
            return;
        }
        String methodString = new StringBuilder("javascript:")
                .append("webChangeIn()").toString();
        webView.loadUrl(methodString);
    }

    /**
     * 刷新业务数据（包含以下信息）
     * <p>header数据
     * <p>用户信息
     * <p>setResultData()保存的内容
     */
    public static void updateData(Context c, WebView webView) {
        if (null == c || null == webView) {
            return;
        }

        // header and resultData are added only when non-empty, while userInfo is added whenever
        // the user lookup did not fail, even as an empty object.
        JSONObject jo = new JSONObject();
        try {
            String header = WebCookieHelper.getEncryptCode(c);
            if (!TextUtils.isEmpty(header)) {
                jo.put("header", header);
            }

            // 用户信息
            JSONObject joUser = getUpdateDataFromUser(c);
            if (null != joUser) {
                jo.put("userInfo", joUser);
            }

            //获取保存的内容
            String saveText = PendingText.takePendingText();
            if (!TextUtils.isEmpty(saveText)) {
                jo.put("resultData", saveText);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON failure skips the page call entirely.
            return;
        }

        String data = jo.toString();

        if (null == data || data.length() < 1) {
            return;
        }

        // 转义后放入单引号的js字符串中
        data = data.replace("\\", "\\\\").replace("'", "\\'");

        // data was escaped just above, with backslashes doubled first and single quotes escaped
        // second, so it stays whole inside the single-quoted argument: a\b becomes a\\b and it's
        // becomes it\'s, and reversing the order would double the backslash just added before each
        // quote.
        String methodString = new StringBuilder("javascript:")
                .append("updateUserInfo('").append(data).append("')")
                .toString();

        webView.loadUrl(methodString);
    }

    /**
     * Returns an empty object when there is no user info, and null only when a put fails.
     */
    private static JSONObject getUpdateDataFromUser(Context c) {
        /**
         * "user":用户id,"nickname":昵称,"picture":"头像url"
         */
        UserInfo ui = AccountManager.getInstance(c).getUserInfo();

        JSONObject jodata = new JSONObject();
        if (null != ui) {
            try {
                // The id is sent as a string, and only when it is positive.
                if (ui.getUserid() > 0) {
                    jodata.put("user", ui.getUserid() + "");
                }
                String nickName = ui.getNickname();
                if (!TextUtils.isEmpty(nickName)) {
                    jodata.put("nickname", nickName);
                }
                String pic = ui.getPhoto();
                if (!TextUtils.isEmpty(pic)) {
                    jodata.put("picture", pic);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                jodata = null;
            }
        }

        return jodata;
    }

    /**
     * 通知当前h5生命周期onResume
     */
    public static void webOnResume(Context c, WebView webView) {
        if (null == c || null == webView) {
            return;
        }
        // Calls the page's global onResume(); webOnPause and webOutFullScreen below follow the
        // same pattern with their own function names.
        String methodString = new StringBuilder("javascript:")
                .append("onResume()").toString();
        webView.loadUrl(methodString);
    }

    /**
     * 通知当前h5生命周期onPause
     */
    public static void webOnPause(Context c, WebView webView) {
        if (null == c || null == webView) {
            return;
        }
        String methodString = new StringBuilder("javascript:")
                .append("onPause()").toString();
        webView.loadUrl(methodString);
    }

    /**
     * 通知当前h5退出全屏
     */
    public static void webOutFullScreen(Context c, WebView webView) {
        if (null == c || null == webView) {
            return;
        }
        String methodString = new StringBuilder("javascript:")
                .append("outFullScreen()").toString();
        webView.loadUrl(methodString);
    }
}
