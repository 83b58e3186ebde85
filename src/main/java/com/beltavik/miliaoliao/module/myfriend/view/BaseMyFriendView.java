/*
 * Shared base for the friend, follow and fan tabs. It hides the title bar and places an
 * empty-state layout inside errorView. setmIndex maps tab index 0, 1 or 2 to the empty-state text
 * and to the adapter's view mode. Refresh and load-more requests go to MyFriendController keyed by
 * index, and results are bound back only for the tab the controller reports as current. Taps
 * either open the user's homepage or go to the subclass's onItemClick.
 */
package com.beltavik.miliaoliao.module.myfriend.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.homepage.HomepageController;
import com.beltavik.miliaoliao.module.myfriend.MyFriendController;
import com.beltavik.miliaoliao.module.myfriend.MyFriendListAdapter;
import com.beltavik.miliaoliao.module.myfriend.data.FriendInfo;
import com.beltavik.miliaoliao.publicmodule.generalRefreshAndLoadMore.BaseAbsListAdapter;

import frame.actionFrame.eaction.EActionMessage;

import tools.utils.ViewUtils;
import com.beltavik.miliaoliao.tools.ActionMessageHelper;

public abstract class BaseMyFriendView extends BasePullRefreshView<MyFriendController> {

    private LinearLayout emptyLayout;
    private TextView emptyIcon;
    private TextView emptyDesc;

    public BaseMyFriendView(Context context) {
        super(context);
    }

    @Override
    protected void initViews(View v) {
        /**去掉topbar*/
        v.findViewById(R.id.general_titlebar).setVisibility(View.GONE);

        // Inflated without a parent, then added to errorView; -1, -1 means MATCH_PARENT for both
        // width and height.
        emptyLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.general_nodata_layout, null);
        emptyIcon = (TextView) emptyLayout.findViewById(R.id.friend_nodata_icon);
        emptyDesc = (TextView) emptyLayout.findViewById(R.id.friend_nodata_desc);
        errorView.addView(emptyLayout, new ViewGroup.LayoutParams(-1, -1));

        listView.setBackgroundColor(getResources().getColor(R.color.color_bg_gray3));
    }

    protected abstract void onItemClick(int type, int position, Object info);

    @Override
    protected BaseAbsListAdapter.ItemUpdateListener getListCallBack() {
        return new ItemClickListener();
    }

    class ItemClickListener implements BaseAbsListAdapter.ItemUpdateListener<FriendInfo> {

        @Override
        public void onItemUpdate(int clickType, int position, FriendInfo info) {
            if (info == null)
                return;

            // A tap opens the homepage when its click type is 1 or the entry's status is 3. For
            // example, click type 2 with status 1 goes to onItemClick instead.
            if (clickType == 1 || 3 == info.getStatus()) {
                if (fragmentChangeManager != null)
                    HomepageController.openHomepageById(context, fragmentChangeManager, info.getUserId());
            } else {
                onItemClick(clickType, position, info);
            }
        }
    }

    /**
     * The adapter was built during construction, when index was still 0, so the view mode is
     * pushed to it again here with the real index. Indices outside 0 to 2 leave the empty-state
     * text unchanged.
     */
    @Override
    public void setmIndex(int index) {
        super.setmIndex(index);

        switch (index) {
            case 0:
                emptyIcon.setBackgroundResource(R.mipmap.ico_err_not_data);
                emptyDesc.setText("您还没有好友哦");
                break;
            case 1:
                emptyIcon.setBackgroundResource(R.mipmap.ico_err_not_data);
                emptyDesc.setText("您还没有关注哦");
                break;
            case 2:
                emptyIcon.setBackgroundResource(R.mipmap.ico_err_not_data);
                emptyDesc.setText("您还没有粉丝哦");
                break;
            default:
                break;
        }

        if (listAdapter != null) {
            ((MyFriendListAdapter)listAdapter).setViewMode(index);
        }
    }

    /**
     * Runs when a different tab becomes visible; it only stores this list's scroll position in the
     * controller.
     */
    @Override
    public void loadData() {
        if (uiCtrl != null)
            uiCtrl.saveScrollPosition(listView, index);
    }

    @Override
    protected boolean shouldLoad() {
        // The value returned by restoreListState decides whether loadIfNeeded starts a refresh;
        // with no controller, nothing loads.
        return uiCtrl != null ? uiCtrl.restoreListState(listAdapter, listView, index) : false;
    }

    @Override
    protected BaseAbsListAdapter getAdapter() {
        return new MyFriendListAdapter(context, index);
    }

    /**
     * Cancels any pending request, then asks for a refresh of this tab. If the request is refused,
     * or there is no controller, the indicators are stopped, the error view is updated and a
     * network-error toast is shown.
     */
    @Override
    protected void onLoadResult(boolean showDialog, int index) {
        finishUiCtrl();
        boolean b = false;
        if (uiCtrl != null)
            b = uiCtrl.requestRefresh(index);

        if (b) {
            if (showDialog && waitingDialog != null)
                waitingDialog.show();
        } else {
            finishLoading();
            updateErrorView();
            Toast.makeText(context, getResources().getString(R.string.network_error_string), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onLoadFailed(boolean showDialog, int index) {
        finishUiCtrl();
        // Starts out true, so a missing controller is handled the same way as a refused load-more
        // request.
        boolean b = true;
        if (uiCtrl != null)
            b = !uiCtrl.requestLoadMore(index);

        if (b) {
            finishLoading();
            updateErrorView();
            Toast.makeText(context, getResources().getString(R.string.network_error_string), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActionMessage(EActionMessage aEventMsg) {
        //关闭等待框
        ViewUtils.dismissDialog(waitingDialog);
        //关闭拉取框
        finishLoading();

        // The index check keeps a response meant for another tab from overwriting this list.
        // Dialogs, indicators and the error view are updated whether or not the response
        // succeeded.
        if (uiCtrl != null && index == uiCtrl.getIndex() && ActionMessageHelper.isSuccess(aEventMsg, context)) {
            uiCtrl.bindListToAdapter(listAdapter, listView, index);
        }

        updateErrorView();
    }
}
