/*
 * Controller behind WebSingleSaveFragment. Static helpers open the fragment through a
 * FragmentHost, passing URL and title in its arguments bundle, either directly or from a JSON
 * ParamData string. Each instance gets the WebSingleSave page cache from WebDataManager and pushes
 * the fragment's URL and title onto it at construction. refreshPage pops that cache.
 */
package com.beltavik.miliaoliao.publicmodule.web.webView.WebSingleSave;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.ParamData;
import com.beltavik.miliaoliao.publicmodule.web.baseWeb.singleSave.BaseWebSingleSaveUIClr;
import com.beltavik.miliaoliao.publicmodule.web.baseWeb.singleSave.PageCache;
import com.beltavik.miliaoliao.publicmodule.web.webView.WebDataManager;

import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.activityFrame.BaseFragment;
import frame.activityFrame.FragmentHost;

import java.util.List;

import tools.utils.JsonUtils;

public class WebSingleSaveUIClr extends BaseWebSingleSaveUIClr {
    private WebSingleSaveHelper pageHelper;

    /**
     * Same as startWebSingleSave with animation on.
     */
    public static boolean openWebSingleSave(Context context, String url, String title, FragmentHost navigation) {
        return startWebSingleSave(context, url, title, true, navigation);
    }

    /**
     * Returns false and opens nothing when context or navigation is null or url is empty; a null
     * title is sent as "".
     */
    public static boolean startWebSingleSave(Context context, String url, String title, boolean anim, FragmentHost navigation) {
        boolean result = false;
        if (context != null && navigation != null) {
            // 获取参数
            if (title == null) {
                title = "";
            }
            if (!TextUtils.isEmpty(url)) {
                // 将数据放到Bundle
                Bundle arguments = new Bundle();
                arguments.putString("key_title", title);
                arguments.putString("key_url", url);

                // 直接开启Fragment
                navigation.openFragment(
                        FragmentBuilder.FragmentTag.WEB_SINGLE_SAVE_FRAGMENT,
                        false,
                        arguments,
                        anim, true);

                result = true;
            }
        }
        return result;
    }

    /**
     * strValue1 holds the URL, strValue2 the title and strValue3 the animation setting. Returns
     * false when params is empty, does not parse, or has no URL.
     */
    public static boolean openFromParams(Context context, String params, FragmentHost navigation) {
        boolean result = false;
        if (context != null && navigation != null) {
            // 获取webview的标题和URL，需要从paramData中获取
            ParamData paramData = null;
            if (!TextUtils.isEmpty(params)) {
                paramData = JsonUtils.parseObject(params, ParamData.class);
            }
            if (paramData != null) {
                String url = paramData.getStrValue1();
                if (!TextUtils.isEmpty(url)) {
                    // title默认使用空值，如果没有
                    String title = paramData.getStrValue2();
                    if (title == null) {
                        title = "";
                    }

                    boolean anim = false;
                    String animStr = paramData.getStrValue3();
                    // A null strValue3 gives 0, so the page opens animated; any nonzero result
                    // opens it without animation.
                    int animIndex = animStr != null ? paramData.getInt(animStr) : 0;
                    if (animIndex == 0) {
                        // 动画为0，表示显示动画
                        anim = true;
                    }

                    // 启动页面
                    result = startWebSingleSave(context, url, title, anim, navigation);
                }
            }
        }
        return result;
    }

    public WebSingleSaveUIClr(Context context, BaseFragment fragment) {
        super(context);
        // 加载数据和缓存
        pageHelper = WebDataManager.getInstance(this.context).getWebSingleSave();
        if (pageHelper != null) {
            loadFragmentArguments(fragment);
        }
    }

    public void refreshPage() {
        if (pageHelper != null) {
            // Pops the top cached page; does nothing without a cache.
            pageHelper.popPage();
        }
    }

    private void loadFragmentArguments(BaseFragment fragment) {
        try {
            // Null arguments push nothing; missing keys push nulls, and any exception is printed
            // and ignored.
            Bundle arguments = fragment.getArguments();
            if (arguments != null) {
                pageHelper.pushPage(
                        arguments.getString("key_url"),
                        arguments.getString("key_title"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected PageCache createPageCache() {
        // Asks WebDataManager for the same key the constructor used.
        return WebDataManager.getInstance(context).getWebSingleSave();
    }

    @Override
    protected List<Integer> getRequestIds() {
        return null;
    }

    @Override
    protected void onRequestMessage(VolleyEActionMessage data) {

    }

    @Override
    protected String getRequestTag() {
        return null;
    }
}
