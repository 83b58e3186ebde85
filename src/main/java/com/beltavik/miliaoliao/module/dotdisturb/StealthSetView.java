/*
 * Stealth tab page. bindData chooses between a no-permission panel, with a button opening the VIP
 * page, and a panel with a list of users. Tapping a row stores its position and asks the
 * controller for a status change with option 2. The key-1384 reply then flips that row's status in
 * the bound data. The stored position and data are shared between the click listener and
 * handleMessage, so a reply is applied to the most recently tapped row.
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

import widget.FooterList.FooterListView;

public class StealthSetView extends BasePageView implements View.OnClickListener {
    private RelativeLayout noPermissionLayout;
    private TextView noPermissionTip;
    private LinearLayout hasPermissionLayout;
    private FooterListView listView;
    private TextView stealthTip;

    private DotDisturbAdapter adapter;
    private DotDisturbData data;
    private int position;

    public StealthSetView(Context context, DotDisturbUICtrl disturbUICtrl) {
        super(context, disturbUICtrl);
    }

    @Override
    protected void initView(Context context) {
        // Inflates straight into this view, so rootView and the page are the same view tree.
        rootView = inflater.inflate(R.layout.stealth_view, this, true);
        noPermissionLayout = (RelativeLayout) rootView.findViewById(R.id.rl_no_permission);
        noPermissionTip = (TextView) rootView.findViewById(R.id.tv_no_permission_tip);
        stealthTip = (TextView) rootView.findViewById(R.id.stealth_tip);
        rootView.findViewById(R.id.tv_no_permission_charge).setOnClickListener(this);
        hasPermissionLayout = (LinearLayout) rootView.findViewById(R.id.ll_has_permission);
        listView = (FooterListView) rootView.findViewById(R.id.dot_disturb_view_list);
        adapter = new DotDisturbAdapter(this.context);
        // The row listener is only attached when the list view exists in the layout.
        if (listView != null && adapter != null) {
            adapter.setItemClickListener(new StealthItemClickListener());
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void handleMessage(EActionMessage msg) {
        try {
            if (msg == null) {
                return;
            }
            VolleyMessageData messageData = (VolleyMessageData) msg.getObj();
            if (messageData == null) {
                return;
            }
            switch (messageData.getKey()) {
                case 1384:
                    // setFilter(1) is called on every 1384 reply, success or not, pairing with
                    // setFilter(0) at the time of the click.
                    adapter.setFilter(1);
                    if (ActionMessageHelper.isSuccess(msg, context)) {
                        // Uses the position saved by the last click; if no data was bound, data is
                        // null and the catch absorbs the failure.
                        int status = data.getData().get(position).getStatus();
                        // Mirrors the inversion the controller applied to the request, so on
                        // success the local status matches what was sent.
                        status = status == 0 ? 1 : 0;
                        data.getData().get(position).setStatus(status);
                    }
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void bindData(DotDisturbData data) {
        // A null block leaves the page as it was.
        if (data == null) {
            return;
        }
        try {
            this.data = data;
            // Condition 0 shows the no-permission panel with the server's content text; condition
            // 1 shows the list and description. Other values change nothing but still replace the
            // stored data.
            if (data.getCondition() == 0) {
                noPermissionLayout.setVisibility(VISIBLE);
                hasPermissionLayout.setVisibility(GONE);
                noPermissionTip.setText(data.getContent());
            } else if (data.getCondition() == 1) {
                noPermissionLayout.setVisibility(GONE);
                hasPermissionLayout.setVisibility(VISIBLE);
                stealthTip.setText(data.getDesc());
                // An empty or missing user list leaves the adapter with its previous rows.
                if (data.getData() != null && data.getData().size() > 0) {
                    adapter.setData(data.getData(), 0);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The charge button opens the VIP page through the callback when one is set.
            case R.id.tv_no_permission_charge:
                if (uiCallback != null) {
                    uiCallback.openVipPage();
                }
                break;
        }
    }

    /**
     * Handles row taps for the stealth list.
     */
    private class StealthItemClickListener implements DotDisturbAdapter.OnItemClickListener {
        @Override
        public void onItemClick(DotDisturbItemData item, int position) {
            try {
                if (uiCallback != null) {
                    // The position is saved before sending, since the 1384 reply handler needs it
                    // to find the row to update.
                    StealthSetView.this.position = position;
                    uiCallback.requestSetStatus(2,
                            item.getUserId(), item.getStatus());
                    adapter.setFilter(0);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
