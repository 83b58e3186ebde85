/*
 * Collects a new user's profile: avatar, nickname, sex, birthday and three opinion choices, each
 * taken from its own dialog or field. The click handler routes each view to its picker. Pickers
 * write 1-based indexes into shared fields, and BirthdayListener writes the birthday string.
 * submitProfile checks the fields in a fixed order, stops at the first missing one with a toast,
 * and passes the rest to InputProfileCtrl.commitProfile. Photo results from the activity are
 * forwarded to the photo selector, which is built on first use.
 */
package com.beltavik.miliaoliao.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.widget.BottomChoiceDialog;

import frame.actionFrame.eaction.EActionMessage;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import tools.utils.Logger;
import tools.utils.PhotoSelectExtUtil.PhotoSelectUtil;
import tools.utils.ToastUtils;
import widget.wheel.WheelDateDialog;

public class InputProfileFragment extends BaseFragment implements View.OnClickListener, WheelDateDialog.DismissListener{
    private EditText nicknameEdit;
    private WheelDateDialog birthdayDialog;
    private TextView birthdayView;
    private RadioGroup sexGroup;
    /**
     * Must be non-empty before submitting; it is passed to the controller as the avatar file path.
     */
    String avatarUrl;
    ImageView avatarView;

    private View feelingSelect, requirementSelect, objectiveSelect;
    private TextView feelingText, requirementText, objectiveText;

    PhotoSelectUtil photoSelector;
    private BottomChoiceDialog avatarDialog;

    /**
     * 0 means not chosen and blocks submission; a choice stores its index plus one, so the first
     * option gives 1 and the third gives 3.
     */
    private int sexOpinion, spouseOpinion, makeFriend;

    /**
     * The value sent if no date is picked; it matches the wheel preset below.
     */
    private String birthday = "1990-01-01";

    @Override
    public BaseUIClr createUiModel() {
        return createController();
    }

    public InputProfileCtrl createController() {
        return new InputProfileCtrl(activity);
    }

    @Override
    public boolean checkSupported() {
        return false;
    }

    @Override
    public void initView(ViewGroup containerView) {
        rootView = inflater.inflate(R.layout.inputprofile_fragment, containerView, false);
        pageName = "InputProfileFragment";

        // The title bar's left button is hidden, leaving no back control on this page.
        rootView.findViewById(R.id.titlebar_left_btn).setVisibility(View.GONE);
        rootView.findViewById(R.id.ll_birthday).setOnClickListener(this);
        rootView.findViewById(R.id.tv_btn_go).setOnClickListener(this);
        sexGroup = (RadioGroup) rootView.findViewById(R.id.rg_sex);
        avatarView = (ImageView) rootView.findViewById(R.id.iv_face);
        nicknameEdit = (EditText) rootView.findViewById(R.id.et_nickname);

        feelingSelect = rootView.findViewById(R.id.ll_feeling_select);
        requirementSelect = rootView.findViewById(R.id.ll_requirement_select);
        objectiveSelect = rootView.findViewById(R.id.ll_objective_select);

        feelingText = (TextView) rootView.findViewById(R.id.tv_feeling);
        requirementText = (TextView) rootView.findViewById(R.id.tv_requirement);
        objectiveText = (TextView) rootView.findViewById(R.id.tv_objective);

        avatarView.setOnClickListener(this);
        birthdayView = (TextView) rootView.findViewById(R.id.tv_birthday);

        TextView titleView = (TextView) rootView.findViewById(R.id.titlebar_title);
        titleView.setText("填写基本资料");

        // Date.getYear counts from 1900, so adding 1900 gives the current year as the wheel's
        // upper bound; the range starts at 1949.
        Date date = new Date(System.currentTimeMillis());
        birthdayDialog = new WheelDateDialog(activity, 1949,
                date.getYear() + 1900, new BirthdayListener(), true);
        // Preset to the same day as the default birthday string, so the wheel and the submitted
        // value agree before any choice is made.
        birthdayDialog.setDate(1990, 1, 1);
        birthdayDialog.setDismissListener(this);

        feelingSelect.setOnClickListener(this);
        requirementSelect.setOnClickListener(this);
        objectiveSelect.setOnClickListener(this);
    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onShow() {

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

    @Override
    public boolean shouldRefresh() {
        return true;
    }

    @Override
    public void onMemoryTrim(int level) {

    }

    @Override
    protected List<Integer> getEventIds() { return null; }

    @Override
    protected void onActionMessage(EActionMessage msg) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_birthday) {
            showBirthdayDialog();
        } else if (v.getId() == R.id.tv_btn_go) {
            submitProfile();
        } else if (v.getId() == R.id.iv_face){
            showAvatarChooser();
        } else if (v.getId() == R.id.ll_feeling_select){
            pickFeeling();
        } else if (v.getId() == R.id.ll_requirement_select){
            pickRequirement();
        } else if (v.getId() == R.id.ll_objective_select){
            pickObjective();
        }
    }

    /**
     * Options map to 1, 2 and 3 in list order, and the chosen title is shown in the row; the other
     * two pickers work the same way.
     */
    private void pickFeeling() {
        new BottomChoiceDialog(activity, Arrays.asList("认真专一", "顺其自然", "暂不考虑"), "对感情的看法", "取消",
                new BottomChoiceDialog.OnChoiceSelectedListener() {
                    @Override
                    public void onItemChosen(int index, String title) {
                        sexOpinion = index + 1;
                        feelingText.setText(title);
                    }
                }).show();
    }

    private void pickRequirement() {
        new BottomChoiceDialog(activity, Arrays.asList("性格合得来", "真诚体贴", "有上进心"), "对另一半的要求", "取消",
                new BottomChoiceDialog.OnChoiceSelectedListener() {
                    @Override
                    public void onItemChosen(int index, String title) {
                        spouseOpinion = index + 1;
                        requirementText.setText(title);
                    }
                }).show();
    }

    private void pickObjective() {
        new BottomChoiceDialog(activity, Arrays.asList("找对象", "交朋友", "聊天解闷"), "交友目的", "取消",
                new BottomChoiceDialog.OnChoiceSelectedListener() {
                    @Override
                    public void onItemChosen(int index, String title) {
                        makeFriend = index + 1;
                        objectiveText.setText(title);
                    }
                }).show();
    }

    private void showBirthdayDialog() {
        birthdayDialog.show();
    }

    private void submitProfile() {
        Logger.logTagged("InputProfileFragment", "clickedGo");
        // -1 means no radio button is checked.
        int radioId = sexGroup.getCheckedRadioButtonId();
        int sex = 0;
        String nickName = nicknameEdit.getText().toString();

        // Checks run avatar, nickname, sex, then the three choices; only the first failure is
        // shown as a toast.
        if (TextUtils.isEmpty(avatarUrl)) {
            ToastUtils.showToast(AppState.application, "请上传真人头像哦");
            return;
        }

        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showToast(AppState.application, "请填写昵称哦");
            return;
        }

        // Sex becomes 1 for man and 2 for woman; any other checked id leaves it at 0.
        if (radioId == -1) {
            ToastUtils.showToast(AppState.application, "请选择性别哦");
            return;
        } else if (radioId == R.id.rb_sex_man) {
            sex = 1;
        } else if (radioId == R.id.rb_sex_woman) {
            sex = 2;
        }

        if (sexOpinion == 0) {
            ToastUtils.showToast(AppState.application, "请选择对感情的看法");
            return;
        }

        if (spouseOpinion == 0) {
            ToastUtils.showToast(AppState.application, "请选择对另一半的要求");
            return;
        }

        if (makeFriend == 0) {
            ToastUtils.showToast(AppState.application, "请选择交友目的");
            return;
        }

        Logger.logTagged("InputProfileFragment", "radiogroup: " + sex + " nickname: " + nickName + " sex: " + sex);
        ((InputProfileCtrl)uiModel).commitProfile(avatarUrl, nickName, birthday, sex, sexOpinion, spouseOpinion, makeFriend);
    }

    private void showAvatarChooser() {
        Logger.logTagged("InputProfileFragment", "clickedFace");

        // Built on first use with cropping enabled and then kept, so later taps reuse the same
        // selector and dialog.
        if (photoSelector == null) {
            photoSelector = PhotoSelectUtil.create().enableCrop().init(activity, this, null, new ProfilePhotoSelectCallback(this));
        }

        if (avatarDialog == null) {
            // The dialog's two choices, album then camera, go to ProfilePhotoChoiceListener.
            avatarDialog = new BottomChoiceDialog(activity, Arrays.asList("相册", "拍照"), null,
                    "取消", new ProfilePhotoChoiceListener(this));
        }
        avatarDialog.show();
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the selector only after the avatar chooser has been opened once; before
        // that they are dropped.
        if (photoSelector != null) {
            photoSelector.onActivityResult(requestCode, resultCode, data);
        }

    }

    private class BirthdayListener implements WheelDateDialog.DateSelectListener {

        @Override
        public void onDateSelected(int year, int month, int day) {
            // Numbers are not zero-padded: 1995, 3, 7 shows as 1995年3月7日 and is stored as
            // 1995-3-7, unlike the padded default.
            String date = year + "年" + month + "月" + day + "日";
            birthdayView.setText(date);
            birthday = year + "-" + month + "-" + day;
        }

    }
}
