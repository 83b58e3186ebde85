/*
 * A process-wide store for the home tabs' data. getInstance builds the single HomeDataManager on
 * its first call, and each tab fetches its holder under one of the key constants. createData maps
 * every key to its holder type, and getMyData relies on that mapping when it casts the entry for
 * the My tab.
 */
package com.beltavik.miliaoliao.module.home;

import android.content.Context;
import android.text.TextUtils;

import com.beltavik.miliaoliao.module.home.beautiful.BeautifulData;
import com.beltavik.miliaoliao.module.home.dynamic.HomeDynamicCache;
import com.beltavik.miliaoliao.module.home.main.sec.AnchorPageStore;
import com.beltavik.miliaoliao.module.home.msg.MsgListState;
import com.beltavik.miliaoliao.module.home.my.data.HomeMyDataHolder;
import com.beltavik.miliaoliao.module.home.search.data.SearchResultData;
import com.beltavik.miliaoliao.module.home.video.anchorpages.AnchorPageCache;

import frame.dataFrame.BaseData;
import frame.dataFrame.BaseDataManager;

/**
 * Keeps the home tabs' data (lists, paging, scroll places) so it outlives the views and
 * controllers that show it.
 */
public class HomeDataManager extends BaseDataManager {

    /** Main tab: banner and anchor categories. */
    public static final String HOME_MAIN = "HomeMain";
    /**
     * Each constant is a key that createData knows. SEARCH is lower case, unlike the others.
     */
    public static final String HOME_VIDEO = "HomeVideo";
    public static final String HOME_BEAUTIFUL = "HomeBeautiful";
    public static final String HOME_DYNAMIC = "HomeDynamic";
    public static final String HOME_MSG_MAIN = "HomeMsgMain";
    public static final String HOME_MY = "HomeMy";
    public static final String SEARCH = "search";

    /**
     * The field is volatile so that a thread seeing a non-null instance also sees it fully built,
     * which the unsynchronized first check in getInstance needs.
     */
    private static volatile HomeDataManager instance;

    /**
     * Only the context of the first call is used, and later contexts are ignored once the instance
     * exists.
     */
    public static HomeDataManager getInstance(Context context) {
        if (instance == null) {
            // The check is repeated inside the synchronized method, so two threads racing past the
            // first check still create only one instance.
            createInstance(context);
        }
        return instance;
    }

    private static synchronized void createInstance(Context context) {
        if (instance == null) {
            instance = new HomeDataManager(context);
        }
    }

    private HomeDataManager(Context context) {
        super(context);
    }

    /**
     * The My tab's summary holder.
     */
    public HomeMyDataHolder getMyData() {
        // The cast holds because createData returns a HomeMyDataHolder for HOME_MY. Any other type
        // stored under that key would throw ClassCastException here.
        return (HomeMyDataHolder) getData(HOME_MY);
    }

    /**
     * Unknown or empty keys give null.
     */
    @Override
    protected BaseData createData(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // A switch on a String compares with equals, so keys must match the constants exactly,
        // case included. For example, "Search" gives null while "search" gives a SearchResultData.
        switch (key) {
            case HOME_MAIN:
                return new AnchorPageStore();
            case HOME_VIDEO:
                return new AnchorPageCache();
            case HOME_BEAUTIFUL:
                return new BeautifulData();
            case HOME_DYNAMIC:
                return new HomeDynamicCache();
            case HOME_MSG_MAIN:
                return new MsgListState();
            case HOME_MY:
                return new HomeMyDataHolder();
            case SEARCH:
                return new SearchResultData();
            default:
                return null;
        }
    }
}
