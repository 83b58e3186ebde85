/*
 * Carries one search result's query data, a parcelable payload, a user list and a label, and lets
 * the framework's release and reset both empty it through clear.
 */
package com.beltavik.miliaoliao.module.home.search.data;

import android.os.Parcelable;

import com.beltavik.miliaoliao.module.publicdata.OtherUserData;

import frame.dataFrame.ModuleData;

import java.util.List;

public class SearchResultData extends ModuleData {

	private SearchData searchData;
	private Parcelable parcelData;
	private List<OtherUserData> userList;
	private String label;

	public SearchData getSearchData() {
		return searchData;
	}

	public void setSearchData(SearchData searchData) {
		this.searchData = searchData;
	}

	public Parcelable getParcelData() {
		return parcelData;
	}

	public List<OtherUserData> getUserList() {
		return userList;
	}

	public void setUserList(List<OtherUserData> userList) {
		this.userList = userList;
	}

	/**
	 * Drops each reference instead of emptying the list, so a caller still holding the old user
	 * list keeps its items.
	 */
	public void clear() {
		searchData = null;
		parcelData = null;
		label = null;
		userList = null;
	}

	@Override
	public void release() {
		clear();
	}

	@Override
	public void reset() {
		clear();
	}
}
