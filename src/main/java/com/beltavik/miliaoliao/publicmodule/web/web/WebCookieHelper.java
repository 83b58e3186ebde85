/*
 * Turns the app's current request header data into an encrypted token: MainHeaderData from
 * HttpHeaderManager is converted to JSON and passed through EncryptUtils. getHeaders puts the
 * token in a header map for WebView.loadUrl, getEncryptCode returns it as a string, and
 * syncCookies stores it as a cookie for a URL.
 */
package com.beltavik.miliaoliao.publicmodule.web.web;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.beltavik.miliaoliao.define.ApiEndpoints;

import components.net.clr.network.httpheader.HttpHeaderManager;
import components.net.clr.network.httpheader.MainHeaderData;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import tools.crypto.EncryptUtils;
import tools.utils.JsonUtils;

public class WebCookieHelper {

    /**
     * Returns null when context or header data is null. Otherwise it returns a one-entry map whose
     * value is "" if the JSON is null or empty.
     */
    public static Map<String, String> getHeaders(Context context){
        Map<String, String> headers = null;
        if(context != null) {
            Map<String, String> headerMap = new HashMap<>();
            MainHeaderData headerData = HttpHeaderManager.getInstance(context).getHeaderData();
            if(headerData != null) {

               String jsonData = JsonUtils.toJson(headerData);

               headerMap.put("header-encrypt-code", (jsonData != null && jsonData.length() > 0) ? EncryptUtils.encrypt(jsonData) : "");
               headers = headerMap;
            }
        }
        return headers;
    }

    /**
     * Returns the same token that getHeaders builds: null when context or header data is missing,
     * and "" for empty JSON.
     */
    public static String getEncryptCode(Context context){
        String code = null;
        if(context != null){
            MainHeaderData headerData = HttpHeaderManager.getInstance(context).getHeaderData();
            if(headerData != null) {
                String jsonData = JsonUtils.toJson(headerData);
                code = (jsonData != null && jsonData.length() > 0) ? EncryptUtils.encrypt(jsonData) : "";
            }
        }
        return code;
    }

    public static void syncCookies(Context context, WebView webView, String url){

        if (context != null){
            try
            {
                // CookieSyncManager is only needed below API 21; from 21 on, CookieManager
                // persists cookies itself.
                if(Build.VERSION.SDK_INT < 21) {
                    CookieSyncManager.createInstance(context);
                }
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                String Kev = "jessionname";
                // The cookie has the form name=URL-encoded
                // token;domain=ApiEndpoints.httpsApiBase;path=/. A null token makes
                // URLEncoder.encode throw, and the catch below leaves the cookie unset.
                String cookieValue =
                        String.format("%s=", Kev)
                                + URLEncoder.encode(getEncryptCode(context),"UTF-8")

                                +String.format(";domain=%s",ApiEndpoints.httpsApiBase)
                                +String.format(";path=%s","/");
                cookieManager.setCookie(url,cookieValue);
                if (Build.VERSION.SDK_INT < 21)
                {
                    CookieSyncManager.getInstance().sync();
                }
                else {
                    // setAcceptThirdPartyCookies exists from API 21 and needs a WebView, so it is
                    // skipped when none is given.
                    if (webView != null){
                        cookieManager.setAcceptThirdPartyCookies(webView, true);
                    }
                }

            }catch (Exception c)
            {
                c.printStackTrace();
            }

        }
    }

}
