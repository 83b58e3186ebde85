/*
 * Controller for the week-card screen. requestWeekCard sends a price-list request under key 1421,
 * and handleMessage routes the response to handleResult. A response that succeeds is
 * re-serialized, parsed into WeekCardMapData, cached, and handed to the fragment on the UI thread.
 * Every response, successful or not, is then re-posted to its action key so the fragment can
 * dismiss its dialog. getCardData serves the cache for later tab switches.
 */
package com.beltavik.miliaoliao.module.weekcard;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.module.weekcard.data.WeekCardBuyData;
import com.beltavik.miliaoliao.module.weekcard.data.WeekCardMapData;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;

import frame.ResultBean;
import frame.actionFrame.eaction.EAction;
import frame.actionFrame.volleyevent.VolleyAction;
import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.activityFrame.FragmentHost;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

import tools.utils.JsonUtils;

public class WeekCardUICtrl extends BaseUIClr {
    /**
     * Most recent successfully parsed data; null until the first success, and a failed response
     * keeps the previous value.
     */
    private WeekCardMapData mapData;
    /**
     * Package-private so WeekCardDataTask can reach the fragment.
     */
    WeekCardFragment fragment;

    public WeekCardUICtrl(Context context, WeekCardFragment fragment) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected List<Integer> getSubscribedKeys() {
        // A double-brace anonymous ArrayList holding the single key 1421.
        return new ArrayList<Integer>() {{
            this.add(Integer.valueOf(1421));
        }};
    }

    @Override
    protected void handleMessage(VolleyEActionMessage msg) {
        try {
            // Only key 1421 is handled; any exception is printed and dropped.
            switch (msg.getKey()) {
                case 1421:
                    handleResult(msg);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void handleResult(VolleyEActionMessage msg) {
        int errorCode = msg.getErrorCode();
        ResultBean bean = msg.getResultBean();
        // Parses only when all three hold: errorCode 0, a non-null bean, and bean code 0. For
        // example, errorCode 5 skips the parse, but the message is still posted below.
        if (!(errorCode != 0 || bean == null || bean.getCode() != 0L)) {

            // 数据转换
            String json = JsonUtils.toJson(bean.getData());
            if (!TextUtils.isEmpty(json)) {
                WeekCardMapData mapData = JsonUtils.parseObject(json, WeekCardMapData.class);
                if (mapData != null) {
                    // Cached before the UI task runs, so getCardData from a tab switch already
                    // sees it.
                    this.mapData = mapData;
                    ((Activity) context).runOnUiThread(new WeekCardDataTask(this, mapData));
                }
            }
        }
        // Runs for failures too, which lets the fragment's onActionMessage close the waiting
        // dialog.
        EAction.create(context).withActionKey(msg.getActionKey()).post(new VolleyMessageData(msg));

    }


    @Override
    protected String getName() {
        return "WeekCardUICtrl";
    }


    public void requestWeekCard() {
        // Sends a JSON body with category 8 to categoryPriceListThirdUrl on SERVER_ADDRESS; the
        // response comes back under key 1421.
        VolleyAction.create2(context).setTag(tag)
                .sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.categoryPriceListThirdUrl), 1421, JsonUtils.toJsonFromPairs(
                        "category", Integer.valueOf(8)
                ));

    }

    /**
     * Position 0 gives the green price data and 1 the yellow. Any other position, or no cache yet,
     * gives null.
     */
    public WeekCardBuyData getCardData(int position) {
        WeekCardBuyData listData = null;
        if (mapData != null) {
            if (position == 0) {
                listData = mapData.getGreenPrice();
            } else if (position == 1) {
                listData = mapData.getYellowPrice();
            }
        }
        return listData;
    }

    /**
     * Returns true only when host is non-null, after asking it to switch to WEEK_CARD_FRAGMENT
     * with these flag values.
     */
    public static boolean hideFragment(FragmentHost host) {
        boolean ret = false;
        if (host != null) {
            host.switchFragment(FragmentBuilder.FragmentTag.WEEK_CARD_FRAGMENT, Boolean.valueOf(false), null, Boolean.valueOf(true));
            ret = true;
        }
        return ret;
    }
}
