/*
 * Opens built-in H5 pages, each identified by a StaticWebTag, in the single-page web container.
 * openStaticWeb first asks getUrlData for a server-supplied override. getUrlData maps the tag's
 * numeric value to a key name in urlKeys and looks that key up in UpdateDataManager. A non-empty
 * override URL opens as is, with its own title. Otherwise the tag's relative path is resolved
 * against the static server address, a timestamp query is appended, and the tag's built-in title
 * is used.
 */
package com.beltavik.miliaoliao.publicmodule.web;

import android.content.Context;
import android.text.TextUtils;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.publicmodule.updateData.StaticWebUrlData;
import com.beltavik.miliaoliao.publicmodule.updateData.UpdateDataManager;
import com.beltavik.miliaoliao.publicmodule.web.webView.WebSingleSave.WebSingleSaveUIClr;

import frame.activityFrame.FragmentHost;

import java.util.Arrays;
import java.util.List;

/**
 * 功能: 静态页
 */
public class StaticWeb {
    /**
     * Each constant carries a numeric value, a title and a relative path from ApiEndpoints. The
     * value doubles as an index into urlKeys, so values 0 to 12 must stay in the same order as
     * that list. TEST has value -1 and an empty path.
     */
    public enum StaticWebTag {
        INCOME_DETAIL(0, "收益明细", ApiEndpoints.incomeCashListUrl),  //收益明细
        WITHDRAW_RECORD(1, "提现记录", ApiEndpoints.withdrawalCashListUrl),  //提现记录
        REWARDS_SCVC(2, "SCVC说明", ApiEndpoints.bonusScvcHelpUrl),  //奖励SCVC说明
        USER_AGREEMENT(3, "用户协议", ApiEndpoints.loginProtocolUrl),
        SHARE_H5(4, "", ApiEndpoints.userShareAppUrl),
        MY_TASK(5, "", ApiEndpoints.taskHomeListUrl),
        ANCHOR_PROMISE(6, "", ApiEndpoints.anchorPromiseUrl),
        ANCHOR_APPLY(7, "", ApiEndpoints.anchorApplyUrl),
        RECEVING_GOODS(8, "", ApiEndpoints.commodityListUrl),
        INCOME_PAGE(9, "", ApiEndpoints.incomeH5PageUrl),
        WALLET_PAGE(10, "我的钱包", ApiEndpoints.incomeZuanListUrl),
        USER_PRIVACY_AGREEMENT(11, "隐私协议", ApiEndpoints.privacyUrl),
        INTEGRAL_EXCHANGE(12, "积分兑换", ApiEndpoints.pointExchangeUrl),
        TEST(-1, "", ""),
        ;

        public String url;
        public String title;
        private int value = 0;

        StaticWebTag(int value, String title, String url) {
            this.value = value;
            this.title = title;
            this.url = url;
        }

        public final int getValue() {
            return value;
        }

        /**
         * Linear scan over all constants. An unmatched value such as 99 falls back to
         * INCOME_DETAIL instead of null, while -1 returns TEST.
         */
        public static StaticWebTag typeOfValue(int value) {
            for (StaticWebTag e : values()) {
                if (e.getValue() == value) {
                    return e;
                }
            }
            return INCOME_DETAIL;
        }
    }

    /**
     * Position i holds the name of the constant whose value is i. For example, WALLET_PAGE has
     * value 10, so index 10 gives the key "WALLET_PAGE" for the UpdateDataManager lookup.
     */
    private static List<String> urlKeys = Arrays.asList(
            "INCOME_DETAIL",
            "WITHDRAW_RECORD",
            "REWARDS_SCVC",
            "USER_AGREEMENT",
            "SHARE_H5",
            "MY_TASK",
            "ANCHOR_PROMISE",
            "ANCHOR_APPLY",
            "RECEVING_GOODS",
            "INCOME_PAGE",
            "WALLET_PAGE",
            "USER_PRIVACY_AGREEMENT",
            "INTEGRAL_EXCHANGE"
    );

    /**
     * Returns whatever openWebSingleSave returns; pageListener is only passed through.
     */
    public static boolean openStaticWeb(final Context context, FragmentHost pageListener, StaticWebTag tag) {
        String url = null;
        StaticWebUrlData staticWebUrlData = getUrlData(tag);
        if(staticWebUrlData != null){
            url = staticWebUrlData.getUrl();
            if(!TextUtils.isEmpty(url)){
                return WebSingleSaveUIClr.openWebSingleSave(context, url, staticWebUrlData.getTitle(), pageListener);
            }
        }
        // Fallback path, used when there is no override or its URL is empty.
        url = ServerAddress.getAddress(ServerAddress.ServerAddressTag.STATIC_SERVER_ADDRESS, tag.url);
        if (!TextUtils.isEmpty(url)) {
            // Appends the current epoch milliseconds as a query, so each open requests a different
            // full URL. An empty address is passed on unchanged.
            url = url + "?" + System.currentTimeMillis();
        }
        return WebSingleSaveUIClr.openWebSingleSave(context, url, tag.title, pageListener);
    }

    private static StaticWebUrlData getUrlData(StaticWebTag tag){
        StaticWebUrlData staticWebUrlData = null;
        int div;
        // Because of short-circuiting, div is assigned only after the null checks pass. Values
        // past the end of urlKeys, and negative values such as TEST's -1, return null.
        if(tag == null || urlKeys == null || urlKeys.size() <= (div = tag.getValue()) || div < 0){
            return staticWebUrlData;
        }
        String url = urlKeys.get(div);
        if(TextUtils.isEmpty(url)){
            return  staticWebUrlData;
        }
        staticWebUrlData = UpdateDataManager.getStaticWebUrl(url);
        return staticWebUrlData;
    }
}
