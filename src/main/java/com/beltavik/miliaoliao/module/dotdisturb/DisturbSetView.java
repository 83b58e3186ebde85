/*
 * Do-not-disturb settings page. bindData shows either a no-permission panel with a tip and a
 * charge button (condition 0) or a settings panel with a global switch and a per-user list
 * (condition 1). Clicks do not change state directly: the switch and the list rows call
 * uiCallback.requestSetStatus, and handleMessage applies the change only when the reply for key
 * 1382 or 1383 passes ActionMessageHelper.checkResult. status holds the global setting, and
 * selectedPosition holds the row whose reply is awaited.
 */
package com.beltavik.miliaoliao.module.dotdisturb;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.dotdisturb.data.DotDisturbData;
import com.beltavik.miliaoliao.module.dotdisturb.data.DotDisturbItemData;
import com.beltavik.miliaoliao.tools.ActionMessageHelper;

import frame.actionFrame.eaction.EActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;

import widget.CheckBoxPlus;
import widget.FooterList.FooterListView;

public class DisturbSetView extends BasePageView implements View.OnClickListener {
    // 免费用户显示部分
    private RelativeLayout noPermissionLayout;
    private TextView noPermissionTip;

    // 付费用户显示部分
    private LinearLayout hasPermissionLayout;
    // 单人设置部分
    private RelativeLayout singleLayout;
    private CheckBoxPlus globalCheckBox;
    private FooterListView listView;
    private DotDisturbAdapter adapter;
    private DotDisturbData data;
    /**
     * Global setting, where 1 means on. It is loaded in bindData and flipped by each successful
     * 1382 reply.
     */
    private int status;
    /**
     * Index of the row last clicked; the 1383 reply updates this row. The list is disabled until
     * the reply arrives, so only one row request is pending at a time.
     */
    private int selectedPosition;

    public DisturbSetView(Context context, DotDisturbUICtrl callback){
        super(context,callback);
    }

    @Override
    protected void initView(Context context) {
        // Inflated into this view; at this point only the fields set by the base constructor are
        // ready.
        rootView = inflater.inflate(R.layout.dot_disturb_view, this, true);
        noPermissionLayout = (RelativeLayout)rootView.findViewById(R.id.rl_no_permission);
        noPermissionTip = (TextView)rootView.findViewById(R.id.tv_no_permission_tip);
        rootView.findViewById(R.id.tv_no_permission_charge).setOnClickListener(this);


        hasPermissionLayout = (LinearLayout)rootView.findViewById(R.id.ll_has_permission);
        singleLayout = (RelativeLayout)rootView.findViewById(R.id.rl_single);

        globalCheckBox = (CheckBoxPlus)rootView.findViewById(R.id.cb_global);
        globalCheckBox.setOnClickListener(this);
        listView = (FooterListView)rootView.findViewById(R.id.dot_disturb_view_list);

        adapter = new DotDisturbAdapter(context);

        if ( listView != null && adapter != null ) {
            adapter.setItemClickListener(new ItemListener());
            listView.setAdapter(adapter);

        }
    }

    @Override
    public void handleMessage(EActionMessage msg) {
        // Any exception, including a failed cast of the message object, is printed and ignored.
        try {
            VolleyMessageData md = null;
            if (msg != null) {
                md = (VolleyMessageData) msg.getObj();
                if (md != null) {
                    int key = md.getKey();
                    switch (key) {
                        // For 1381 the result is checked, and no local state changes.
                        case 1381:
                            ActionMessageHelper.checkResult(msg, context);
                            break;
                        case 1382:
                            if ( ActionMessageHelper.checkResult(msg, context) ) {
                                if (globalCheckBox != null) {
                                    // Flips the global flag, for example 0 to 1, checks the box,
                                    // and passes the flag as the adapter mode; mode 1 disables
                                    // every per-user box.
                                    status = status == 0 ? 1 : 0;
                                    globalCheckBox.setChecked(status == 1);
                                    adapter.setMode(status);
                                }
                            }
                            break;
                        case 1383:
                            // The list is re-enabled whatever the outcome, undoing the
                            // setFilter(0) done when the row was clicked.
                            adapter.setFilter(1);
                            if (ActionMessageHelper.checkResult(msg, context)) {
                                // Flips the clicked row's stored status: 0 becomes 1, and any
                                // non-zero value becomes 0.
                                boolean disableFlag = data.getData().get(selectedPosition).getStatus() != 0;
                                data.getData().get(selectedPosition).setStatus(disableFlag ? 0 : 1);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindData(DotDisturbData data) {
        if ( data != null ) {
            try {
                this.data = data;
                status = data.getStatus();
                // Condition 0 shows the no-permission panel and 1 shows the settings; any other
                // value leaves both panels as they were.
                if ( data.getCondition() == 0 ) {
                    noPermissionLayout.setVisibility(View.VISIBLE);
                    hasPermissionLayout.setVisibility(View.GONE);
                    noPermissionTip.setText(data.getContent());
                } else if ( data.getCondition() == 1 ) {
                    noPermissionLayout.setVisibility(View.GONE);
                    hasPermissionLayout.setVisibility(View.VISIBLE);
                    globalCheckBox.setChecked(status == 1);

                    // With no per-user entries the single-user section is hidden and the adapter
                    // keeps its previous items.
                    if ( data.getData() != null && data.getData().size() > 0 ) {
                        singleLayout.setVisibility(View.VISIBLE);

                        // The global status doubles as the adapter mode, so per-user boxes are
                        // locked while the global setting is on.
                        adapter.setData(data.getData(), status);
                    } else {
                        singleLayout.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch ( v.getId() ) {
            case R.id.tv_no_permission_charge: // 冲会员
                if ( uiCallback != null ) {
                    uiCallback.openVipPage();
                }
                break;
            case R.id.cb_global:
                if ( uiCallback != null ) {
                    // Puts the box back to the stored status, so it changes only after a
                    // successful 1382 reply.
                    globalCheckBox.setChecked(status == 1);
                    // The first argument is 0 for the global setting and 1 for a single user (see
                    // ItemListener); the current status, not the wanted one, is sent.
                    uiCallback.requestSetStatus(0, 0L, status);
                }
                break;
        }
    }

    /**
     * Receives row clicks from the adapter and turns them into single-user status requests.
     */
    private class ItemListener implements DotDisturbAdapter.OnItemClickListener {

        @Override
        public void onItemClick(DotDisturbItemData p, int position) {
            try {
                if (uiCallback != null) {
                    // Remembered so that the 1383 reply knows which row to update.
                    selectedPosition = position;
                    uiCallback.requestSetStatus(1, p.getUserId(), p.getStatus());
                    // 请求返回前禁用列表
                    adapter.setFilter(0);
                }
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        }
    }
}
