package com.beltavik.miliaoliao.module;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.main.MainActivity;

/** Helpers of the page tests that start from the home page of a saved user. */
public abstract class LoggedInPageTest extends AppTestBase {

    public MainActivity activity;

    /** Starts the app for saved user 7 and waits for the home page. */
    protected MainActivity startHome() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\",\"nickname\":\"Me\"}");
        activity = startApp(FragmentTag.HOME_MAIN_FRAGMENT);
        return activity;
    }

    /** Waits until the page is on top and returns its view. */
    public View openedPage(FragmentTag tag) {
        waitFor("page " + tag, () -> currentTag() == tag);
        return AppState.activity.getSupportFragmentManager().findFragmentByTag(tag.name()).getView();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Row i of the list, as its adapter builds it (with the listeners it binds). */
    protected static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** The number of data rows of a list (header and footer views not counted). */
    protected static int rows(ListView list) {
        Adapter a = list.getAdapter();
        return a == null ? 0 : a.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Row i of an adapter shown in parent, as the adapter builds it. */
    protected static View row(Adapter adapter, int i, ViewGroup parent) {
        return adapter.getView(i, null, parent);
    }

    /** Waits for a request to an API path and gives the decoded body of the latest one. */
    protected JSONObject sent(String apiPath) {
        waitFor("request " + apiPath, () -> server.lastRequest(API + apiPath) != null);
        return JSON.parseObject(server.lastRequest(API + apiPath).body);
    }
}
