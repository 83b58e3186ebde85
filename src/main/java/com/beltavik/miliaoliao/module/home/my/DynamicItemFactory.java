/*
 * Builds the entries of the "my" home page menu from Android resource arrays, giving each entry a
 * title, icon, target page tag and parameter. There is a default list, a star list and an auth
 * list. Each method reads parallel arrays with one shared index, so every array must have at least
 * as many items as its title array. Otherwise the string arrays throw out of range, and a missing
 * icon id falls back to 0.
 */
package com.beltavik.miliaoliao.module.home.my;

import android.content.Context;
import android.content.res.TypedArray;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.home.my.data.DynamicData;

import java.util.ArrayList;
import java.util.List;

import tools.utils.JsonUtils;

public class DynamicItemFactory {

    /**
     * Entry i takes titles[i], the icon at ids[i], pages[i] as its tag and params[i] as its
     * parameter. The output keeps the resource order.
     */
    public static List<DynamicData> getDynamicItems(final Context context) {
        String[] titles = context.getResources().getStringArray(R.array.home_my_title);
        String[] pages = context.getResources().getStringArray(R.array.home_my_goto_page);
        String[] params = context.getResources().getStringArray(R.array.home_my_goto_param);
        TypedArray ids = context.getResources().obtainTypedArray(R.array.home_my_icon_id);
        List<DynamicData> mDataList = new ArrayList<>();
        for (int i = 0, len = titles.length; i < len; i++) {
            DynamicData data = new DynamicData();
            data.setTitle(titles[i]);
            data.setIconId(ids.getResourceId(i, 0));
            data.setTag(pages[i]);
            data.setParam(params[i]);
            mDataList.add(data);
        }
        // The TypedArray is recycled only after the loop, because getResourceId must not be called
        // on it once it is recycled.
        ids.recycle();
        return mDataList;
    }

    /**
     * Works like getDynamicItems, but on the star arrays. The entry whose title equals
     * home_my_content_item_text_13 is matched by its text, and it is dropped entirely when
     * lookBack is false. When lookBack is true, that entry keeps its title, icon and page, but its
     * static param is replaced by a JSON value built from the key strValue1 and showMyAuth. For
     * example, with lookBack false and that title at index 2, the result has one fewer item, and
     * index 3 of the arrays becomes list position 2.
     */
    public static List<DynamicData> getStarDynamicItems(final Context context, boolean lookBack, int showMyAuth) {
        String[] titles = context.getResources().getStringArray(R.array.home_my_title_star);
        String[] pages = context.getResources().getStringArray(R.array.home_my_goto_page_star);
        String[] params = context.getResources().getStringArray(R.array.home_my_goto_param_star);
        TypedArray ids = context.getResources().obtainTypedArray(R.array.home_my_icon_id_star);
        List<DynamicData> mDataList = new ArrayList<>();

        String lookBackTitle = context.getResources().getString(R.string.home_my_content_item_text_13);
        for (int i = 0, len = titles.length; i < len; i++) {
            if (titles[i].equals(lookBackTitle) && !lookBack) {
                continue;
            }
            if (titles[i].equals(lookBackTitle)) {
                DynamicData data = new DynamicData();
                data.setTitle(titles[i]);
                data.setIconId(ids.getResourceId(i, 0));
                data.setTag(pages[i]);
                data.setParam(JsonUtils.toJsonFromPairs("strValue1", showMyAuth));
                mDataList.add(data);

            } else {
                DynamicData data = new DynamicData();
                data.setTitle(titles[i]);
                data.setIconId(ids.getResourceId(i, 0));
                data.setTag(pages[i]);
                data.setParam(params[i]);
                mDataList.add(data);
            }
        }
        ids.recycle();
        return mDataList;
    }

    /**
     * Reuses the default title and icon arrays but takes pages and params from the auth arrays.
     * The auth page and param arrays must line up index for index with home_my_title.
     */
    public static List<DynamicData> getAuthDynamicItems(final Context context) {
        String[] titles = context.getResources().getStringArray(R.array.home_my_title);
        String[] pages = context.getResources().getStringArray(R.array.home_my_goto_page_auth);
        String[] params = context.getResources().getStringArray(R.array.home_my_goto_param_auth);
        TypedArray ids = context.getResources().obtainTypedArray(R.array.home_my_icon_id);
        List<DynamicData> mDataList = new ArrayList<>();
        for (int i = 0, len = titles.length; i < len; i++) {
            DynamicData data = new DynamicData();
            data.setTitle(titles[i]);
            data.setIconId(ids.getResourceId(i, 0));
            data.setTag(pages[i]);
            data.setParam(params[i]);
            mDataList.add(data);
        }
        ids.recycle();
        return mDataList;
    }

}
