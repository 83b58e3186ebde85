/*
 * Feeds the home video tabs from a page cache obtained from HomeDataManager under "HomeVideo".
 * requestList posts a list request whose response key is 1031 for a fresh load or 1032 for a
 * load-more. onVolleyAction sends both keys to handleListResponse, which replaces or appends the
 * tab's items, stores the next-page flag and paging stamp, and then re-posts the message as an
 * EAction with the same key for the view. The HomeDataSource methods let each page read its items
 * and keep its scroll position and the selected tab in that cache.
 */
package com.beltavik.miliaoliao.module.home.video;

import android.content.Context;
import android.text.TextUtils;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.module.home.HomeDataManager;
import com.beltavik.miliaoliao.module.home.HomeDataSource;
import com.beltavik.miliaoliao.module.home.baseclr.BaseHomeUIClr;
import com.beltavik.miliaoliao.module.home.main.data.BannerData;
import com.beltavik.miliaoliao.module.home.video.anchorpages.AnchorPageCache;
import com.beltavik.miliaoliao.module.homepage.HomepageController;
import com.beltavik.miliaoliao.module.publicdata.AnchorDataItem;
import com.beltavik.miliaoliao.module.publicdata.AnchorDataList;
import com.beltavik.miliaoliao.module.publicdata.OtherUserData;
import com.beltavik.miliaoliao.module.videodetail.videodetaillist.VideoDetailListPresenter;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;

import frame.ResultBean;
import frame.actionFrame.eaction.EAction;
import frame.actionFrame.volleyevent.VolleyAction;
import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.activityFrame.FragmentHost;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tools.utils.JsonUtils;

public class MainHomeVideoUICtrl extends BaseHomeUIClr implements HomeDataSource{
	public final String logTag = "MainHomeVideoUICtrl";
	/**
	 * When null, the getters return 0, false or null and requestList sends nothing.
	 */
	private AnchorPageCache videoData;
	private FragmentHost hostActivity;

	public MainHomeVideoUICtrl(Context context) {
		super(context);
		videoData = (AnchorPageCache) HomeDataManager.getInstance(context)
				.getData("HomeVideo");
	}

	/**
	 * Only cancels pending requests sent under logTag; the view calls it on pause, tab change and
	 * destroy.
	 */
	public void registerVolleyEvents() {
		VolleyAction.cancelRequest(context, logTag);
	}

	public int getCurrentIndex() {
		if (videoData != null) {
			return videoData.page;
		}
		return 0;
	}

	public void setCurrentIndex(int currentIndex) {
		if (videoData != null) {
			videoData.page = currentIndex;
		}
	}
	
	public void setHostActivity(FragmentHost hostActivity) {
		this.hostActivity = hostActivity;
	}

	@Override
	public void requestList(int tabID, boolean isLoadMore) {
		if (videoData == null) {
			return;
		}
		// All requests share one tag, so this cancel lets a new refresh supersede a pending
		// load-more from any tab.
		VolleyAction.cancelRequest(context, logTag);
		String stamp = "";
		// A refresh sends no stamp, so the server returns the first page; a load-more sends the
		// stamp saved from the last response.
		if (isLoadMore) {
			stamp = videoData.getStamp(tabID);
		} 
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("tag",1); 
			jobj.put("type",tabID);
			if (!TextUtils.isEmpty(stamp)) {
				jobj.put("stamp", stamp);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		String body = jobj.toString();
		String address = ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.shortVideoAnchorNewSlideListUrl);
		// The key comes back with the response and decides in onVolleyAction whether the result
		// replaces (1031) or extends (1032) the tab's list.
		int key = 0;
		if (isLoadMore) {
			key = 1032;
		} else {
			key = 1031;
		}
		VolleyAction.create2(context).setTag(logTag).sendRequest(address, key, body);
	}

	@Override
	public boolean hasNextPage(int tabID) { 
		if (videoData != null) {
			return videoData.isNextPage(tabID);
		}
		return false;
	}

	@Override
	public int getSavedPosition(int tabID) {
		if (videoData != null) {
			return videoData.getParcel(tabID);
		}
		return 0;
	}
	@Override
	public int getSavedTop(int tabID) {
		if (videoData != null) {
			return videoData.getTop(tabID);
		}
		return 0;
	}
	@Override
	public void savePosition(int tabID, int position) {
		if (videoData != null) {
			videoData.setParcel(tabID, position);
		}
	}
	@Override
	public void saveTop(int tabID, int top) {
		if (videoData != null) {
			videoData.setTop(tabID, top);
		}
	}
	
	@Override
	public BannerData getBannerData() {
		return null; 
	}

	@Override
	public void onTabShown(int tabID) {
	
	}

	@Override
	public void onTabHidden(int tabID) {
	
	}

	@Override
	public List<AnchorDataItem> getPageList(int tabID) {
		return videoData != null? videoData.getPageList(tabID):null;
	}

	@Override
	public void onItemClick(int tabID, int position, AnchorDataItem item) {
		if (hostActivity == null || item == null || position < 0) { 
			return;
		}
		// Items without a video path open the owner's homepage, and only for a positive user id;
		// other items open the detail list with the tab's whole list, its next-page flag and its
		// stamp, so paging can go on there. The cast needs the cache to hold an ArrayList.
		if (TextUtils.isEmpty(item.getVideoPath())) {
			OtherUserData userinfo = item.getUserInfo();
			if (userinfo != null && userinfo.getUserId() > 0) {
				HomepageController.openHomepageById(context, hostActivity, userinfo.getUserId());
			}
		} else {
			if (videoData != null) {
				VideoDetailListPresenter.openVideoDetailList(hostActivity, 1,tabID, position, videoData.isNextPage(tabID), videoData.getStamp(tabID), (ArrayList<AnchorDataItem>)videoData.getPageList(tabID));
			}
		}
	}

	@Override
	public void onItemLongClick(int tabID, int position, AnchorDataItem item) {

	}

	@Override
	public void onVolleyAction(VolleyEActionMessage message) {
		if (message == null) {
			return;
		}
		switch (message.getKey()) {
		case 1031:
			handleListResponse(message, false);
			break;
		case 1032:
			handleListResponse(message, true); 
			break;
		default:
			break;
		}
	}

	
	private void handleListResponse(VolleyEActionMessage message,boolean moreResult) {
		int error = message.getErrorCode();
		ResultBean result = message.getResultBean();
		// A network error, a missing result or a nonzero result code leaves the cache untouched.
		if (error == 0 && result != null && result.getCode() == 0) {
			String json = JsonUtils.toJson(result.getData());
			if (!TextUtils.isEmpty(json)) {
				AnchorDataList list = JsonUtils.parseObject(json, AnchorDataList.class);
				if (videoData!= null && list !=null) {
					if (moreResult) {
						// Stored under the type the response carries, not under the tabID that was
						// requested.
						videoData.appendPageList(list.getType(), list.getAnchorList());
					}else {
						videoData.setPageList(list.getType(), list.getAnchorList());
					}
					videoData.setNextPage(list.getType(), result.isNextPage());
					videoData.setStamp(list.getType(), result.getStamp());
				}
			}
		}
    	// Posted whether or not the request succeeded, so the view can end the refresh indicator
    	// and report errors.
    	EAction.create(context).withActionKey(message.getKey()).post(new VolleyMessageData(message));
	}
	
}
