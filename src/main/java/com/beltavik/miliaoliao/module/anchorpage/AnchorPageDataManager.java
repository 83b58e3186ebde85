/*
 * A single shared data manager for the anchor pages: callers ask for a key, and createData
 * supplies the matching list object, or null for any key it does not know.
 */
package com.beltavik.miliaoliao.module.anchorpage;

import android.content.Context;
import android.text.TextUtils;

import com.beltavik.miliaoliao.module.anchorpage.freeanchor.data.FreeAnAssistantStore;
import com.beltavik.miliaoliao.module.anchorpage.richuser.RichUserListCache;
import com.beltavik.miliaoliao.module.anchorpage.subscribe.AnchorSubscribeListStore;

import frame.dataFrame.BaseData;
import frame.dataFrame.BaseDataManager;

/**
 * Keeps the anchor pages' list data (subscriptions, free-chat assistant, rich users) so it
 * outlives the pages that show it.
 */
public class AnchorPageDataManager extends BaseDataManager {

    /**
     * Callers should pass these constants, since the switch in createData matches their exact
     * string values.
     */
    public static final String ANCHOR_SUBSCRIBE_LIST = "AnchorSubscribeList";
    public static final String FREE_ANCHOR_ASSISTANT = "FREE_ANCHOR_ASSISTAN";
    public static final String RICH_USER_LIST = "RichUserList";

    /**
     * volatile makes a fully built instance visible to other threads after the double check in
     * getInstance.
     */
    private static volatile AnchorPageDataManager instance;

    /**
     * The first caller's context builds the instance; contexts passed later are ignored.
     */
    public static AnchorPageDataManager getInstance(Context context) {
        if (instance == null) {
            createInstance(context);
        }
        return instance;
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from building two
     * instances.
     */
    private static synchronized void createInstance(Context context) {
        if (instance == null) {
            instance = new AnchorPageDataManager(context);
        }
    }

    private AnchorPageDataManager(Context context) {
        super(context);
    }

    /** As getData. */
    public BaseData getStore(String key) {
        // Separate names for store-type and cache-type lists that both resolve through getData.
        return getData(key);
    }

    /** As getData. */
    public BaseData getCache(String key) {
        return getData(key);
    }

    /**
     * Unknown or empty keys give null.
     */
    @Override
    protected BaseData createData(String key) {
        // An empty key is rejected before the switch, which would also throw on a null key.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        switch (key) {
            case ANCHOR_SUBSCRIBE_LIST:
                return new AnchorSubscribeListStore();
            case FREE_ANCHOR_ASSISTANT:
                return new FreeAnAssistantStore();
            case RICH_USER_LIST:
                return new RichUserListCache();
            default:
                return null;
        }
    }
}
