/*
 * Keeps UI state for the anchor list by page number: the item list, the parcel and top values, a
 * stamp and a has-next-page flag, plus the current page, a goto item and a banner. Setters create
 * a page entry on first use. Getters never create one, and for an unknown page they return null, 0
 * or false. reset() empties all of this and sets currentPage back to 1.
 */
package com.beltavik.miliaoliao.module.home.main.sec;

import com.beltavik.miliaoliao.module.home.main.data.BannerData;
import com.beltavik.miliaoliao.module.home.main.data.GotoDataItem;
import com.beltavik.miliaoliao.module.publicdata.AnchorDataItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import frame.dataFrame.BaseData;

/**
 * Data store for the second-level anchor page.
 */
public class AnchorPageStore extends BaseData {

	/** 全部页面 , 集合 */
	private Map<Integer, AnchorPageUiData> pageData;
	/** 当前页面 */
	public int currentPage;

	public GotoDataItem gotoItem;

	public BannerData banner;

	public AnchorPageStore() {
		pageData = new HashMap<Integer, AnchorPageUiData>();
		currentPage = 1;
	}

	public void clearPageData() {
		if (pageData != null) {
			pageData.clear();
		}
	}

	/**
	 * Creates the entry for the page if it is absent, so even a null or empty list leaves an entry
	 * behind, then hands the list to that entry.
	 */
	public void setPageList(int page, List<AnchorDataItem> list) {
		if (pageData == null) {
			return;
		}
		AnchorPageUiData pageUiData = pageData.get(page);
		if (pageUiData == null) {
			pageUiData = new AnchorPageUiData();
			pageData.put(page, pageUiData);
		}
		pageUiData.setListData(list);
	}

	public void addPageList(int page, List<AnchorDataItem> list) {
		// Unlike setPageList, a null or empty list is ignored and creates no entry.
		if ((list != null) && (list.size() > 0)) {
			if (pageData == null) {
				return;
			}
			AnchorPageUiData pageUiData = pageData.get(page);
			if (pageUiData == null) {
				pageUiData = new AnchorPageUiData();
				pageData.put(page, pageUiData);
			}
			pageUiData.addListData(list);
		}
	}

	/**
	 * Returns null for a page with no entry; otherwise returns whatever list that entry holds.
	 */
	public List<AnchorDataItem> getPageList(int page) {
		if (pageData == null) {
			return null;
		}
		AnchorPageUiData pageUiData = pageData.get(page);
		if (pageUiData == null) {
			return null;
		}
		return pageUiData.getListData();
	}

	/**
	 * The parcel, top, stamp and next-page setters share one pattern: fetch the entry, create and
	 * store it if it is missing, then write a single field.
	 */
	public void setParcel(int page, int parcel) {
		AnchorPageUiData pageUiData = pageData.get(page);
		if (pageUiData == null) {
			pageUiData = new AnchorPageUiData();
			pageData.put(page, pageUiData);
		}
		pageUiData.parcel = parcel;
	}

	public int getParcel(int page) {
		AnchorPageUiData pageUiData = pageData.get(page);
		if (pageUiData == null) {
			return 0;
		}
		return pageUiData.parcel;
	}

	public void setTop(int page, int top) {
		AnchorPageUiData pageUiData = pageData.get(page);
		if (pageUiData == null) {
			pageUiData = new AnchorPageUiData();
			pageData.put(page, pageUiData);
		}
		pageUiData.top = top;
	}

	public int getTop(int page) {
		AnchorPageUiData pageUiData = pageData.get(page);
		if (pageUiData == null) {
			return 0;
		}
		return pageUiData.top;
	}

	public void setStamp(int page, String stamp) {
		AnchorPageUiData pageUiData = pageData.get(page);
		if (pageUiData == null) {
			pageUiData = new AnchorPageUiData();
			pageData.put(page, pageUiData);
		}
		pageUiData.stamp = stamp;
	}

	public String getStamp(int page) {
		AnchorPageUiData pageUiData = pageData.get(page);
		if (pageUiData == null) {
			return null;
		}
		return pageUiData.stamp;
	}

	public void setNextPage(int page, boolean nextPage) {
		AnchorPageUiData pageUiData = pageData.get(page);
		if (pageUiData == null) {
			pageUiData = new AnchorPageUiData();
			pageData.put(page, pageUiData);
		}
		pageUiData.nextPage = nextPage;
	}

	/**
	 * An unknown page reports no next page, so hasNextPage(3) is false before any setNextPage(3,
	 * ...).
	 */
	public boolean hasNextPage(int page) {
		AnchorPageUiData pageUiData = pageData.get(page);
		if (pageUiData == null) {
			return false;
		}
		return pageUiData.nextPage;
	}

	@Override
	public void reset() {
		// Clears every page entry and then the other fields, so the store starts again at page 1
		// with no goto item or banner.
		clearPageData();
		currentPage = 1;
		gotoItem = null;
		banner = null;
	}

	@Override
	public void release() {

	}
}
