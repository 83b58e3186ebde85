/*
 * Report screen for a user. The user picks one of five report types in a grid, types a reason, and
 * taps the title-bar right button, which checks both inputs and posts them to the server. The
 * target user id is read from the fragment arguments in onIdle, ReportTextWatcher filters the
 * input as it changes, and ReportCallback handles the reply after checkResult has screened the
 * result code.
 */
package com.beltavik.miliaoliao.module.homepage.submodule;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;

import frame.ResultBean;
import frame.actionFrame.eaction.EActionMessage;
import frame.activityFrame.BaseFragment;
import frame.actionFrame.volleyevent.VolleyNAction;
import frame.dataFrame.BaseUIClr;

import java.util.Arrays;
import java.util.List;

import tools.utils.JsonUtils;
import tools.utils.Logger;
import tools.utils.ToastUtils;

import widget.ExpandGrid;

/**
 * 主页举报页面
 */

public class HomepageReportFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set to -1 when no arguments bundle was given; otherwise read from the "userId" key.
     */
    private long userId;
    private ExpandGrid typeGrid;
    private ReportTypeAdapter typeAdapter;
    /**
     * Package-visible so that ReportTextWatcher can restore its text.
     */
    EditText inputView;
    private View backButton;
    private View commitButton;

    /**
     * Last input accepted by ReportTextWatcher, which puts it back when a change is rejected.
     */
    String reportContent;

    @Override
    public BaseUIClr createUiModel() {
        return null;
    }

    @Override
    public boolean checkSupported() {
        return false;
    }

    @Override
    public void initView(ViewGroup container) {
        pageName = "HomepageReportFragment";
        // onClose runs here because it looks up title-bar, grid and input views, and it needs
        // rootView to be inflated first.
        rootView = inflater.inflate(R.layout.homepage_complaint_fragment, container, false);
        onClose();
    }

    @Override
    public void onIdle() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            userId = -1;
        } else {
            userId = bundle.getLong("userId");
        }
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
        return false;
    }

    @Override
    public void onMemoryTrim(int level) {

    }

    @Override
    protected List<Integer> getEventIds() {
        return null;
    }

    @Override
    protected void onActionMessage(EActionMessage msg) {

    }

    private void onClose() {
        ((TextView)rootView.findViewById(R.id.titlebar_title)).setText("举报");
        TextView rightView = (TextView)rootView.findViewById(R.id.titlebar_right_textview);
        rightView.setText("提交");
        rightView.setVisibility(View.VISIBLE);
        commitButton = rootView.findViewById(R.id.titlebar_right_btn);
        commitButton.setOnClickListener(this);
        backButton = rootView.findViewById(R.id.titlebar_left_btn);
        backButton.setOnClickListener(this);

        typeGrid = (ExpandGrid)rootView.findViewById(R.id.eg_type);
        inputView = (EditText)rootView.findViewById(R.id.et_input);


        typeAdapter = new ReportTypeAdapter();
        typeGrid.setAdapter(typeAdapter);
        // Each label's index in this list is the type value sent as informType, so reordering the
        // list changes what gets reported.
        typeAdapter.setItems(Arrays.asList("广告欺诈", "淫秽色情", "谩骂骚扰", "反动政治","其他内容"));

        inputView.addTextChangedListener(new ReportTextWatcher(this));
    }


    @Override
    public void onClick(View v) {
        // The clicked view is compared by identity against the two title-bar buttons that onClose
        // stored.
        if(v == backButton){
            pageNavigator.back();
        }else if(v == commitButton){
            Logger.logTagged("HomepageReportFragment", "to commit");
            submit();
        }
    }

    private void submit() {
        Integer type = typeAdapter.getSelectedPosition();
        String content = inputView.getText().toString();
        // Checks run in order and stop at the first failure: no type chosen (-1), empty text, then
        // a length outside 20 to 300 characters. For example, 19 characters are rejected and 20
        // are sent.
        if (type.intValue() == -1) {
            Toast.makeText(activity, "请选择一个类型！", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(content)) {
            Toast.makeText(activity, "请输入举报内容！", Toast.LENGTH_SHORT).show();
        } else if (content.length() < 20 || content.length() > 300){
            ToastUtils.showToast(activity,"请输入20~300字符以内");
        }else {
            commitReport(userId, type.intValue(), content);
        }
    }


    public void commitReport(long userId, int type, String content) {
        Logger.logPair("HomepageReportFragment", "httpCommit");
        // Request body fields: the target user id, the chosen grid index and the typed text.
        String jsonStr = JsonUtils.toJsonFromPairs("informid", userId,
                "informType", type,
                "informInfo", content);


        // The reply goes to ReportCallback, which holds this fragment so that it can reach
        // checkResult, the activity and the navigator.
        VolleyNAction.create(activity, "HomepageReportFragment")
                .setCallback(new ReportCallback(this))
                .sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.userInformUrl), 1243, jsonStr);
    }

    /**
     * Returns the bean unchanged when its code is 0. Otherwise it posts a toast of the bean's code
     * message to the UI thread and returns null, so a null result means the failure has already
     * been shown.
     */
    ResultBean checkResult(ResultBean<?> resultBean) {

        if (resultBean.getCode() == 0) {
            return resultBean;
        } else {
            activity.runOnUiThread(new ShowToastRunnable(this, resultBean));
            return null;
        }
    }
}
