/*
 * Drives a paged, swipeable list of short videos. It restores the list from fragment arguments
 * into a shared stack, then sends detail, praise, follow and next-page requests for the item at
 * the current position. Requests go out through VolleyAction with keys 1311 to 1314, and
 * onVolleyMessage routes each response with one of those keys to its handler. Handlers update
 * listData and the cached paging fields, then hand UI work to the fragment on the Activity's UI
 * thread. Each handler ends by reposting the message under its action key, so other listeners
 * still receive it.
 */
package com.beltavik.miliaoliao.module.videodetail.videodetaillist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.chat.chatpublic.AvChatChecker;
import com.beltavik.miliaoliao.module.homepage.HomepageController;
import com.beltavik.miliaoliao.module.publicdata.AnchorDataItem;
import com.beltavik.miliaoliao.module.publicdata.AnchorDataList;
import com.beltavik.miliaoliao.module.videodetail.data.VideoDetailDataManager;
import com.beltavik.miliaoliao.module.videodetail.data.VideoDetailData;
import com.beltavik.miliaoliao.module.videodetail.data.VideoDetailListData;
import com.beltavik.miliaoliao.module.videodetail.data.VideoDetailListStack;
import com.beltavik.miliaoliao.module.videodetail.data.VideoDetailPrasie;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.ParamData;

import frame.ResultBean;
import frame.actionFrame.eaction.EAction;
import frame.actionFrame.volleyevent.VolleyAction;
import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.activityFrame.BaseFragment;
import frame.activityFrame.FragmentHost;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tools.utils.JsonUtils;
import tools.utils.Logger;
import tools.utils.ToastUtils;

/**
 * 视频详情列表控制器
 */
public class VideoDetailListPresenter extends BaseUIClr {
	/**
	 * hasNext and stamp mirror listData's has-more flag and cursor; canLoadMore and loadNextPage
	 * read these copies, so handleListResult must update both.
	 */
	private boolean hasNext;
	private String stamp = null;
	/**
	 * tag and type are sent with every next-page request; tag 2 also requires the current author's
	 * user id.
	 */
	private int tag;
	private int type;
	/**
	 * Index into listData's video list; every "current" lookup (video id, user id, item) uses it.
	 */
	private int position;
	/**
	 * Package-private so DetailRunnable and PraiseRunnable can reach it; it may be null, and they
	 * check before use.
	 */
	VideoDetailListFragment fragment;
	/**
	 * False only while a next-page request is outstanding; it gates canLoadMore and decides
	 * whether a page response is applied.
	 */
	private boolean idle = true;
	/**
	 * When no stack exists under "Video_detail_list", listData stays null, so the request methods
	 * return false and the getters fall back to null, an empty string or -1.
	 */
	private VideoDetailListStack dataManager;
	private VideoDetailListData listData;

	public VideoDetailListPresenter(Context context, VideoDetailListFragment fragment) {
		super(context);
		dataManager = (VideoDetailListStack) VideoDetailDataManager.getInstance(this.context).getByKey("Video_detail_list");
		this.fragment = fragment;
		if (dataManager == null) {
		}
		else {
			// Arguments are pushed before peeking, so the fields below describe the list just
			// opened; position, page index, total count (stored as type), cursor and has-more all
			// come from that top entry.
			loadFromArguments(fragment);
			listData = dataManager.peekVideoList();
			position = listData.getPosition();
			tag = listData.getPageIndex();
			type = listData.getTotalCount();
			stamp = listData.getCursor();
			hasNext = listData.isHasMore();
		}
	}

	/**
	 * Reads back the bundle written by openVideoDetailList with the same keys, defaulting missing
	 * values to 0, false or an empty cursor. If any step throws, such as the VideoData cast, the
	 * trace is printed and nothing is pushed.
	 */
	private void loadFromArguments(BaseFragment fragment) {
		try {
			Bundle bundle = fragment.getArguments();
			if (bundle == null) {
			}
			else {
				int tag = bundle.getInt("VideoTag", 0);
				int type = bundle.getInt("VideoType", 0);
				int index = bundle.getInt("VideoPosition", 0);
				boolean hasNext = bundle.getBoolean("VideoNextPage", false);
				String stamp = bundle.getString("VideoStamp", "");
				ArrayList<AnchorDataItem> data = (ArrayList<AnchorDataItem>) bundle.getSerializable("VideoData");
				dataManager.pushVideoList(tag, type, index, hasNext, stamp, data);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 跳转到视频列表界面
	 */
	public static boolean openVideoDetailList(FragmentHost host, int tag, int type, int index, boolean hasNext, String stamp, ArrayList<AnchorDataItem> data) {
		// Returns false without navigating when the host is null or the list is null or empty;
		// otherwise packs the paging state into a bundle that loadFromArguments later unpacks.
		boolean result = true;
		if (host == null || data == null || data == null || data.size() < 1) {
			result = false;
		}
		else {
			Bundle bundle = new Bundle();
			bundle.putInt("VideoTag", tag);
			bundle.putInt("VideoType", type);
			bundle.putInt("VideoPosition", index);
			bundle.putBoolean("VideoNextPage", hasNext);
			bundle.putString("VideoStamp", stamp);
			bundle.putSerializable("VideoData", data);
			host.showFragment(FragmentBuilder.FragmentTag.VIDEODETAIL_LIST_FRAGMENT, false, bundle, true);
		}
		return result;
	}

	/**
	 * 根据参数字符串跳转到视频列表界面
	 */
	public static boolean openFromParams(Context context, String param, FragmentHost host) {
		// Values 1 to 3 are converted with getInt into tag, type and index, and each is rejected
		// when negative. Value 4 becomes hasNext through Boolean.parseBoolean, so only "true" in
		// any letter case yields true. Value 5 is passed on as the cursor, and value 6 (held in
		// the local named stamp) is the JSON array of items and must not be empty.
		boolean result = true;
		if (context != null && host != null) {
			ParamData data = null;
			if (!TextUtils.isEmpty(param)) {
				data = JsonUtils.parseObject(param, ParamData.class);
			}
			if (data == null) {
				result = false;
			}
			else {
				int tag = data.getInt(data.getStrValue1());
				if (tag < 0) {
					result = false;
				}
				else {
					int type = data.getInt(data.getStrValue2());
					if (type < 0) {
						result = false;
					}
					else {
						int index = data.getInt(data.getStrValue3());
						if (index < 0) {
							result = false;
						}
						else {
							String hasNext = data.getStrValue4();
							String next = data.getStrValue5();
							String stamp = data.getStrValue6();
							if (TextUtils.isEmpty(stamp)) {
								result = false;
							}
							else {
								// A null or empty parsed list makes openVideoDetailList return
								// false.
								ArrayList<AnchorDataItem> list = (ArrayList<AnchorDataItem>) JsonUtils.parseArray(stamp, AnchorDataItem.class);
								result = openVideoDetailList(host, tag, type, index, Boolean.parseBoolean(hasNext), next, list);
							}
						}
					}
				}
			}
		}
		else {
			result = false;
		}
		return result;
	}

	@Override
	protected List<Integer> getListenKeys() {
		// These are the keys the request methods send with, so their responses come back through
		// onVolleyMessage.
		List<Integer> keys = new ArrayList<Integer>();
		keys.add(1311);
		keys.add(1312);
		keys.add(1313);
		keys.add(1314);
		return keys;
	}

	@Override
	protected String getTag() {
		return "VideoDetailUIClr";
	}

	@Override
	protected void onVolleyMessage(VolleyEActionMessage message) {
		// An exception in any handler, including a failed cast of context to Activity, is caught
		// here, and that handler's repost is then skipped.
		try {
			switch (message.getKey()) {
				case 1311:
					handleDetailResult(message);
					break;
				case 1312:
					forwardAction(message);
					break;
				case 1313:
					handlePraiseResult(message);
					break;
				case 1314:
					handleListResult(message);
					break;
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void handleListResult(VolleyEActionMessage message) {
		int errorCode = message.getErrorCode();
		ResultBean data = message.getResultBean();

		// Any failed response resets idle so canLoadMore allows another attempt.
		if (errorCode != 0) {
			idle = true;
		}
		else if (data == null) {
			idle = true;
		}
		else if (data.getCode() != 0) {
			idle = true;
		}
		else {
			String json = JsonUtils.toJson(data.getData());
			if (TextUtils.isEmpty(json)) {
			}
			else {
				if (dataManager == null) {
				}
				else {
					AnchorDataList list = JsonUtils.parseObject(json, AnchorDataList.class);
					List<AnchorDataItem> msgs = list.getAnchorList();
					// The page is applied only while idle is false, that is, while the request
					// started by loadNextPage is outstanding; a response arriving after idle was
					// reset to true is dropped.
					if (dataManager == null || msgs == null || msgs.size() <= 0 || idle) {
						idle = true;
					}
					else {
						// 去掉没有视频地址的条目
						for (int i = 0; i < msgs.size(); i ++) {
							if (TextUtils.isEmpty(msgs.get(i).getVideoPath())) {
								msgs.remove(i);
								// Stepping back rechecks the item that shifted into slot i: with
								// paths "a","","b", index 1 is removed and "b" is then checked at
								// index 1.
								i --;
							}
						}
						for (int i = 0; i < msgs.size(); i ++) {
							Logger.logError("path == " +msgs.get(i).getVideoPath());
						}
						// Cursor and has-more are written to both listData and the fields, so a
						// presenter later peeking the stack and canLoadMore see the same paging
						// state.
						listData.appendVideoList(msgs);
						listData.setCursor(data.getStamp());
						listData.setHasMore(data.isNextPage());
						stamp = data.getStamp();
						hasNext = data.isNextPage();
						if (fragment == null) {
						}
						else {
							// The fragment is told how many new items arrived, and only then is
							// idle set back to true.
							fragment.appendViews(msgs.size());
							idle = true;
						}
					}
				}
			}
		}
		// Reposted after both success and failure so other listeners under this action key also
		// get the response.
		EAction.create(context).withActionKey(message.getActionKey()).post(new VolleyMessageData(message));
	}

	/**
	 * On a successful response the praise count and flag reach the fragment through PraiseRunnable
	 * on the UI thread; context must be an Activity for that cast.
	 */
	private void handlePraiseResult(VolleyEActionMessage message) {
		int errorCode = message.getErrorCode();
		ResultBean data = message.getResultBean();
		if (errorCode == 0 && data != null && data.getCode() == 0) {
			String json = JsonUtils.toJson(data.getData());
			if (TextUtils.isEmpty(json)) {
			}
			else {
				if (dataManager == null) {
				}
				else {
					VideoDetailPrasie result = JsonUtils.parseObject(json, VideoDetailPrasie.class);
					if (result != null) {
						((Activity) context).runOnUiThread(new PraiseRunnable(this, result));
					}
				}
			}
		}
		EAction.create(context).withActionKey(message.getActionKey()).post(new VolleyMessageData(message));
	}

	/**
	 * Follow responses (key 1312, sent by followCurrentUser) need no local handling and are only
	 * reposted.
	 */
	private void forwardAction(VolleyEActionMessage message) {
		EAction.create(context).withActionKey(message.getActionKey()).post(new VolleyMessageData(message));
	}

	/**
	 * Returns null when listData is null, because the exception is caught.
	 */
	public List<AnchorDataItem> getVideoList() {
		List<AnchorDataItem> list = null;
		try {
			list = listData.getVideoList();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;
	}

	/**
	 * Returns an empty string when i is outside the list or no list is loaded.
	 */
	public String getPhotoAt(int i) {
		String path = "";
		try {
			path = listData.getVideoList().get(i).getVideoPhoto();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return path;
	}

	/**
	 * Returns null when the stored position is outside the list or no list is loaded.
	 */
	public AnchorDataItem getCurrentItem() {
		AnchorDataItem item = null;
		try {
			item = listData.getVideoList().get(position);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return item;
	}

	/**
	 * Same shape as handlePraiseResult: a parsed detail is shown through DetailRunnable on the UI
	 * thread, and a null parse is ignored.
	 */
	private void handleDetailResult(VolleyEActionMessage message) {
		int errorCode = message.getErrorCode();
		ResultBean data = message.getResultBean();

		if (errorCode == 0 && data != null && data.getCode() == 0) {

			String json = JsonUtils.toJson(data.getData());
			if (TextUtils.isEmpty(json)) {
			}
			else {
				if (dataManager == null) {
				}
				else {
					VideoDetailData result = JsonUtils.parseObject(json, VideoDetailData.class);
					if (result == null) {
					}
					else {
						((Activity) context).runOnUiThread(new DetailRunnable(this, result));
					}
				}
			}
		}
		EAction.create(context).withActionKey(message.getActionKey()).post(new VolleyMessageData(message));
	}

	/**
	 * Requests detail for the item at the stored position; returns false when there is no list or
	 * the id lookup yields -1.
	 */
	public boolean loadVideoDetail(int i) {
		boolean result = false;
		if (listData == null) {}
		else {
			long videoId = getCurrentVideoId();
			if (videoId < 0) {}
			else {
				String json = JsonUtils.toJsonFromPairs("videoId", videoId);
				VolleyAction.create2(context).setTag(requestTag).sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.shortVideoDescUrl),
						1311, json);
				result = true;
			}
		}
		return result;
	}

	/**
	 * True only when the server reported more pages, a cursor exists and no page request is in
	 * flight.
	 */
	public boolean canLoadMore() {
		return hasNext && !TextUtils.isEmpty(stamp) && idle;
	}

	/**
	 * Builds the request from the cached fields; for example, tag 2, type 0, cursor "c9" and
	 * author 42 give {"tag":2,"type":0,"stamp":"c9","userid":42}. Returns false when there is no
	 * list, no next page or no cursor.
	 */
	public boolean loadNextPage() {
		boolean result = false;
		if (listData == null) {}
		else if (!hasNext || TextUtils.isEmpty(stamp)) {}
		else {
			JSONObject obj = new JSONObject();
			try {
				obj.put("tag", tag);
				obj.put("type", type);
				if (!TextUtils.isEmpty(stamp)) {
					obj.put("stamp", stamp);
				}
				// An author id below 1 aborts without sending and leaves idle unchanged.
				if (tag == 2) {
					long userid = getCurrentUserId();
					if (userid < 1) {
						return result;
					}
					obj.put("userid", userid);
				}
			}
			catch (JSONException ex) {
				ex.printStackTrace();
				return result;
			}
			String json = obj.toString();
			// Cleared before sending so canLoadMore blocks duplicates and handleListResult accepts
			// the response.
			idle = false;
			VolleyAction.create2(context).setTag(requestTag).sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.shortVideoAnchorNewSlideListAltUrl),
					1314, json);
			result = true;
		}
		return result;
	}

	/**
	 * -1 signals no list or a position outside it; callers test for a negative value.
	 */
	private long getCurrentVideoId() {
		long videoId = -1;
		try {
			videoId = listData.getVideoList().get(position).getVideoId();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return videoId;
	}

	/**
	 * Sends a follow request with state 1 for the current item's author, refusing with a toast
	 * when that is the signed-in user; returns true only when a request was sent.
	 */
	public boolean followCurrentUser() {
		boolean result = false;
		long userid = getCurrentUserId();
		if (userid < 0) {
		}
		else {
			if (userid == AccountManager.getInstance(context).getUserId()) {
				ToastUtils.showToast(context, "自己不能关注自己");
			}
			else {
				int state = 1;
				String json = JsonUtils.toJsonFromPairs("userid", userid, "state", state);
				VolleyAction.create2(context).setTag(requestTag).sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.friendsAttentionUrl),
						1312, json);
				result = true;
			}
		}
		return result;
	}

	/**
	 * -1 when the list, the item or its user info is missing.
	 */
	public long getCurrentUserId() {
		long userid = -1;
		try {
			userid = listData.getVideoList().get(position).getUserInfo().getUserId();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return userid;
	}

	public boolean praiseCurrentVideo() {
		boolean result = false;
		if (listData == null) {}
		else {
			long videoId = getCurrentVideoId();
			if (videoId < 0) {
			}
			else {
				String json = JsonUtils.toJsonFromPairs("videoId", videoId);
				VolleyAction.create2(context).setTag(requestTag).sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.shortVideoPraiseUrl),
						1313, json);
				result = true;
			}
		}
		return result;
	}

	public void openChat() {
		try {
			// The author id is passed as a string, so a failed lookup arrives as "-1".
			new AvChatChecker(this.context, String.valueOf(getCurrentUserId()), 2).start();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Opens the author's homepage through the global activity's page manager, and returns false
	 * when no author id is available.
	 */
	public boolean openUserHome() {
		long userid = getCurrentUserId();
		boolean result = true;
		if (userid < 0) {
			result = false;
		}
		else {
			HomepageController.openHomepageById(this.context, AppState.activity.pageManager, userid);
		}
		return result;
	}

	public void release() {
		if (dataManager == null) {
		}
		else {
			dataManager.clear();
		}
	}

	/**
	 * Stores the position both locally and in listData so a later constructor peeking the stack
	 * restores it; without listData only the field changes.
	 */
	public void setCurrentPosition(int position) {
		try {
			this.position = position;
			listData.setPosition(position);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public int getCurrentPosition() {
		return position;
	}

	/**
	 * Lets the fragment reset the in-flight flag; setting true while a request is pending causes
	 * its response to be dropped.
	 */
	public void setIdle(boolean idle) {
		this.idle = idle;
	}
}
