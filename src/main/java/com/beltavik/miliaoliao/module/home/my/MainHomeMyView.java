/*
 * Builds the profile page: a ListView whose header shows the account's photo, nickname, level, VIP
 * mark, rating and prices, and whose rows come from DynamicItemApapter. At inflation it creates
 * HomeMyUIClr, fills the header from AccountManager's UserInfo and then from any cached
 * HomeMyData, picks the row set from the verify state, and restores the saved scroll position. On
 * resume and stop it asks the controller for fresh data; the answer returns through onEAction
 * under key 1221, which shows any error and rebinds. On pause it cancels pending requests and
 * saves the scroll position.
 */
package com.beltavik.miliaoliao.module.home.my;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.home.baseclr.BaseHomeView;
import com.beltavik.miliaoliao.module.home.my.data.HomeMyData;
import com.beltavik.miliaoliao.module.publicdata.OtherUserData;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.publicmodule.accountManager.UserInfo;
import com.beltavik.miliaoliao.tools.CropCircleTransformation;
import com.beltavik.miliaoliao.widget.RatingBar;

import frame.actionFrame.eaction.EActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;

import tools.utils.DeviceInfo;
import tools.utils.ToastUtils;

public class MainHomeMyView extends BaseHomeView implements View.OnClickListener {

	HomeMyUIClr controller;

	private ImageView ownerBg;
	private ImageView ownerHead;
	private TextView nicknameView;
	private ImageView videoAuthIcon;
	private TextView levelView;
	private ImageView vipIcon;
	private RatingBar ratingBar;
	private TextView audioPriceView;
	private TextView videoPriceView;
	private TextView verifyTipView;

	private DynamicItemApapter adapter;
	private ListView listView;

	public MainHomeMyView(Context context) {
		super(context);
	}

	public MainHomeMyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MainHomeMyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void init() {
		
	}

	@Override
	protected void inflateLayout(Context context) {
		try {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.main_home_my_view, this,
					false);
			// The controller must exist before initHeader, because initList reads the verify state
			// from it and initHeader restores the scroll position through it.
			controller = new HomeMyUIClr(context);
			initHeader(inflater,layout);
			addView(layout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initHeader(LayoutInflater inflater,View parent) {
		View headLayout = inflater.inflate(R.layout.home_my_profile_head_view, null, false);
		// initList assigns listView, so it must run before the header is added to the list.
		initList(parent);
		// -1 is MATCH_PARENT, so the header spans the full width and is 240 dp high, converted to
		// pixels for the device.
		headLayout.setLayoutParams(new AbsListView.LayoutParams(-1, DeviceInfo.dpToPx(context, 240.0F)));
		listView.addHeaderView(headLayout);
		bindViews(headLayout);
		if (controller != null) {
			controller.restoreScrollPosition(listView);
		}
	}

	private void bindViews(View parent){
		ownerBg = (ImageView) parent.findViewById(R.id.iv_owner_bg);
		ownerHead = (ImageView) parent.findViewById(R.id.rniv_id_owner_head);
		verifyTipView = (TextView) parent.findViewById(R.id.tv_verify_tip);
		ownerHead.setOnClickListener(this);
		nicknameView = (TextView) parent.findViewById(R.id.tv_id_owner_nickname);
		videoAuthIcon = (ImageView) parent.findViewById(R.id.rniv_id_video_auth);
		levelView = (TextView) parent.findViewById(R.id.tv_id_owner_level);
		vipIcon = (ImageView)parent.findViewById(R.id.iv_id_owner_vip);
		ratingBar = (RatingBar) parent.findViewById(R.id.tv_id_owner_ratingbar);
		videoPriceView = (TextView) parent.findViewById(R.id.tv_id_owner_video_price);
		audioPriceView = (TextView) parent.findViewById(R.id.tv_id_owner_audio_price);
		bindUserInfo(AccountManager.getInstance(context).getUserInfo());
	}

	private void bindUserInfo(UserInfo data){
		// With no logged-in user id the method returns before any binding, including the cached
		// home data at the end.
		if (data == null || data.getUserid() < 1){
			return;
		}
		if (ownerBg != null){
			Glide.with(context).load(R.mipmap.home_owner_bg).centerCrop().into(ownerBg);
		}
		if (ownerHead != null && !TextUtils.isEmpty(data.getPhoto())){
			Glide.with(context).load(data.getPhoto()).asBitmap()
					.placeholder(R.mipmap.default_face).transform(new Transformation[]{new CenterCrop(context), new CropCircleTransformation(context)})
					.into(ownerHead);
		}
		if (nicknameView != null){
			if (TextUtils.isEmpty(data.getNickname())) {
				nicknameView.setText("");
			} else {
				nicknameView.setText(data.getNickname());
			}
		}
		if (controller != null){
			bindHomeData(controller.getHomeData());
		}
	}

	private void initList(View layout){
		listView = (ListView) layout.findViewById(R.id.lv_dynamic_add);
		adapter = new DynamicItemApapter(context);
		listView.setAdapter(adapter);
		adapter.setOnItemClickListener(new MainHomeMyItemListener(this));
		if (controller != null){
			// The row set follows the verify state: 0 gives the default items, 1 the anchor items
			// built with the video flag and audio status, and 2 the auth items; any other value
			// leaves the list empty.
			int verifyStatus = controller.getVerifyState();
			if (verifyStatus == 0){
				adapter.replaceItems(DynamicItemFactory.getDynamicItems(context));
			} else if (verifyStatus == 1){//认证主播
				adapter.replaceItems(DynamicItemFactory.getStarDynamicItems(context,controller.isAnchorVideo(),controller.getAudioStatus()));
			} else if (verifyStatus == 2){
				adapter.replaceItems(DynamicItemFactory.getAuthDynamicItems(context));
			}
		}
	}

	@Override
	public boolean canGoBack() {
		return false;
	}

	@Override
	public void onResume() {
		if (controller != null){
			controller.requestHomeData();
		}
	}

	@Override
	public void onPause() {
		if (controller != null){
			// Cancelling stops a pending home request from answering while paused; the scroll
			// position is saved so a later initHeader can restore it.
			controller.requestOwnerInfo();
			if (listView != null){
				controller.saveScrollPosition(listView);
			}
		}
	}

	@Override
	public void onHide() {
		
	}

	@Override
	public void onShow() {
		
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onStop() {
		if (controller != null){
			controller.requestHomeData();
		}
	}

	@Override
	public void onDestroy() {
		// Callbacks that use the controller check it for null first, so from now on they skip that
		// work.
		controller = null;
	}

	@Override
	public void onEAction(EActionMessage msg) {
		if (msg == null){
			return ;
		}
		int key = msg.getActionKey();
		VolleyMessageData result = null;
		// Any other payload leaves result null.
		if (msg.getObj() instanceof VolleyMessageData) {
			result = (VolleyMessageData) msg.getObj();
		}
		switch (key) {
			case 1221:
				onVolleyResult(result);
				break;
		}
	}

	public void onVolleyResult(VolleyMessageData msg){
		// The return value is ignored: the header is rebound from whatever data the controller
		// holds, which is the earlier data after a failed request. The toast appears only when
		// this page is current and the message has text.
		handleError(msg,isCurPage);
		if (controller != null){
			bindHomeData(controller.getHomeData());
		}
	}

	public void bindHomeData(HomeMyData data){
		if (data == null){
			return;
		}
		// Both the page data and its user info must be present, or nothing changes.
		OtherUserData userData = data.getUserInfo();
		if (userData == null){
			return;
		}

		if (ownerHead != null && !TextUtils.isEmpty(data.getPhoto())){
			// The photo is center-cropped and then cut to a circle, with the default face shown
			// until it loads.
			Glide.with(context).load(data.getPhoto()).asBitmap()
					.placeholder(R.mipmap.default_face).transform(new Transformation[]{new CenterCrop(context), new CropCircleTransformation(context)})
					.into(ownerHead);
		}

		if (!TextUtils.isEmpty(data.getVerifyText())){
			verifyTipView.setVisibility(View.VISIBLE);
			verifyTipView.setText(data.getVerifyText());
		} else {
			verifyTipView.setVisibility(View.GONE);
		}
		if (nicknameView != null){
			if (TextUtils.isEmpty(data.getNickname())) {
				nicknameView.setText("");
			} else {
				nicknameView.setText(data.getNickname());
			}
		}

		if (adapter != null){
			// The same mapping as initList; for state 1 the user type and the audio and video
			// anchor types are also stored in AccountManager, and the row set is built from the
			// audio type flag.
			if (data.getIsV() == 0){
				adapter.replaceItems(DynamicItemFactory.getDynamicItems(context));
			} else if (data.getIsV() == 1){
				AccountManager.getInstance(context).setUserType(1);
				AccountManager.getInstance(context).setAnchorTypeAudio(userData.getAnchorTypeAudio());
				AccountManager.getInstance(context).setAnchorTypeVideo(userData.getAnchorTypeVideo());
				adapter.replaceItems(DynamicItemFactory.getStarDynamicItems(context, userData.getAnchorTypeAudio() == 1, data.getAudioStatus()));
			} else if (data.getIsV() == 2){
				adapter.replaceItems(DynamicItemFactory.getAuthDynamicItems(context));
			}
		}

		// Anchors show the auth icon, prices and star rating and hide the level and VIP mark;
		// other users show the level and the VIP mark (when vip is 1) and hide the anchor fields.
		if (data.getIsV() == 1){
			if (videoAuthIcon != null){
				videoAuthIcon.setVisibility(VISIBLE);
			}
			if (userData != null){

				if (levelView != null){
					levelView.setVisibility(GONE);
				}
				if (vipIcon != null){
					vipIcon.setVisibility(GONE);
				}
				if (videoPriceView != null){
					if (!TextUtils.isEmpty(userData.getAnchorPrice())){
						videoPriceView.setText(userData.getAnchorPrice());
						videoPriceView.setVisibility(VISIBLE);
					} else {
						videoPriceView.setVisibility(GONE);
					}
				}
				if (audioPriceView != null){
					if (!TextUtils.isEmpty(userData.getAnchorAudioPrice())){
						audioPriceView.setText(userData.getAnchorAudioPrice());
						audioPriceView.setVisibility(VISIBLE);
					} else {
						audioPriceView.setVisibility(GONE);
					}
				}
				if (ratingBar != null){
					ratingBar.setScore(userData.getAnchorStar());
					ratingBar.setVisibility(VISIBLE);
				}
			}
		} else {
			if (videoAuthIcon != null){
				// INVISIBLE keeps the icon's space in the layout, unlike the GONE used for the
				// other hidden views.
				videoAuthIcon.setVisibility(INVISIBLE);
			}
			if (userData != null){

				if (levelView != null){
					levelView.setText(userData.getNormalLevel());
					levelView.setVisibility(VISIBLE);
				}
				if (vipIcon != null){
					if (data.getVip() == 1){
						vipIcon.setVisibility(VISIBLE);
					} else {
						vipIcon.setVisibility(GONE);
					}
				}

				if (videoPriceView != null){
					videoPriceView.setVisibility(GONE);
				}
				if (audioPriceView != null){
					audioPriceView.setVisibility(GONE);
				}
				if (ratingBar != null){
					ratingBar.setVisibility(GONE);
				}
			}
		}
	}

	/**
	 * Handle UI or net error.
	 * @return true if there was a net or code error.
	 */
	private boolean handleError(VolleyMessageData msg, boolean showDlg) {
		boolean ret = true;
		// Success needs both the network error and the code error to be 0.
		if (msg.getNetError() == 0 && msg.getCodeError() == 0) {
			ret = false;
		} else {
			String errorData = msg.getMsg();
			if (!TextUtils.isEmpty(errorData) && showDlg) {
				ToastUtils.showToast(context, msg.getMsg());
			}
		}
		return ret;
	}

	@Override
	public void onClick(View v) {
		if (controller == null){
			return;
		}
		switch (v.getId()){
			// Only the head image is handled; it opens the user-info page with type 0 through the
			// inherited fragmentManager.
			case R.id.rniv_id_owner_head:{
				controller.openUserInfo(fragmentManager);
				break;
			}
		}
	}

}
