/*
 * Shows the contribution leaderboard for another user. open() stores the user id in the bundle
 * under "key_other_id" and asks the host to show the page. initView builds the list and adapter,
 * sends row taps to that contributor's homepage, and reads the id back from the arguments. onIdle
 * posts {"userid": id} to the close list endpoint through VolleyNAction, and
 * ContributionTopCallback hands the parsed list back to updateAdapter. onIdle sends whatever
 * otherUserId holds at that moment, which is 0 until initView has read the arguments.
 */
package com.beltavik.miliaoliao.module.publicpage.userContribution;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.module.homepage.HomepageController;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;

import frame.actionFrame.eaction.EActionMessage;
import frame.actionFrame.volleyevent.VolleyNAction;
import frame.activityFrame.BaseFragment;
import frame.activityFrame.FragmentHost;
import frame.dataFrame.BaseUIClr;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 其他用户界面-贡献榜
 */
public class UserContributionTopFragment extends BaseFragment implements View.OnClickListener {

    private ListView listView;

    private ContributionTopAdapter adapter;

    // 对方用户ID
    private long otherUserId;

    /**
     * Returns false without navigating for a null context or host, or for an id of 0 or below; for
     * example, open(ctx, 0, host) is rejected.
     */
    public static boolean open(Context context, long otherUserId, FragmentHost host) {
        if (context == null || host == null || otherUserId <= 0) {
            return false;
        }

        Bundle bundle = new Bundle();
        bundle.putLong("key_other_id", otherUserId);
        // The key used here must match the one initView reads, or otherUserId stays 0.
        host.showFragment(FragmentBuilder.FragmentTag.USER_CONTRIBUTION_TOP_FRAGMENT, false, bundle, false);
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back button is handled here; list rows go through the adapter's itemListener.
        switch (id) {
            case R.id.titlebar_left_btn:
                pageNavigator.goBack();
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
        pageName = "UserContributionTopFragment";
        rootView = inflater.inflate(R.layout.user_contribution_top_fragment, container, false);
        TextView titleView = rootView.findViewById(R.id.titlebar_title);
        if (titleView != null) titleView.setText("用户贡献榜");

        View leftButton = rootView.findViewById(R.id.titlebar_left_btn);
        if (leftButton != null) leftButton.setOnClickListener(this);

        listView = rootView.findViewById(R.id.plv_id_def_list);
        // The activity is the adapter's context for inflation and Glide image loading.
        adapter = new ContributionTopAdapter(activity);
        // 点击贡献者，进入其主页
        adapter.itemListener = (position, data) -> {
            // Taps on entries without user info are ignored; other taps open the homepage of the
            // tapped contributor, not that of otherUserId.
            if (data != null && data.getUserInfo() != null) {
                HomepageController.openHomepageById(activity, pageNavigator, data.getUserInfo().getUserId());
            }
        };
        listView.setAdapter(adapter);

        // Missing arguments leave otherUserId at 0; any exception while reading them is printed
        // and otherwise ignored.
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                // 对方用户ID
                otherUserId = bundle.getLong("key_other_id", 0L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call issues a new request with the current otherUserId.
     */
    @Override
    public void onIdle() {
        // 请求贡献列表
        requestContributionTop(otherUserId);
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
     * 更新适配器
     */
    void updateAdapter(List<ContributionTopData> list) {
        // The adapter is null until initView creates it, and a result that arrives before then is
        // dropped.
        if (adapter == null) {
            return;
        }

        adapter.setData(list);
    }

    /**
     * 请求榜单
     */
    private void requestContributionTop(long userId) {
        // If put throws, the exception is printed and nothing is sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        String address = ServerAddress.getAddress(
                ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                ApiEndpoints.homePageCloseListUrl);

        String postData = jsonObject.toString();
        // The reply goes to a ContributionTopCallback that holds this fragment and calls
        // updateAdapter on success.
        VolleyNAction.create(activity, null)
                .setCallback(new ContributionTopCallback(this))
                .sendRequest(address, 1, postData);
    }
}
