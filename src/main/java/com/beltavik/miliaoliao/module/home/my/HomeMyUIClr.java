/*
 * Handles the data side of the profile page: it sends the home-page request, stores the parsed
 * HomeMyData in the holder from HomeDataManager, and answers the view's questions about
 * verification and anchor type from it. A response arrives through onVolleyAction under key 1221,
 * is parsed into the holder, then reposted as an EAction under the same key so the view can
 * rebind. The same holder keeps the list's scroll position, which is saved and restored here, and
 * feature-row clicks are routed to fragments or static web pages.
 */
package com.beltavik.miliaoliao.module.home.my;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.account.userinfo.UserInfoLoader;
import com.beltavik.miliaoliao.module.guard.anchorguardlist.GuardListFragment;
import com.beltavik.miliaoliao.module.guard.userGuardAnchor.MyGuardAnchorListFragment;
import com.beltavik.miliaoliao.module.home.baseclr.BaseHomeUIClr;
import com.beltavik.miliaoliao.module.home.my.data.DynamicData;
import com.beltavik.miliaoliao.module.home.my.data.HomeMyData;
import com.beltavik.miliaoliao.module.home.my.data.HomeMyDataHolder;
import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.home.HomeDataManager;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;
import com.beltavik.miliaoliao.publicmodule.web.StaticWeb;
import com.umeng.analytics.MobclickAgent;

import frame.ResultBean;
import frame.actionFrame.eaction.EAction;
import frame.actionFrame.volleyevent.VolleyAction;
import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.activityFrame.FragmentHost;

import tools.utils.JsonUtils;

public class HomeMyUIClr extends BaseHomeUIClr{

	/**
	 * The same tag is set on the home-data request and passed to cancelRequest, which ties the two
	 * together.
	 */
	public final String tag = "";
	private HomeMyDataHolder state;

	public HomeMyUIClr(Context ctx) {
		super(ctx);
		state = HomeDataManager.getInstance(ctx).getMyData();
	}

	/**
	 * Any missing holder or data throws inside the try and yields 0; the view maps 0, 1 and 2 to
	 * its row sets.
	 */
	public int getVerifyState() {
		int verify = 0;
		try {
			HomeMyData data = state.data;
			verify = data.getIsV();
		} catch (Exception e){

		}
		return verify;
	}

	public boolean isAnchorVideo() {
		try {
			HomeMyData data = state.data;
			if (data.getUserInfo().getAnchorTypeVideo() == 1){
				return true;
			} else {
				return false;
			}
		} catch (Exception e){
			return false;
		}
	}

	public int getAudioStatus(){
		try {
			HomeMyData data = state.data;
			return data.getAudioStatus();
		} catch (Exception e){
			return 0;
		}
	}

	/**
	 * Only cancels pending requests that carry tag; no request is sent.
	 */
	public void requestOwnerInfo() {
		VolleyAction.cancelRequest(ctx, tag);
	}

	public void openUserInfo(FragmentHost fragment) {
		UserInfoLoader.openUserInfoWithType(ctx, 0, fragment);
	}

	@Override
	public void onVolleyAction(VolleyEActionMessage msg) {
		if (msg == null){
			return;
		}
		switch (msg.getKey()) {
			case 1221: {
				handleHomeData(msg);
				break;
			}
		}
	}

	/**
	 * Returns false without sending when there is no user id of at least 1; the answer comes back
	 * through onVolleyAction with key 1221.
	 */
	public boolean requestHomeData(){
		long userId = AccountManager.getInstance(ctx).getUserId();
		if (userId < 1){
			return false;
		}
		String url = ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.userMyPageUrl);
		VolleyAction.create2(ctx).setTag(tag).sendRequest(url, 1221, null);
		return true;
	}

	/**
	 * Data is parsed only when both the network error and the result code are 0. It is serialized
	 * back to JSON, then parsed into HomeMyData. On failure, state.data keeps its earlier value.
	 * Either way the message is reposted so the view learns of the result.
	 */
	private void handleHomeData(VolleyEActionMessage msg){
		int netError = msg.getErrorCode();
		ResultBean bean = msg.getResultBean();
		if (netError == 0 && bean != null && bean.getCode() == 0){
			String data = JsonUtils.toJson(bean.getData());
			if (!TextUtils.isEmpty(data)){
				if (state != null){
					state.data = JsonUtils.parseObject(data, HomeMyData.class);
				}
			}
		}
		EAction.create(ctx).withActionKey(msg.getKey()).post(new VolleyMessageData(msg));
	}

	public HomeMyData getHomeData(){
		HomeMyData data = null;
		try {
			data = state.data;
		} catch (Exception e){e.printStackTrace();}
		return data;
	}

	/**
	 * Rows whose tag is not WebSingleSaveFragment either match one of two localized titles for the
	 * guard pages or go to FragmentRouter with their tag and param. WebSingleSaveFragment rows
	 * open one of three static web pages after logging an analytics event, and any other title
	 * with that tag does nothing. A null tag or title throws, and the exception is caught.
	 */
	public void onDynamicItemClick(DynamicData data){
		try {
			if (!data.getTag().equals("WebSingleSaveFragment")){
				if (data.getTitle().equals(ctx.getResources().getString(R.string.home_my_content_item_text_15))){
					GuardListFragment.openGuardList(ctx,AccountManager.getInstance(ctx).getUserId(), AppState.activity.pageManager);
				}else if (data.getTitle().equals(ctx.getResources().getString(R.string.home_my_content_item_text_16))){
					MyGuardAnchorListFragment.openFragment(ctx, AppState.activity.pageManager);
				}else {
					FragmentRouter.navigate(ctx, AppState.activity.pageManager, data.getTag(), data.getParam());
				}
			}else {
				if (data.getTitle().equals(ctx.getResources().getString(R.string.home_my_content_item_text_5))){
					MobclickAgent.onEvent(ctx, "My_apply");
					StaticWeb.openStaticWeb(ctx, AppState.activity.pageManager, StaticWeb.StaticWebTag.ANCHOR_APPLY);
				} else if (data.getTitle().equals(ctx.getResources().getString(R.string.home_my_content_item_text_10))){
					MobclickAgent.onEvent(ctx, "My_share");
					StaticWeb.openStaticWeb(ctx, AppState.activity.pageManager, StaticWeb.StaticWebTag.SHARE_H5);
				} else if (data.getTitle().equals(ctx.getResources().getString(R.string.home_my_content_item_text_1))){
					MobclickAgent.onEvent(ctx, "My_money");
					StaticWeb.openStaticWeb(ctx, AppState.activity.pageManager, StaticWeb.StaticWebTag.WALLET_PAGE);
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	public void restoreScrollPosition(ListView listView) {
		try {
			if (state != null){
				listView.setSelectionFromTop(state.pageIndex, state.total);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Stores the first visible row and its top offset in pixels; for example, row 3 scrolled 40 px
	 * up gives pageIndex 3 and total -40. With no children, the offset is 0.
	 */
	public void saveScrollPosition(ListView listView) {
		int pos = 0;
		int top = 0;
		if (state != null && listView != null){
			pos = listView.getFirstVisiblePosition();
			View itemView = listView.getChildAt(0);
			top = (itemView == null) ? 0 : itemView.getTop();
			state.pageIndex = pos;
			state.total = top;
		}
	}
}
