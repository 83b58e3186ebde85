/*
 * Bottom dialog in which the user rates a video chat by picking tags. showDialog checks the
 * parameters and keeps at most one static instance. The constructor inflates the view, wires the
 * close and OK buttons and the grid's EvaluateAdapter, and posts EvaluationRequestRunnable to run
 * one second later. That runnable calls requestEvaluationList, whose EvaluationCallback hands the
 * parsed reply to bindData. The OK button calls submitEvaluation and then dismissDialog, and
 * dismiss clears the static instance so that the next showDialog can create a new dialog.
 */
package com.beltavik.miliaoliao.module.dialog.videoChatEvaluate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.module.dialog.DialogHelper;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.ParamData;

import java.util.ArrayList;
import java.util.List;

import frame.actionFrame.volleyevent.VolleyNAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tools.utils.DeviceInfo;
import tools.utils.JsonUtils;

/**
 * 视频聊天评价弹框
 */
public class VideoChatEvaluateDialog extends Dialog {
    /**
     * The dialog currently shown, if any. showDialog and dismissDialog are synchronized on the
     * class, and dismiss sets it back to null.
     */
    private static VideoChatEvaluateDialog instance;
    private long anchorId;
    private long serialNum;
    private Context context;
    private View rootView;
    private EvaluateAdapter adapter;
    private GridView gridView;

    // 信息展示
    private TextView infoText;

    /**
     * Returns true when a live dialog already exists or a new one was shown. It returns false,
     * showing nothing, when the JSON is empty or unparsable or either id is missing or not
     * positive.
     */
    public static synchronized boolean showDialog(Context context, String jsonStr) {
        if (instance != null) {
            // If the existing dialog's host activity is still alive, that dialog is kept and
            // reported as shown; otherwise the stale reference is dropped.
            if (!isHostGone(instance.context)) {
                return true;
            }
            instance = null;
        }
        ParamData paramData = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            paramData = JsonUtils.parseObject(jsonStr, ParamData.class);
        }
        if (paramData == null) {
            return false;
        }
        // strValue1 is not the id itself but the key under which ParamData holds the anchor id.
        String anchorIdKey = paramData.getStrValue1();
        if (TextUtils.isEmpty(anchorIdKey)) {
            return false;
        }
        long anchorId = paramData.getLong(anchorIdKey);
        if (anchorId <= 0) {
            return false;
        }

        // Likewise, strValue2 names the key under which the serial number is stored.
        String serialNumKey = paramData.getStrValue2();
        if (TextUtils.isEmpty(serialNumKey)) {
            return false;
        }
        long serialNum = paramData.getLong(serialNumKey);
        if (serialNum <= 0) {
            return false;
        }
        instance = new VideoChatEvaluateDialog(context, anchorId, serialNum);
        instance.show();
        return true;
    }

    /**
     * Only an Activity host is checked; any other context is treated as still alive.
     */
    private static boolean isHostGone(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    /**
     * Exceptions thrown by dismiss are printed and swallowed, so callers never see them.
     */
    public static synchronized void dismissDialog() {
        try {
            if (instance != null) {
                instance.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private VideoChatEvaluateDialog(Context context, long anchorId, long serialNum) {
        super(context, R.style.def_bottom_dialog);
        this.context = context;
        this.anchorId = anchorId;
        this.serialNum = serialNum;
        // Inflated without a parent, so the layout params are supplied to setContentView below.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.video_chat_evaluate_dialog_view, null);

        if (rootView != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The dialog is stretched to the full screen width in pixels.
            params.width = DeviceInfo.getDisplayMetrics2(context).widthPixels;
            setContentView(rootView, params);
            DialogHelper.setupWindow(this);

            View closeView = rootView.findViewById(R.id.id_close);
            if (closeView != null) {
                closeView.setOnClickListener(new CloseClickListener(this));
            }

            View okView = rootView.findViewById(R.id.id_ok);
            if (okView != null) {
                okView.setOnClickListener(new OkClickListener(this));
            }

            infoText = (TextView) rootView.findViewById(R.id.id_info);

            gridView = (GridView) rootView.findViewById(R.id.gv_id_grid_view);
            adapter = new EvaluateAdapter(context);
            gridView.setAdapter(adapter);
            // The list request runs one second after construction, on the grid's UI thread,
            // through EvaluationRequestRunnable.
            gridView.postDelayed(new EvaluationRequestRunnable(this), 1000);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the reference here covers every path that goes through dismiss, so showDialog
        // can build a fresh dialog afterwards.
        instance = null;
    }

    final void bindData(EvaluationData evaluationData) {
        if (evaluationData != null) {
            if (adapter != null) {
                // selectNum from the reply becomes the adapter's cap on how many tags may be
                // picked at once.
                adapter.setData(evaluationData.getEvaluationList(), evaluationData.getSelectNum());
            }
            if (infoText != null) {
                // An empty info string keeps whatever text the layout already shows.
                if (!TextUtils.isEmpty(evaluationData.getShowInfo())) {
                    infoText.setText(evaluationData.getShowInfo());
                }
            }
        }
    }

    final void requestEvaluationList() {
        // The body carries anchorId and serialNum and is sent with request key 1; if building the
        // JSON fails, no request is sent.
        JSONObject param = new JSONObject();
        String jsonStr;
        try {
            param.put("anchorId", anchorId);
            param.put("serialNum", serialNum);
            jsonStr = param.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        VolleyNAction.create(context, null)
                .setCallback(new EvaluationCallback(this))
                .sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.vchatYxAnchorEvaluationListUrl), 1, jsonStr);
    }

    final void submitEvaluation() {
        if (adapter != null) {
            List<EvaluationItemData> selectedList = adapter.getSelectedList();
            // Nothing is sent when no tag was picked; null entries in the selection are skipped.
            if (selectedList != null && selectedList.size() > 0) {
                List<Long> idList = new ArrayList<Long>();
                for (int i = 0; i < selectedList.size(); i++) {
                    EvaluationItemData data = selectedList.get(i);
                    if (data != null) {
                        idList.add(data.getId());
                    }
                }

                // The body carries anchorId, serialNum and the picked ids as a JSON array, such as
                // evaluationIdList [3,7] for two picks, and is sent with request key 2.
                JSONObject param = new JSONObject();
                String jsonStr;
                try {
                    param.put("anchorId", anchorId);
                    param.put("evaluationIdList", new JSONArray(idList));
                    param.put("serialNum", serialNum);
                    jsonStr = param.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                VolleyNAction.create(context, null)
                        .setCallback(new SubmitCallback(this))
                        .sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.vchatYxAnchorEvaluationUrl), 2, jsonStr);
            }
        }
    }
}
