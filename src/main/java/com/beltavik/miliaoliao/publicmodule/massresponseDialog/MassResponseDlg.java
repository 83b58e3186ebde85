/*
 * Shows a dialog for sending a mass response. The user picks a number of people and a number of
 * diamonds per person, sees the total, and can submit if the diamond balance covers it. Opening
 * takes two steps. The first show call only posts a config request (action 10001). onResult then
 * builds the option groups and balance and posts ShowDialogRunnable, whose second show call finds
 * useDataList set and really shows the dialog. Submitting posts people and diamond (action 10002),
 * and success opens MassResponseSucDlg. hostActivity must be set before show, because the requests
 * and toasts use it.
 */
package com.beltavik.miliaoliao.publicmodule.massresponseDialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.publicmodule.massresponseDialog.data.MassResponseData;
import com.beltavik.miliaoliao.publicmodule.massresponseDialog.data.MassResponseItemData;
import com.beltavik.miliaoliao.publicmodule.massresponseDialog.data.MassResponseUseData;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.publicmodule.web.StaticWeb;

import components.net.network.RequestManager;
import components.net.network.ResponseListener;

import frame.ResultBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tools.codec.ResponseCodec;
import tools.utils.JsonUtils;
import tools.utils.ToastUtils;

import widget.ExpandList;

public class MassResponseDlg extends DialogFragment implements View.OnClickListener, MassResponseAdapter.ItemSelectListener, ResponseListener {
    /**
     * Static so that ShowDialogRunnable can reach its fragment manager.
     */
    static Activity hostActivity;

    /**
     * Null means the config hasn't been loaded. show uses this to choose between requesting and
     * showing, and dismiss nulls it so each opening refetches.
     */
    private List<MassResponseUseData> useDataList;
    private TextView totalView;
    private TextView submitButton;
    private ExpandList listView;
    /**
     * Current selections. fillUseData defaults each to the first option of its group, and
     * onItemSelected changes them; their product is the total.
     */
    private int peopleCount;
    private int diamondsPerPerson;
    /**
     * Diamond balance from the config response, compared with the total on submit.
     */
    private int balance;
    private MassResponseSucDlg successDialog;


    @Override
    public void show(FragmentManager manager, String tag) {
        // Reached twice per opening: first to fetch the config, then from ShowDialogRunnable once
        // the data is ready.
        if (useDataList == null) {
            requestConfig();
        } else {
            super.show(manager, tag);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The black no-title theme gives a window without a title bar. onCreateView then clears
        // its background and dim.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setDimAmount(0.0f);

        View contentView = inflater.inflate(R.layout.mass_response_dialog, container);

        bindViews(contentView);

        setupAdapter();

        return contentView;
    }

    private void bindViews(View root) {
        listView = root.findViewById(R.id.lv_mass_response);
        totalView = root.findViewById(R.id.tv_diamond);
        root.findViewById(R.id.iv_back).setOnClickListener(this);
        submitButton = root.findViewById(R.id.tv_submit_mass_response);
        if (submitButton != null) {
            submitButton.setOnClickListener(this);
            submitButton.setEnabled(true);
        }
    }


    private void setupAdapter() {
        MassResponseAdapter adapter = new MassResponseAdapter(this);
        // The list is only wired when config data exists; otherwise it stays empty.
        if (listView != null && adapter != null && useDataList != null && useDataList.size() > 0) {
            listView.setAdapter(adapter);
            adapter.setItems(useDataList);

            updateTotalText();
        }
    }


    private void updateTotalText() {

        if (totalView != null) {
            // For example, 10 people at 20 diamonds each shows 200.
            totalView.setText("总计:  " + (diamondsPerPerson * peopleCount) + "钻");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit_mass_response:
                if (submitButton != null) {
                    // Disabled to block repeat taps. onResult re-enables it when the 10002 request
                    // returns, whatever the outcome.
                    submitButton.setEnabled(false);
                }
                // A zero or negative balance, or a balance below the total, opens the wallet page
                // instead. For example, a balance of 150 against 10 × 20 = 200 goes to the wallet.
                if (balance <= 0 || balance < diamondsPerPerson * peopleCount) {

                    StaticWeb.openStaticWeb(AppState.activity, AppState.activity.pageManager, StaticWeb.StaticWebTag.WALLET_PAGE);
                    dismiss();

                    ToastUtils.showToast(hostActivity, "余额不足，请充值");
                } else {
                    submitResponse();
                }
                break;

            case R.id.iv_back:
                dismiss();
                break;

        }
    }

    @Override
    public void dismiss() {
        // Clearing the data forces the next show to request fresh config and balance.
        useDataList = null;
        if (successDialog != null) {
            MassResponseSucDlg.dismissDialog(successDialog);
        }
        super.dismiss();
    }

    private void submitResponse() {

        JSONObject jobj = new JSONObject();
        try {

            jobj.put("people", peopleCount);
            jobj.put("diamond", diamondsPerPerson);

        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        String body = jobj.toString();
        if (body == null || body.length() < 1) return;

        RequestManager rm = RequestManager.getInstance(hostActivity);

        // Action id 10002 routes the response to the submit branch of onResult.
        rm.post(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.indexHundredResponsesUrl), body, 10002, this, null);

    }

    private void requestConfig() {
        RequestManager rm = RequestManager.getInstance(hostActivity);

        // Sent with no body. Action id 10001 routes the response to the config branch of onResult.
        rm.post(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.indexShowHunResUrl), (String) null, 10001, (ResponseListener) this, (Object) null);
    }

    @Override
    public void onResult(int code, int actionId, Object data) {
        // Non-zero transport codes only re-enable the submit button; nothing else is done.
        if (code != 0) {
            if (actionId == 10002 && submitButton != null) {
                submitButton.setEnabled(true);
            }
            return;
        }


        String result = (String) data;


        if (result != null && result.length() > 0) {
            // The raw response is decoded with ResponseCodec before JSON parsing. A missing body
            // becomes an empty string.
            result = ResponseCodec.decode(result);
        } else {
            result = "";
        }

        ResultBean<?> bean = JsonUtils.parseObject(result, ResultBean.class);
        // -1 marks an unparseable response and matches neither branch's success check.
        long resultcode = bean != null ? bean.getCode() : -1;
        String codemsg = "";
        Object bodyData = null;
        if (bean != null) {
            codemsg = bean.getCodemsg();
            bodyData = bean.getData();
        }
        switch (actionId) {
            case 10001:
                if (resultcode == 0) {
                    String json = JsonUtils.toJson(bodyData);
                    if (json != null) {
                        MassResponseData mrd = JsonUtils.parseObject(json, MassResponseData.class);
                        // The balance and default selections are set before ShowDialogRunnable
                        // re-enters show on the UI thread.
                        balance = mrd.getDiamond();
                        //获取人数和人均钻数
                        fillUseData(mrd);
                        hostActivity.runOnUiThread(new ShowDialogRunnable(this));
                    }
                }
                break;
            case 10002:
                if (submitButton != null) {
                    submitButton.setEnabled(true);//请求返回，恢复按钮
                }

                if (resultcode == 0) {
                    // This dismiss also clears useDataList, so reopening fetches the new balance.
                    this.dismiss();
                    successDialog = MassResponseSucDlg.showDialog(hostActivity);
                } else {
                    if (!TextUtils.isEmpty(codemsg)) {
                        ToastUtils.showToast(hostActivity, codemsg);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void fillUseData(MassResponseData mrd) {
        if (mrd != null) {
            List<MassResponseUseData> list = new ArrayList<>();
            // Builds exactly two groups: index 0 holds the people options (type 1) and index 1 the
            // per-person diamond options (type 2).
            for (int i = 0; i < 2; i++) {
                if (i == 0) {
                    MassResponseUseData md = new MassResponseUseData();
                    md.setName("人数(总共发出的人数)");
                    List<MassResponseItemData> itemDataList = new ArrayList<>();
                    for (int j = 0; j < mrd.getPeoples().size(); j++) {
                        MassResponseItemData mid = new MassResponseItemData();
                        // The first option is pre-checked and becomes the default. For example,
                        // peoples [10, 20, 50] gives labels 10人, 20人, 50人 and peopleCount 10; an
                        // empty list gives a group with no labels and leaves peopleCount as it
                        // was.
                        if (j == 0) {
                            mid.setCheck(1);
                            peopleCount = mrd.getPeoples().get(0);
                        } else {
                            mid.setCheck(0);
                        }
                        mid.setName(String.valueOf(mrd.getPeoples().get(j)) + "人");
                        mid.setType(1);
                        itemDataList.add(mid);
                    }
                    md.setDatas(itemDataList);

                    list.add(md);

                } else if (i == 1) {
                    MassResponseUseData md = new MassResponseUseData();
                    md.setName("人均钻数(每个人获得的红包)");
                    List<MassResponseItemData> itemDataList = new ArrayList<>();
                    for (int j = 0; j < mrd.getDiamonds().size(); j++) {
                        MassResponseItemData mid = new MassResponseItemData();
                        if (j == 0) {
                            mid.setCheck(1);
                            diamondsPerPerson = mrd.getDiamonds().get(0);
                        } else {
                            mid.setCheck(0);
                        }
                        mid.setName(String.valueOf(mrd.getDiamonds().get(j)) + "钻");
                        mid.setType(2);
                        itemDataList.add(mid);
                    }
                    md.setDatas(itemDataList);

                    list.add(md);
                }
            }

            if (list != null && list.size() > 0) {
                useDataList = list;
            }
        }
    }

    //listview中标签选中后
    @Override
    public void onItemSelected(MassResponseItemData data) {
        if (data != null) {
            int type = data.getType();
            if (type == 1) {//人数
                // Parses the number back out of the label built in fillUseData, so 20人 splits to
                // 20. Changing that label format breaks this parsing.
                peopleCount = Integer.valueOf(data.getName().split("人")[0]);
            } else if (type == 2) {//人均钻石
                diamondsPerPerson = Integer.valueOf(data.getName().split("钻")[0]);
            }

            updateTotalText();

        }
    }

}
