/*
 * Opens the anchor application screen and sends the filled-in application form to the server as
 * JSON under message key 1301. Responses for the subscribed key come back through handleMessage.
 * They are reposted as EAction messages under the same key, wrapped in VolleyMessageData, so
 * listeners subscribed to 1301 receive them.
 */
package com.beltavik.miliaoliao.module.account.anchorauth;

import android.content.Context;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.publicmodule.web.StaticWeb;

import frame.actionFrame.eaction.EAction;
import frame.actionFrame.volleyevent.VolleyAction;
import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.activityFrame.FragmentHost;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

import tools.utils.JsonUtils;

public class AnchorAuthUIClr extends BaseUIClr {

    public AnchorAuthUIClr(Context context, AnchorAuthFragment fragment) {
        super(context);
    }

    /**
     * Returns false without showing anything when the host or context is null; otherwise it shows
     * ANCHOR_AUTH_FRAGMENT with no arguments and returns true.
     */
    public static boolean openAnchorAuth(Context context, FragmentHost fragmentHost) {
        if (fragmentHost == null || context == null) {
            return false;
        }
        fragmentHost.showFragment(FragmentBuilder.FragmentTag.ANCHOR_AUTH_FRAGMENT, false, null, true);
        return true;
    }


    @Override
    protected List<Integer> getSubscribedKeys() {
        // Only 1301, the key used by submitAnchorAuth, so only the application response reaches
        // handleMessage.
        List<Integer> ids = new ArrayList<Integer>() {
            {
                add(1301);
            }
        };

        return ids;
    }

    @Override
    protected void handleMessage(VolleyEActionMessage actionMessage) {
        try {
            int key = actionMessage.getKey();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reposts the response under its original key, so the subscriber dispatches on the same
        // number that was used to send the request.
        EAction.create(context)
                .withActionKey(
                        actionMessage.getKey())
                .post(new VolleyMessageData(
                        actionMessage));
    }

    @Override
    protected String getName() {
        return "AnchorAuthUIClr";
    }

    public void submitAnchorAuth(String real_name, String phone_num, String height, String weight,
                                 String constellation, String city_id, String introduction, String personal_signature) {


        // JSON keys differ from the parameter names: real_name goes under "nickName", phone_num
        // under "mobile", height under "stature", constellation under "zodiac" and introduction
        // under "intro".
        String param = JsonUtils.toJsonFromPairs("nickName", real_name, "mobile", phone_num,
                "stature", height, "weight", weight, "zodiac", constellation, "cityId", city_id,
                "signature", personal_signature, "intro", introduction);

        // Tagged with requestTag and keyed 1301, so the reply is routed back to this object's
        // handleMessage.
        VolleyAction.create2(context).setTag(requestTag).sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                ApiEndpoints.videoAnchorApplyUrl),
                1301, param);
    }

    public void openApplyPage() {
        // Uses the page manager of the global AppState activity rather than this object's context
        // to open the ANCHOR_APPLY page.
        StaticWeb.openStaticWeb(context, AppState.activity.pageManager, StaticWeb.StaticWebTag.ANCHOR_APPLY);
    }
}
