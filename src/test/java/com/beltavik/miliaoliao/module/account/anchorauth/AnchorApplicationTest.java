/*
 * Drives the anchor application from the home page, through the authentication entry page, to the
 * form. It fills three text rows and confirms three wheel dialogs. It picks a city on the city
 * page and a phone verified on the contact page, then checks the eight fields of the apply
 * request. The city list comes from a zip that the test writes into the server's data directory
 * and announces through the area upgrade reply. The test waits until SettingsManager holds that
 * one city before opening any page. The form view is looked up once and reused after each sub-page
 * returns, so its rows are read again in place.
 */
package com.beltavik.miliaoliao.module.account.anchorauth;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.LoggedInPageTest;
import com.beltavik.miliaoliao.module.publicpage.AuthenticationFragment;
import com.beltavik.miliaoliao.publicmodule.fileSetting.SettingsManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;

/**
 * H2, H3: a user fills the anchor form by typing, the wheels, the city page and a phone verified by
 * SMS code, and the eight fields are submitted. A city search that matches none empties the list.
 * Back from the city page, the back key asks first.
 */
public class AnchorApplicationTest extends LoggedInPageTest {

    @Test
    public void filledFormIsSubmitted() throws Exception {
        // The zip holds one entry, cityconfig.json, with version 2 and a single city. The upgrade
        // reply below names the same version 2 and a URL under the server's base URL that points
        // at this file.
        File zip = new File(server.getDataDir(), "files/cityconfig.zip");
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("cityconfig.json"));
            out.write(("{\"version\":2,\"dataList\":[{\"area\":510100,\"areaName\":\"成都\",\"initial\":\"C\","
                    + "\"spell\":\"chengdu\"}]}").getBytes(StandardCharsets.UTF_8));
        }
        reply("cast/area/upgrade", "{\"version\":2,\"url\":\"" + server.getBaseUrl() + "/files/cityconfig.zip\"}");
        reply("v/anchor/sendAuthCode", "null");
        reply("v/anchor/authCodeAdd", "null");
        reply("v/anchor/apply", "null");
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\"}");
        activity = startApp(FragmentTag.HOME_MAIN_FRAGMENT);
        // Exactly one city, the one from the zip, must be loaded before the city page is opened;
        // otherwise that page would have nothing to show or search.
        waitFor("city list", () -> SettingsManager.getInstance(app).getConfig().getCityList().size() == 1);

        AuthenticationFragment.open(activity, activity.pageManager);
        openedPage(FragmentTag.AUTHENTICATION_FRAGMENT);
        activity.findViewById(R.id.id_btn).performClick();
        View form = openedPage(FragmentTag.ANCHOR_AUTH_FRAGMENT);
        type(form, R.id.account_userinfo_edit_nickname, "小夏");
        type(form, R.id.account_userinfo_introduce, "爱唱歌");
        type(form, R.id.account_userinfo_signature, "你好");
        // Each wheel dialog is confirmed without turning the wheel, so its first offered value is
        // taken. The stature 165, weight 65 and zodiac 白羊座 asserted at the end are those values.
        for (int row : new int[]{R.id.account_userinfo_height, R.id.account_userinfo_weight, R.id.account_userinfo_constellation}) {
            form.findViewById(row).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.button_sure).performClick();
        }

        form.findViewById(R.id.account_userinfo_address).performClick();
        View cities = openedPage(FragmentTag.SELECT_CITY_FRAGMENT);
        waitFor("cities shown", () -> Screen.find(cities, "成都") != null);
        EditText search = (EditText) cities.findViewById(R.id.select_city_edt);
        ListView cityList = (ListView) cities.findViewById(R.id.select_city_listview);
        // A name that is not in the one-city list must leave the adapter with zero rows, and
        // clearing the search must bring 成都 back before it can be tapped.
        search.setText("北京");
        waitFor("no city matches", () -> cityList.getAdapter().getCount() == 0);
        search.setText("");
        waitFor("cities shown again", () -> Screen.find(cities, "成都") != null);
        Screen.tap(cities, "成都");
        openedPage(FragmentTag.ANCHOR_AUTH_FRAGMENT);
        assertEquals("成都", rowText(form, R.id.account_userinfo_address));
        // Both halves of the back key are sent. The unsaved prompt must appear, and dismissing it
        // must leave the form on top with its entries intact.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitFor("unsaved prompt", () -> Screen.find(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "返回不保存数据哟") != null);
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(FragmentTag.ANCHOR_AUTH_FRAGMENT, currentTag());

        form.findViewById(R.id.account_userinfo_phone).performClick();
        View auth = openedPage(FragmentTag.CONTACTAUTH_FRAGMENT);
        ((EditText) auth.findViewById(R.id.contact_auth_edit_mobile_num)).setText("13912345678");
        auth.findViewById(R.id.contact_auth_get_num).performClick();
        // The sent helper blocks until the code request has arrived, so the code is typed only
        // after sending has been triggered.
        sent("v/anchor/sendAuthCode");
        ((EditText) auth.findViewById(R.id.contact_auth_edit_num)).setText("1234");
        auth.findViewById(R.id.auth_next).performClick();
        openedPage(FragmentTag.ANCHOR_AUTH_FRAGMENT);
        assertEquals("13912345678", rowText(form, R.id.account_userinfo_phone));

        form.findViewById(R.id.user_info_next).performClick();
        JSONObject body = sent("v/anchor/apply");
        assertEquals("小夏", body.getString("nickName"));
        assertEquals("13912345678", body.getString("mobile"));
        assertEquals("165", body.getString("stature"));
        assertEquals("65", body.getString("weight"));
        assertEquals("白羊座", body.getString("zodiac"));
        // The request carries the city's area number 510100, while the row showed its name 成都.
        assertEquals("510100", body.getString("cityId"));
        assertEquals("爱唱歌", body.getString("intro"));
        assertEquals("你好", body.getString("signature"));
        openedPage(FragmentTag.WEB_SINGLE_SAVE_FRAGMENT);
    }

    /**
     * Each text row is a container, and the first EditText inside it receives the text.
     */
    private static void type(View form, int rowId, String text) {
        Screen.first(form.findViewById(rowId), EditText.class).setText(text);
    }

    /**
     * Reads the trailing text of a row, where the picked city and the verified phone are
     * displayed.
     */
    private static String rowText(View form, int rowId) {
        return ((TextView) form.findViewById(rowId).findViewById(R.id.account_userinfo_itme_tv_end)).getText().toString();
    }
}
