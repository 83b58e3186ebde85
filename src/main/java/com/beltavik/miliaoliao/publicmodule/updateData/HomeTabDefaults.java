/*
 * Supplies the home page's tab lists, preferring the lists held by UpdateDataManager and falling
 * back to fixed built-in tabs when those are null or empty, and turns a tab list into its display
 * names. Fallback lists are built anew on each call, while a configured list is returned as the
 * same object UpdateDataManager hands back.
 */
package com.beltavik.miliaoliao.publicmodule.updateData;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页 首页 默认数据设置
 *
 */
public class HomeTabDefaults {

    /**
     * 生成主页的数据
     * @return
     */
    public static List<HomeTabTypeData> getHomeTabs() {
        List<HomeTabTypeData> tabTypeDatas = UpdateDataManager.getHomeTabList();
        // Fallback is six tabs with types 0 to 5 in order; only the type 1 tab has showBanner set.
        if (tabTypeDatas == null || tabTypeDatas.size() <= 0) {
            tabTypeDatas = new ArrayList<>();
            tabTypeDatas.add(createTab(0, "", false));
            tabTypeDatas.add(createTab(1, "", true));
            tabTypeDatas.add(createTab(2, "", false));
            tabTypeDatas.add(createTab(3, "", false));
            tabTypeDatas.add(createTab(4, "", false));
            tabTypeDatas.add(createTab(5, "", false));
        }
        return tabTypeDatas;
    }


    /**
     * 生成主页视频的数据
     * @return
     */
    public static List<HomeTabTypeData> getHomeVideoTabs() {
        List<HomeTabTypeData> tabTypeDatas = UpdateDataManager.getHomeVideoTabList();
        // The video fallback is five tabs, types 0 to 4 in order, none of them with a banner.
        if (tabTypeDatas == null || tabTypeDatas.size() <= 0) {
            tabTypeDatas = new ArrayList<>();
            tabTypeDatas.add(createTab(0, "", false));
            tabTypeDatas.add(createTab(1, "", false));
            tabTypeDatas.add(createTab(2, "", false));
            tabTypeDatas.add(createTab(3, "", false));
            tabTypeDatas.add(createTab(4, "", false));
        }
        return tabTypeDatas;
    }


    /**
     * 获取tab名称
     * @param tabTypeDatas
     * @return
     */
    public static List<String> getTabNames(List<HomeTabTypeData> tabTypeDatas) {
        // Stays null for a null or empty input, so callers must handle null rather than an empty
        // list; otherwise the names keep the input's order.
        List<String> tabNames = null;
        if (tabTypeDatas != null && tabTypeDatas.size() > 0) {
            tabNames = new ArrayList<>();
            for (int i=0; i<tabTypeDatas.size(); i++) {
                tabNames.add(tabTypeDatas.get(i).getName());
            }
        }
        return tabNames;
    }

    private static HomeTabTypeData createTab(int type, String name, boolean showBanner) {
        HomeTabTypeData data = new HomeTabTypeData();
        data.setType(type);
        data.setName(name);
        data.setShowBanner(showBanner);

        return data;
    }
}
