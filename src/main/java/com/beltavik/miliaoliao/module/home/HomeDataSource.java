package com.beltavik.miliaoliao.module.home;

import com.beltavik.miliaoliao.module.home.main.data.BannerData;
import com.beltavik.miliaoliao.module.publicdata.AnchorDataItem;

import java.util.List;

/**
 * What a home tab page (AnchorPageView, VideoPageView) asks of the controller that owns its list
 * data: the list, paging, the saved scroll place, the banner, and taps. The two controllers name
 * the same steps differently (MainSecUICtrl: requestAnchorList, getParcel…; MainHomeVideoUICtrl:
 * requestList, getSavedPosition…), so each pair of names forwards to the other one and a
 * controller implements the names it uses.
 */
public interface HomeDataSource {

    boolean hasNextPage(int tag);

    BannerData getBannerData();

    /** Requests the first page, or the next one when nextPage is set. */
    default void requestAnchorList(int tag, boolean nextPage) {
        requestList(tag, nextPage);
    }

    default void requestList(int tag, boolean nextPage) {
        requestAnchorList(tag, nextPage);
    }

    default List<AnchorDataItem> getAnchorList(int tag) {
        return getPageList(tag);
    }

    default List<AnchorDataItem> getPageList(int tag) {
        return getAnchorList(tag);
    }

    /** Saved first visible position of the tab's list. */
    default int getParcel(int tag) {
        return getSavedPosition(tag);
    }

    default int getSavedPosition(int tag) {
        return getParcel(tag);
    }

    /** Saved top offset of the first visible row. */
    default int getTop(int tag) {
        return getSavedTop(tag);
    }

    default int getSavedTop(int tag) {
        return getTop(tag);
    }

    default void setParcel(int tag, int parcel) {
        savePosition(tag, parcel);
    }

    default void savePosition(int tag, int position) {
        setParcel(tag, position);
    }

    default void setTop(int tag, int top) {
        saveTop(tag, top);
    }

    default void saveTop(int tag, int top) {
        setTop(tag, top);
    }

    /** A tap on an anchor of the tab's list. */
    default void onAnchorClick(int tag, int position, AnchorDataItem item) {
        onItemClick(tag, position, item);
    }

    default void onItemClick(int tag, int position, AnchorDataItem item) {
        onAnchorClick(tag, position, item);
    }

    default void onAnchorAudioClick(int tag, int position, AnchorDataItem item) {
    }

    default void onItemLongClick(int tag, int position, AnchorDataItem item) {
    }

    /** A tap on a banner picture. */
    default void onBannerClick(int index) {
    }

    /** A tap on one of the shortcut icons under the banner. */
    default void onTabClick(int index) {
    }

    default void onTabShown(int tag) {
    }

    default void onTabHidden(int tag) {
    }
}
