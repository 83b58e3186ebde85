package com.beltavik.miliaoliao.module.login;

import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.main.MainActivity;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;

import java.lang.reflect.Field;

import java.util.Arrays;
import java.util.Comparator;

import backend.StandInServer;
import widget.Switcher;

/**
 * Helpers of the account, onboarding and settings tests: the views of an open page, typing and
 * tapping, the links of a span text, and the requests the app sent.
 */
public abstract class AccountTestBase extends AppTestBase {

    /** The (latest) page opened under tag. */
    protected static Fragment activePage(FragmentTag tag) {
        return AppState.activity.getSupportFragmentManager().findFragmentByTag(tag.name());
    }

    /** The view id of the (latest) page opened under tag. */
    protected static View view(FragmentTag tag, int id) {
        Fragment page = activePage(tag);
        View found = page == null || page.getView() == null ? null : page.getView().findViewById(id);
        if (found == null) {
            throw new AssertionError("no view " + id + " on " + tag);
        }
        return found;
    }

    protected static void type(FragmentTag tag, int id, String text) {
        ((TextView) view(tag, id)).setText(text);
        waitFor("typing", () -> true);
    }

    protected static void tap(FragmentTag tag, int id) {
        view(tag, id).performClick();
        waitFor("tap", () -> true);
    }

    /** Taps the index-th link of a text built by SpanTextUtils. */
    protected static void tapSpan(TextView textView, int index) {
        final Spanned text = (Spanned) textView.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        Arrays.sort(spans, Comparator.comparingInt(text::getSpanStart));
        spans[index].onClick(textView);
        waitFor("span tap", () -> true);
    }

    /** Starts the app with a saved user whom auto-login lets in, on the home page. */
    protected MainActivity startLoggedIn() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\",\"nickname\":\"Me\"}");
        return startApp(FragmentTag.HOME_MAIN_FRAGMENT);
    }

    /** Opens a page by the name server data carries, as the app's router does, and waits for it. */
    protected static void route(String page, FragmentTag expected) {
        FragmentRouter.navigate(AppState.activity, AppState.activity.pageManager, page, null);
        waitFor(page, () -> currentTag() == expected);
    }

    /** Opens a page the app itself never opens, and waits until its view is made. */
    protected static void open(FragmentTag tag) {
        AppState.activity.pageManager.openFragment(tag, false, null, true);
        waitFor(tag.name(), () -> activePage(tag) != null && activePage(tag).getView() != null);
    }

    /** Whether a switch shows on. */
    protected static boolean isOn(View switcher) throws Exception {
        Field open = Switcher.class.getDeclaredField("isOpen");
        open.setAccessible(true);
        return (Boolean) open.get(switcher);
    }

    /** Waits for a request to the API path and gives its decoded JSON body. */
    protected JSONObject sent(String apiPath) {
        String path = apiPath.startsWith("/") ? apiPath : API + apiPath;
        waitFor("request " + path, () -> server.lastRequest(path) != null);
        StandInServer.Request request = server.lastRequest(path);
        return request.body == null || request.body.isEmpty() ? new JSONObject() : JSON.parseObject(request.body);
    }

    /** Answers an API path with an error code and message. */
    protected void replyError(String apiPath, int code, String codemsg) throws Exception {
        server.reply(API + apiPath, "{\"code\":" + code + ",\"codemsg\":\"" + codemsg + "\"}");
    }

    /** Logs in by phone as a new user, whose reply asks for the profile. */
    protected void openProfilePage() throws Exception {
        server.reply(API + "sendLoginCode", "{\"code\":0,\"codemsg\":\"验证码已发送\"}");
        reply("mobileLogin", "{\"userid\":9,\"token\":\"t9\",\"mobile\":\"13812345678\",\"needToProfile\":1}");
        reply("regLogin", "{\"userid\":9,\"token\":\"t9\",\"mobile\":\"13812345678\",\"imId\":\"im9\",\"imPass\":\"p9\"}");
        startApp(FragmentTag.LOGIN_FRAGMENT);
        type(FragmentTag.LOGIN_FRAGMENT, R.id.login_user_name, "13812345678");
        tap(FragmentTag.LOGIN_FRAGMENT, R.id.login_send_tv);
        waitFor("code field enabled", () -> view(FragmentTag.LOGIN_FRAGMENT, R.id.login_code).isEnabled());
        type(FragmentTag.LOGIN_FRAGMENT, R.id.login_code, "1234");
        tap(FragmentTag.LOGIN_FRAGMENT, R.id.login_btn);
        waitFor("profile page", () -> currentTag() == FragmentTag.INPUTPROFILE_FRAGMENT);
    }
}
