/*
 * Form page for applying as an anchor: the user fills in nickname, phone, height, weight,
 * constellation, city, introduction and signature, then submits through AnchorAuthUIClr. Each
 * value is kept twice: in a string field that submitAuth checks and sends, and in an OtherUserData
 * draft shared through the AnchorAuthData that AccountDataManager returns for "anchor_auth".
 * initView builds the rows, then loadUserInfo restores the draft, and onShow redisplays it
 * whenever its modified flag is set. Text watchers and the wheel listener update both copies and
 * set dataChanged, which makes the back action ask before leaving. A successful event 1301
 * navigates to the authentication page, opens the apply page and clears the draft.
 */
package com.beltavik.miliaoliao.module.account.anchorauth;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.module.account.AccountDataManager;
import com.beltavik.miliaoliao.module.account.auth.ContactAuthUIClr;
import com.beltavik.miliaoliao.module.account.selectcity.SelectCityController;
import com.beltavik.miliaoliao.module.dialog.AlertDlg;
import com.beltavik.miliaoliao.module.publicdata.OtherUserData;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.publicmodule.accountManager.UserInfo;
import com.beltavik.miliaoliao.tools.ActionMessageHelper;

import frame.actionFrame.eaction.EActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

import tools.utils.StringUtils;
import tools.utils.ToastUtils;
import tools.utils.ViewUtils;

import widget.CleanEditView;
import widget.wheel.WheelSingleSelectDialog;

public class AnchorAuthFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Each row holds a start label and an end view under the shared ids
	 * account_userinfo_itme_tv_start and account_userinfo_itme_tv_end, so those views are looked
	 * up inside their row, not in rootView.
	 */
	private RelativeLayout nicknameRow, phoneRow, heightRow, weightRow, constellationRow, addressRow, introduceRow,
			signatureRow;
	private CleanEditView nicknameView, signatureView, introduceView;
	private EditText nicknameInput, signatureInput, introduceInput;
	private TextView phoneText, heightText, weightText, constellationText, addressText;
	private LinearLayout backButton;

	private WheelSingleSelectDialog heightDialog, weightDialog, constellationDialog;

	/**
	 * Current form values; submitAuth sends only these, and all eight must be non-empty. cityId is
	 * set only in showUserData, from the draft.
	 */
	private String nickname, mobile, height, weight, constellation, signature, introduce, cityId;

	/**
	 * Same object as the draft held in authData once loadUserInfo has run with a non-null
	 * authData; the watchers and the wheel listener write into it directly.
	 */
	private OtherUserData userData;

	private AnchorAuthData authData;

	/**
	 * Created only by confirmBack when there are unsaved edits, and dismissed in releaseDialogs.
	 */
	AlertDlg backDialog;

	/**
	 * 检测用户数据是否有更改
	 */
	private boolean dataChanged = false;

	/**
	 * The fragment casts uiModel to AnchorAuthUIClr in several places, so this must keep returning
	 * that type.
	 */
	@Override
	public BaseUIClr createUiModel() {
		return createUIClr();
	}

	public AnchorAuthUIClr createUIClr() {
		return new AnchorAuthUIClr(activity, this);
	}

	@Override
	public boolean checkSupported() {
		return false;
	}


	@Override
	public void initView(ViewGroup container) {
		rootView = inflater.inflate(R.layout.account_anchor_auth, container, false);
		// Any exception while building the page is printed and swallowed, which leaves the page
		// partly set up.
		try {
			authData = (AnchorAuthData) AccountDataManager.getInstance(activity)
					.getData("anchor_auth");
			backButton = (LinearLayout) rootView.findViewById(R.id.titlebar_left_btn);
			backButton.setOnClickListener(this);

			TextView titleText = (TextView) rootView.findViewById(R.id.titlebar_title);
			titleText.setText(R.string.account_anchor_auth_title);
			rootView.findViewById(R.id.user_info_next).setOnClickListener(this);
			// Order matters: initRows creates the views that loadUserInfo fills. It also
			// constructs the InputWatchers while userData is still null, so their original values
			// are taken from the saved draft.
			initRows();
			loadUserInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void initRows() {
		nicknameRow = (RelativeLayout) rootView.findViewById(R.id.account_userinfo_edit_nickname);
		if (nicknameRow != null) {
			nicknameRow.setOnClickListener(this);
		}
		((TextView) nicknameRow.findViewById(R.id.account_userinfo_itme_tv_start))
				.setText(R.string.account_anchor_auth_nickname);
		nicknameView = (CleanEditView) nicknameRow.findViewById(R.id.account_userinfo_itme_tv_end);
		nicknameView.setType(false);
		nicknameView.setClearVisible(false);
		nicknameInput = nicknameView.getEdit();
		nicknameInput.setHint(R.string.account_anchor_auth_nickname_tip);

		// Caps the nickname at 10 characters; introduce and signature below get 15.
		InputFilter[] filters = {new InputFilter.LengthFilter(10)};
		nicknameInput.setFilters(filters);
		nicknameInput.setSingleLine(true);
		nicknameInput.setEllipsize(TextUtils.TruncateAt.END);
		nicknameInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		nicknameInput.setTextColor(activity.getResources().getColor(R.color.color_text_gray));
		nickname = nicknameInput.getText().toString();

		// Type 1 selects the nickname branch of InputWatcher; introduce uses 3 and signature uses
		// 2.
		nicknameInput.addTextChangedListener(new InputWatcher(1));

		phoneRow = (RelativeLayout) rootView.findViewById(R.id.account_userinfo_phone);
		if (phoneRow != null) {
			phoneRow.setOnClickListener(this);
		}
		((TextView) phoneRow.findViewById(R.id.account_userinfo_itme_tv_start))
				.setText(R.string.account_anchor_auth_phone);
		phoneText = (TextView) phoneRow.findViewById(R.id.account_userinfo_itme_tv_end);
		// Shows a hint until loadUserInfo or showUserData puts a number here.
		phoneText.setText(R.string.account_anchor_auth_phone_tip);

		heightRow = (RelativeLayout) rootView.findViewById(R.id.account_userinfo_height);
		if (heightRow != null) {
			heightRow.setOnClickListener(this);
		}
		((TextView) heightRow.findViewById(R.id.account_userinfo_itme_tv_start))
				.setText(R.string.account_anchor_auth_height);
		heightText = (TextView) heightRow.findViewById(R.id.account_userinfo_itme_tv_end);
		heightText.setText(R.string.account_anchor_auth_height_tip);

		weightRow = (RelativeLayout) rootView.findViewById(R.id.account_userinfo_weight);
		if (weightRow != null) {
			weightRow.setOnClickListener(this);
		}
		((TextView) weightRow.findViewById(R.id.account_userinfo_itme_tv_start))
				.setText(R.string.account_anchor_auth_weight);
		weightText = (TextView) weightRow.findViewById(R.id.account_userinfo_itme_tv_end);
		weightText.setText(R.string.account_anchor_auth_weight_tip);

		constellationRow = (RelativeLayout) rootView.findViewById(R.id.account_userinfo_constellation);
		if (constellationRow != null) {
			constellationRow.setOnClickListener(this);
		}
		((TextView) constellationRow.findViewById(R.id.account_userinfo_itme_tv_start))
				.setText(R.string.account_anchor_auth_constellation);
		constellationText = (TextView) constellationRow.findViewById(R.id.account_userinfo_itme_tv_end);
		constellationText.setText(R.string.account_anchor_auth_constellation_tip);

		addressRow = (RelativeLayout) rootView.findViewById(R.id.account_userinfo_address);
		if (addressRow != null) {
			addressRow.setOnClickListener(this);
		}
		((TextView) addressRow.findViewById(R.id.account_userinfo_itme_tv_start))
				.setText(R.string.account_anchor_auth_address);
		addressText = (TextView) addressRow.findViewById(R.id.account_userinfo_itme_tv_end);
		addressText.setText(R.string.account_anchor_auth_address_tip);

		introduceRow = (RelativeLayout) rootView.findViewById(R.id.account_userinfo_introduce);
		if (introduceRow != null) {
			introduceRow.setOnClickListener(this);
		}
		((TextView) introduceRow.findViewById(R.id.account_userinfo_itme_tv_start))
				.setText(R.string.account_anchor_auth_introduce);
		introduceView = (CleanEditView) introduceRow.findViewById(R.id.account_userinfo_itme_tv_end);
		introduceView.setType(false);
		introduceView.setClearVisible(false);
		introduceInput = introduceView.getEdit();
		introduceInput.setHint(R.string.account_anchor_auth_introduce_tip);
		introduceInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
		introduceInput.setSingleLine(true);
		introduceInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		introduceInput.setEllipsize(TextUtils.TruncateAt.END);
		introduceInput.setTextColor(activity.getResources().getColor(R.color.color_text_gray));
		introduce = introduceInput.getText().toString();
		introduceInput.addTextChangedListener(new InputWatcher(3));

		signatureRow = (RelativeLayout) rootView.findViewById(R.id.account_userinfo_signature);
		if (signatureRow != null) {
			signatureRow.setOnClickListener(this);
		}
		((TextView) signatureRow.findViewById(R.id.account_userinfo_itme_tv_start))
				.setText(R.string.account_anchor_auth_signature);
		signatureView = (CleanEditView) signatureRow.findViewById(R.id.account_userinfo_itme_tv_end);
		signatureView.setType(false);
		signatureView.setClearVisible(false);
		signatureInput = signatureView.getEdit();
		signatureInput.setHint(R.string.account_anchor_auth_signature_tip);
		signatureInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
		signatureInput.setSingleLine(true);
		signatureInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		signatureInput.setEllipsize(TextUtils.TruncateAt.END);
		signatureInput.setTextColor(activity.getResources().getColor(R.color.color_text_gray));
		signature = signatureInput.getText().toString();
		signatureInput.addTextChangedListener(new InputWatcher(2));

		// The three wheels share one listener class, which tells them apart by SelectType. When
		// the draft has a value, onClick replaces these presets with it before each show.
		heightDialog = new WheelSingleSelectDialog(activity, 140, new WheelSelectListener(),
				WheelSingleSelectDialog.SelectType.HEIGHT);
		heightDialog.setValueByNumber(165);
		weightDialog = new WheelSingleSelectDialog(activity, 40, new WheelSelectListener(),
				WheelSingleSelectDialog.SelectType.WEIGHT);
		weightDialog.setValueByNumber(65);
		constellationDialog = new WheelSingleSelectDialog(activity, 0, new WheelSelectListener(),
				WheelSingleSelectDialog.SelectType.CONSTELLATON);

	}

	/**
	 * Restores the saved draft if there is one. Otherwise it starts an empty OtherUserData and keeps
	 * it in the draft, so the city and contact pages write into the same object.
	 */
	private void loadUserInfo() {
		// Only the account's mobile is used from UserInfo.
		UserInfo userInfo = AccountManager.getInstance(activity).getUserInfo();
		if (authData != null) {
			userData = authData.getUserData();
		}
		if (userData != null) {
			showUserData(userData);
		} else {
			userData = new OtherUserData();
			if (authData != null) {
				authData.setUserData(userData);
			}
		}
		// A mobile on the logged-in account overrides the draft's. Disabling the row stops its
		// clicks from reaching onClick, so the contact page cannot be opened. The mobile field is
		// set so that submitAuth finds it.
		if (userInfo != null && !TextUtils.isEmpty(userInfo.getMobile())) {
			userData.setMobile(userInfo.getMobile());
			phoneRow.setEnabled(false);
			phoneText.setText(userInfo.getMobile());
			mobile = userInfo.getMobile();
		}
	}

	/**
	 * Copies each non-empty draft field into its view and string field; empty draft fields leave
	 * both untouched, so this never clears what is shown. Setting the text of the three inputs
	 * fires their InputWatcher, which writes the same value back into userData.
	 */
	private void showUserData(OtherUserData userData) {
		if (!TextUtils.isEmpty(userData.getNickName())) {
			if (nicknameInput != null) {
				nicknameInput.setText(userData.getNickName());
				nickname = userData.getNickName();
			}
		}
		if (!TextUtils.isEmpty(userData.getMobile())) {
			if (phoneText != null) {
				phoneText.setText(userData.getMobile());
				mobile = userData.getMobile();
			}
		}

		if (!TextUtils.isEmpty(userData.getAnchorStature())) {
			if (heightText != null) {
				// The draft keeps bare numbers and units are added only for display: a stature of
				// "170" shows as "170cm" while height stays "170".
				heightText.setText(userData.getAnchorStature() + "cm");
				height = userData.getAnchorStature();
			}
		}
		if (!TextUtils.isEmpty(userData.getAnchorWeight())) {
			if (heightText != null) {
				weightText.setText(userData.getAnchorWeight() + "kg");
				weight = userData.getAnchorWeight();
			}
		}
		if (!TextUtils.isEmpty(userData.getAnchorZodiac())) {
			if (constellationText != null) {
				constellationText.setText(userData.getAnchorZodiac());
				constellation = userData.getAnchorZodiac();
			}
		}
		// The address row shows the city name but stores cityId; a draft with an id but no name
		// leaves cityId as it was.
		if (!TextUtils.isEmpty(userData.getCityName())) {
			if (addressText != null) {
				addressText.setText(userData.getCityName());
				cityId = userData.getCityId();
			}
		}
		if (!TextUtils.isEmpty(userData.getAnchorIntr())) {
			if (introduceInput != null) {
				introduceInput.setText(userData.getAnchorIntr());
				introduce = userData.getAnchorIntr();
			}
		}
		if (!TextUtils.isEmpty(userData.getAnchorSignature())) {
			if (signatureInput != null) {
				signatureInput.setText(userData.getAnchorSignature());
				signature = userData.getAnchorSignature();
			}
		}
	}


	@Override
	public void onIdle() {
	}

	@Override
	public void onShow() {
		// The city and contact pages write into the draft and flag it; show what they chose.
		if (authData != null && authData.modified) {
			// Cleared before the redisplay, so later onShow calls skip it until the flag is set
			// again.
			authData.modified = false;
			showUserData(userData);
		}
	}

	@Override
	public void onHide() {
	}


	@Override
	public void onNetworkDisconnected() {

	}


	@Override
	public void onNetworkConnected() {

	}


	/**
	 * Clears the draft and reports no refresh. reset() only drops authData's reference; this
	 * fragment keeps its own userData, which release() stores back.
	 */
	@Override
	public boolean shouldRefresh() {
		resetAuthData();
		return false;
	}

	@Override
	public void onMemoryTrim(int level) {

	}

	@Override
	public void release() {
		// Stores the edited draft back before releasing dialogs and the controller, so
		// loadUserInfo can restore it for as long as the data manager hands out this same
		// AnchorAuthData.
		if (authData != null && userData != null) {
			authData.setUserData(userData);
		}
		releaseResources();
		updateUIClr();
		super.release();
	}

	@Override
	public void onDestroy() {
		releaseResources();
		super.onDestroy();
	}

	private void releaseResources() {
		releaseDialogs();
	}

	private void releaseDialogs() {
		ViewUtils.dismissDialog(loadingDialog);
		// backDialog exists only after confirmBack has created it, hence the null check.
		if (backDialog != null) {
			AlertDlg.dismissSafely(backDialog);
		}
		ViewUtils.dismissDialog(weightDialog);
		ViewUtils.dismissDialog(heightDialog);
		ViewUtils.dismissDialog(constellationDialog);
	}

	@Override
	protected List<Integer> getEventIds() {
		// An anonymous ArrayList subclass holding 1301, the only key that onActionMessage handles.
		return new ArrayList<Integer>() {{
			add(1301);
		}};
	}

	@Override
	protected void onActionMessage(EActionMessage message) {
		// The payload is cast to VolleyMessageData. For key 1301, a success navigates to the
		// authentication fragment, opens the apply page and then clears the draft. When isSuccess
		// is false nothing changes here, so the form and draft stay for another try.
		if (message != null) {
			VolleyMessageData msgData = (VolleyMessageData) message.getObj();
			if (msgData != null) {
				switch (msgData.getKey()) {
					case 1301:
						if (ActionMessageHelper.isSuccess(message, activity)) {
							if (uiModel != null) {
								pageNavigator.navigateTo(FragmentBuilder.FragmentTag.AUTHENTICATION_FRAGMENT);
								((AnchorAuthUIClr) uiModel).openApplyPage();
								resetAuthData();
							}
						}
						break;
				}
			}
		}
	}

	/**
	 * Clears only the shared draft and its modified flag; this fragment's fields, views and
	 * userData keep their values.
	 */
	private void resetAuthData() {
		if (authData != null) {
			authData.reset();
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.account_userinfo_phone:
				// Not reachable when loadUserInfo has disabled the row for an account that already
				// has a mobile.
				ContactAuthUIClr.openContactAuth(activity, 0, pageNavigator);
				break;
			case R.id.account_userinfo_height:
				// Presets the wheel from the draft; the stored value must be a decimal integer
				// string, or Integer.valueOf throws NumberFormatException.
				if (userData != null && !TextUtils.isEmpty(userData.getAnchorStature())) {
					heightDialog.setValueByNumber(Integer.valueOf(userData.getAnchorStature()));
				}
				heightDialog.show();
				break;
			case R.id.account_userinfo_weight:
				if (userData != null && !TextUtils.isEmpty(userData.getAnchorWeight())) {
					weightDialog.setValueByNumber(Integer.valueOf(userData.getAnchorWeight()));
				}
				weightDialog.show();
				break;
			case R.id.account_userinfo_constellation:
				if (userData != null && !TextUtils.isEmpty(userData.getAnchorZodiac())) {
					constellationDialog.setValueByText(userData.getAnchorZodiac());
				}
				constellationDialog.show();
				break;

			case R.id.account_userinfo_address:
				SelectCityController.openSelectCity(activity, 0, pageNavigator);
				break;
			case R.id.user_info_next:
				submitAuth();
				break;
			case R.id.titlebar_left_btn:
				confirmBack();
				break;
		}
	}

	@Override
	public boolean interceptKey(KeyEvent event) {
		// Only the first down event of a back press goes to confirmBack; other keys, up events and
		// repeats go to the base class.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)
				&& (event.getRepeatCount() == 0)) {
			confirmBack();
			return false;
		}
		return super.interceptKey(event);
	}

	/**
	 * 点击返回操作
	 */
	private void confirmBack() {
		// dataChanged is set only by the text watchers and the wheel listener, so a draft changed
		// only by other pages leaves it false and back leaves at once.
		if (dataChanged) {
			backDialog = AlertDlg.newInstance(activity, "返回不保存数据哟", null, "取消", "确认", new AnchorAuthDialogListener(this));
		} else {
			pageNavigator.goBack();
		}
	}

	/**
	 * Releases the controller; release() calls this after the dialogs are dismissed.
	 */
	private void updateUIClr() {
		if (uiModel != null) {
			((AnchorAuthUIClr) uiModel).release();
		}
	}

	private void submitAuth() {
		// All eight string fields must be non-empty, otherwise a toast shows and nothing is sent;
		// for example, everything filled but an empty introduce still shows the toast. The string
		// fields are sent, not userData.
		if (TextUtils.isEmpty(nickname) || TextUtils.isEmpty(mobile) ||
				TextUtils.isEmpty(height) || TextUtils.isEmpty(weight) ||
				TextUtils.isEmpty(constellation) || TextUtils.isEmpty(cityId) ||
				TextUtils.isEmpty(introduce) || TextUtils.isEmpty(signature)) {
			ToastUtils.showToast(activity, "请填写完整");
		} else {
			((AnchorAuthUIClr) uiModel).submitAnchorAuth(nickname, mobile, height, weight, constellation, cityId, introduce, signature);
		}
	}

	/**
	 * There is one instance per editable row. type picks the field it updates (1 nickname, 2
	 * signature, 3 introduce), and changes are judged against the originals captured at
	 * construction.
	 */
	private class InputWatcher implements TextWatcher {
		private int type;
		private String originalNickname, originalSignature, originalIntroduce;

		public InputWatcher(int type) {
			this.type = type;
			// Prefers the fragment's userData, otherwise the saved draft. With no source the
			// originals stay null, so any non-empty text counts as a change.
			OtherUserData source = userData != null ? userData
					: (authData != null ? authData.getUserData() : null);
			if (source != null) {
				originalNickname = source.getNickName();
				originalSignature = source.getAnchorSignature();
				originalIntroduce = source.getAnchorIntr();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (s == null) {
				return;
			}
			if (type == 1) {
				// Empty text clears the string field but leaves userData and dataChanged alone, so
				// the draft keeps its previous nickname.
				if (TextUtils.isEmpty(s.toString())) {
					nickname = "";
				} else {
					// Text that hasInvalidChars rejects is replaced with the last accepted value,
					// with the cursor at the end; that setText fires this watcher again with the
					// accepted text.
					if (!StringUtils.hasInvalidChars(s.toString())) {
						nickname = s.toString();
					} else if (nicknameInput != null) {
						nicknameInput.setText(nickname);
						nicknameInput.setSelection(nickname.length());
						return;
					}
					if (userData != null) {
						// Marks a change when the text differs from the snapshot, or when there
						// was no snapshot and the text is non-empty. With an original of "Ann",
						// typing "Anna" sets the flag, and it never returns to false even if "Ann"
						// is typed back.
						if ((originalNickname != null && !originalNickname.equals(nickname))
								|| (originalNickname == null && !TextUtils.isEmpty(nickname))) {
							dataChanged = true;
						}
						userData.setNickName(nickname);
					}
				}
			} else if (type == 2) {
				// Signature branch: same empty, revert and change rules as the nickname branch.
				if (TextUtils.isEmpty(s.toString())) {
					signature = "";
				} else {
					if (!StringUtils.hasInvalidChars(s.toString())) {
						signature = s.toString();
					} else if (signatureInput != null) {
						signatureInput.setText(signature);
						signatureInput.setSelection(signature.length());
						return;
					}
					if (userData != null) {
						if ((originalSignature != null && !originalSignature.equals(signature))
								|| (originalSignature == null && !TextUtils.isEmpty(signature))) {
							dataChanged = true;
						}
						userData.setAnchorSignature(signature);
					}
				}
			} else if (type == 3) {
				// Introduce branch, following the same rules.
				if (TextUtils.isEmpty(s.toString())) {
					introduce = "";
				} else {
					if (!StringUtils.hasInvalidChars(s.toString())) {
						introduce = s.toString();
					} else if (introduceInput != null) {
						introduceInput.setText(introduce);
						introduceInput.setSelection(introduce.length());
						return;
					}
					if (userData != null) {
						if ((originalIntroduce != null && !originalIntroduce.equals(introduce))
								|| (originalIntroduce == null && !TextUtils.isEmpty(introduce))) {
							dataChanged = true;
						}
						userData.setAnchorIntr(introduce);
					}
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	/**
	 * Shared by the three wheels, with SelectType picking the field. An empty or null pick is
	 * ignored, and any other pick sets dataChanged even if it equals the current value.
	 */
	private class WheelSelectListener implements WheelSingleSelectDialog.SelectListener {

		@Override
		public void onSelected(WheelSingleSelectDialog.SelectType type, Object value, int valueIndex) {
			// The cast assumes the wheels deliver their values as strings.
			String dataUpdate = (String) value;
			if (dataUpdate == null || TextUtils.isEmpty(dataUpdate)) {
				return;
			}
			dataChanged = true;
			switch (type) {
				case HEIGHT:
					// Stored as the bare value, with "cm" added only to the label, matching how
					// showUserData displays the draft.
					height = (String) value;
					if (heightText != null) {
						heightText.setText(height + "cm");
					}
					if (userData != null) {
						userData.setAnchorStature(height);
					}
					break;
				case WEIGHT:
					weight = (String) value;
					if (weightText != null) {
						weightText.setText(weight + "kg");
					}
					if (userData != null) {
						userData.setAnchorWeight(weight);
					}
					break;
				case CONSTELLATON:
					constellation = (String) value;
					if (constellationText != null) {
						constellationText.setText(constellation);
					}
					if (userData != null) {
						userData.setAnchorZodiac(constellation);
					}
					break;
			}
		}

		@Override
		public void onDismiss() {

		}
	}
}
