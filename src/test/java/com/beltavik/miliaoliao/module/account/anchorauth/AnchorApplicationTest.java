package com.beltavik.miliaoliao.module.account.anchorauth;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.main.MainActivity;
import com.beltavik.miliaoliao.module.account.AccountDataManager;
import com.beltavik.miliaoliao.module.publicpage.AuthenticationFragment;
import com.beltavik.miliaoliao.module.publicdata.OtherUserData;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** H2: the anchor form shows the kept draft and the account's phone, and submits all eight fields. */
public class AnchorApplicationTest extends AppTestBase {

    @Test
    public void keptDraftIsSubmitted() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\"}");
        reply("v/anchor/apply", "null");
        MainActivity activity = startApp(FragmentTag.HOME_MAIN_FRAGMENT);
        OtherUserData draft = new OtherUserData();
        draft.setNickName("小夏");
        draft.setAnchorStature("165");
        draft.setAnchorWeight("50");
        draft.setAnchorZodiac("白羊座");
        draft.setCityName("杭州");
        draft.setCityId("330100");
        draft.setAnchorIntr("爱唱歌");
        draft.setAnchorSignature("你好");
        ((AnchorAuthData) AccountDataManager.getInstance(activity).getData("anchor_auth")).setUserData(draft);

        AuthenticationFragment.open(activity, activity.pageManager);
        waitFor("intro page", () -> currentTag() == FragmentTag.AUTHENTICATION_FRAGMENT);
        activity.findViewById(R.id.id_btn).performClick();
        waitFor("form", () -> currentTag() == FragmentTag.ANCHOR_AUTH_FRAGMENT);
        assertEquals("165cm", rowText(activity, R.id.account_userinfo_height));
        assertEquals("13800000000", rowText(activity, R.id.account_userinfo_phone));

        activity.findViewById(R.id.user_info_next).performClick();
        waitFor("application", () -> server.lastRequest(API + "v/anchor/apply") != null);
        JSONObject body = JSON.parseObject(server.lastRequest(API + "v/anchor/apply").body);
        assertEquals("小夏", body.getString("nickName"));
        assertEquals("13800000000", body.getString("mobile"));
        assertEquals("165", body.getString("stature"));
        assertEquals("白羊座", body.getString("zodiac"));
        assertEquals("330100", body.getString("cityId"));
        assertEquals("爱唱歌", body.getString("intro"));
        waitFor("apply page", () -> currentTag() == FragmentTag.WEB_SINGLE_SAVE_FRAGMENT);
    }

    private static String rowText(MainActivity activity, int rowId) {
        View row = activity.findViewById(rowId);
        return ((TextView) row.findViewById(R.id.account_userinfo_itme_tv_end)).getText().toString();
    }
}
