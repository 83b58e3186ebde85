/*
 * Bottom-sheet dialog that lets the user pick evaluation options about another user and posts the
 * chosen type codes to the server. A static entry point parses a two-layer JSON string and keeps
 * at most one dialog tracked in a shared static slot. The constructor fills the labels and six
 * checkboxes from the parsed data and wires the submit button to a listener. That listener maps
 * the checked boxes to option types, calls submitEvaluate and then closes the dialog through
 * dismissCurrent.
 */
package com.beltavik.miliaoliao.module.dialog.anchorevaluate;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.module.dialog.DialogHelper;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.ParamData;

import components.net.network.RequestManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tools.utils.DeviceInfo;
import tools.utils.JsonUtils;

import widget.CheckBoxPlus;

public class AnchorEvaluateDialog extends Dialog {

    private View contentView;
    /**
     * The six checkboxes in layout order, where index i stands for option i of the data's option
     * list, a mapping the submit listener relies on.
     */
    List<CheckBoxPlus> optionViews;
    /**
     * The dialog currently tracked. It is replaced in showDialog and cleared in dismissCurrent,
     * and both run under the class lock.
     */
    private static AnchorEvaluateDialog currentDialog = null;
    Context context;
    AnchorEvaluateData data;

    /**
     * 解析参数JSON并弹出评价对话框
     */
    public synchronized static boolean showFromJson(Context context, String anchorStudioTips) {
        // Returns false and shows nothing when the input is empty, when either JSON layer fails to
        // parse, or when the inner string is empty.
        if (TextUtils.isEmpty(anchorStudioTips)) {
            return false;
        }

        ParamData paramData = JsonUtils.parseObject(anchorStudioTips, ParamData.class);
        if (paramData == null) {
            return false;
        }

        // The outer object's first string value is itself a JSON string holding the evaluation
        // data.
        String studioData = paramData.getStrValue1();
        if (TextUtils.isEmpty(studioData)) {
            return false;
        }

        AnchorEvaluateData evaluateData = JsonUtils.parseObject(studioData, AnchorEvaluateData.class);
        if (evaluateData == null) {
            return false;
        }

        return showDialog(context, evaluateData);
    }

    /**
     * Calling this when no dialog is tracked does nothing.
     */
    public synchronized static void dismissCurrent() {
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    /**
     * Any dialog still open is dismissed first, so a second call replaces the first dialog.
     */
    private static boolean showDialog(Context context, AnchorEvaluateData data) {
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }

        currentDialog = new AnchorEvaluateDialog(context, data);
        if (currentDialog != null) {
            currentDialog.show();
            return true;
        }

        return false;
    }

    private AnchorEvaluateDialog(Context context, AnchorEvaluateData data) {
        super(context, R.style.def_bottom_dialog);

        this.context = context;
        this.data = data;
        // The view is inflated with no parent, so the layout params passed to setContentView below
        // decide its size.
        this.contentView = LayoutInflater.from(this.context).inflate(R.layout.anchor_evaluate_dialog_view, null);
        if (this.contentView != null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The width is set to the full display width in pixels, while the height stays
            // MATCH_PARENT.
            layoutParams.width = DeviceInfo.getDisplayMetrics2(context).widthPixels;
            setContentView(this.contentView, layoutParams);
            DialogHelper.register(this);

            TextView idTvIncome = contentView.findViewById(R.id.tv_id_info);
            if (idTvIncome != null) {
                // Missing income still puts a single space in a visible view, while missing tips
                // hide their view entirely.
                if (TextUtils.isEmpty(this.data.getIncome())) {
                    idTvIncome.setText(" ");
                } else {
                    idTvIncome.setText(this.data.getIncome());
                }
            }

            TextView idTvTips = contentView.findViewById(R.id.tv_id_tips);
            if (idTvTips != null) {
                if (TextUtils.isEmpty(this.data.getTips())) {
                    idTvTips.setText(" ");
                    idTvTips.setVisibility(View.GONE);
                } else {
                    idTvTips.setText(this.data.getTips());
                    idTvTips.setVisibility(View.VISIBLE);
                }
            }

            // The order of these adds fixes which option index each checkbox stands for.
            this.optionViews = new ArrayList<>();
            // 添加UI元素
            optionViews.add(contentView.findViewById(R.id.id_checkbox1));
            optionViews.add(contentView.findViewById(R.id.id_checkbox2));
            optionViews.add(contentView.findViewById(R.id.id_checkbox3));
            optionViews.add(contentView.findViewById(R.id.id_checkbox4));
            optionViews.add(contentView.findViewById(R.id.id_checkbox5));
            optionViews.add(contentView.findViewById(R.id.id_checkbox6));
            // 给选项赋值，取前6个选项
            try {
                List<AnchorEvaluateItem> itemList = this.data.getOptionList();
                // Labels are filled only when there are at least six options. With five or fewer,
                // every checkbox keeps its layout text, and options past the sixth are never
                // shown. Each label gets three leading spaces.
                if (itemList != null && itemList.size() >= 6) {
                    for (int i = 0; i < 6; i++) {
                        AnchorEvaluateItem item = itemList.get(i);
                        if (item != null && !TextUtils.isEmpty(item.getText())) {
                            optionViews.get(i).setText("   " + item.getText());
                        }
                    }
                }
            } catch (Exception e) {
                // A failure while labelling is printed and construction continues, so the submit
                // button is still wired.
                e.printStackTrace();
            }

            // 给提交按钮添加点击事件
            View okView = contentView.findViewById(R.id.btn_ok);
            // Without this view, the dialog still shows but offers no way to submit.
            if (okView != null) {
                okView.setOnClickListener(new AnchorEvaluateSubmitListener(this));
            }
        }
    }

    /**
     * Posts a JSON body with the keys otherId, type and serialNum to the evaluation endpoint. For
     * example, id 42, types [1,3] and serial 7 become {"otherId":42,"type":[1,3],"serialNum":7}.
     * It returns silently if the URL is empty or the JSON cannot be built.
     */
    final void submitEvaluate(Context context, long otherUserId, List<Integer> typeList, long serialNum) {
        String url = ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.vchatYxAnnchorToUserEvaluationUrl);
        if (TextUtils.isEmpty(url)) {
            return;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("otherId", otherUserId );
            object.put("type", new JSONArray(typeList));
            object.put("serialNum", serialNum);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        String postBody = object.toString();
        // Request code 1 is the "what" value the callback receives, and that callback ignores the
        // reply.
        RequestManager.getInstance(context).post(url, postBody, 1,
                new AnchorEvaluateCallback(this), null);
    }
}
