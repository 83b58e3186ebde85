/*
 * Collects a short text from the user and posts it to the server as feedback. initView binds the
 * back and send buttons to onClick and keeps the edit text. Pressing send hides the keyboard and
 * runs onClose. onClose checks the length, wraps the text as {"info": text} JSON, and posts it to
 * the user type feedback endpoint through RequestManager with a SkillFeedbackCallback. The success
 * toast follows the post call directly rather than waiting for a reply, and the other lifecycle
 * hooks are empty.
 */
package com.beltavik.miliaoliao.module.publicpage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;

import components.net.network.RequestManager;

import frame.actionFrame.eaction.EActionMessage;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tools.utils.ToastUtils;

/**
 * 技能反馈
 */
public class SkillFeedbackFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in initView; it stays null if the layout has no et_id_edit view, and then onClose
     * returns at once.
     */
    private EditText feedbackEditText;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.titlebar_left_btn:
                pageNavigator.goBack();
                break;
            case R.id.tv_id_btn:
                // The keyboard is hidden first, even when the checks in onClose then reject the
                // input.
                hideKeyboard();
                onClose();
                break;
        }
    }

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
        pageName = "SkillFeedbackFragment";
        rootView = inflater.inflate(R.layout.skill_feedback_fragment, container, false);

        TextView titleView = rootView.findViewById(R.id.titlebar_title);
        if (titleView != null) titleView.setText("分类反馈");

        View leftBtn = rootView.findViewById(R.id.titlebar_left_btn);
        if (leftBtn != null) leftBtn.setOnClickListener(this);

        View sendBtn = rootView.findViewById(R.id.tv_id_btn);
        if (sendBtn != null) sendBtn.setOnClickListener(this);

        feedbackEditText = rootView.findViewById(R.id.et_id_edit);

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
    protected void onActionMessage(EActionMessage message) {

    }

    /**
     * 提交反馈
     */
    private void onClose() {
        // Nothing to submit when initView found no edit text.
        if (feedbackEditText == null) {
            return;
        }
        // Empty input, length 0, gets the prompt asking for a category.
        if (feedbackEditText.length() <= 0) {
            ToastUtils.showToast(activity, "请填写希望添加的分类");
            return;
        }
        // Only a length of 1 can reach this branch, because 0 was caught above; "ab" with length 2
        // passes on.
        if (feedbackEditText.length() < 2) {
            ToastUtils.showToast(activity, "请输入2~100字的内容");
            return;
        }

        String info = feedbackEditText.getText().toString();
        JSONObject jsonObject = new JSONObject();
        // put declares a checked JSONException; if it is thrown, nothing is sent.
        try {
            jsonObject.put("info", info);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        String postData = jsonObject.toString();
        String url = ServerAddress.getAddress(
                ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                ApiEndpoints.userAddUserTypeFeedbackUrl);

        // The post is handed off together with a callback, and onClose does not wait for its
        // result.
        RequestManager.getInstance(activity).post(url, postData, 1, new SkillFeedbackCallback(this), null);

        // Shown as soon as the post has been handed off, whatever the server later replies.
        ToastUtils.showToast(activity, "成功，谢谢");
    }
}
