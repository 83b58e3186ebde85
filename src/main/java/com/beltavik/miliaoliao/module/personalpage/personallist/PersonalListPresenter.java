/*
 * Drives a follow or fan list page: it takes the list state from a navigation stack kept by the
 * personal page data manager, sends reload and load-more requests to the friend list endpoint, and
 * folds each reply into that state. The constructor pushes a page for the fragment's type argument
 * and then peeks it, so listData and listType come from the top of that stack. Replies for both
 * request codes go through handleResponse, which updates listData and then posts the message again
 * under the same key so the views can rebind.
 */
package com.beltavik.miliaoliao.module.personalpage.personallist;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.module.personalpage.PersonalPageDataManager;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.publicmodule.generalRefreshAndLoadMore.BaseAbsListAdapter;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.ParamData;

import frame.ResultBean;
import frame.actionFrame.eaction.EAction;
import frame.actionFrame.volleyevent.VolleyAction;
import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.activityFrame.BaseFragment;
import frame.activityFrame.FragmentHost;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tools.utils.JsonUtils;
import widget.FooterList.FooterListView;

public class PersonalListPresenter extends BaseUIClr {
    /**
     * Bundle key that carries the list type from openPersonalListFragment to the constructor.
     */
    private static final String PERSONAL_LIST_PARAM = "paramsType";
    /**
     * Request codes that tag outgoing requests; handleResponse uses them to choose between
     * replacing and appending items.
     */
    private static final int PERSONAL_LIST_RELOAD_CODE = 1151;
    private static final int PERSONAL_LIST_LOAD_MORE_CODE = 1152;
    /**
     * List type values that setTitleByType maps to titles; any other type leaves the title
     * unchanged.
     */
    private static final int TYPE_ATTENTION = 2;
    private static final int TYPE_FANS = 3;

    //ui控制类
    private PersonalListNavStack personalListCtrl;

    //类型
    private int listType;

    /**
     * Refers to the top page of the navigation stack; it stays null when the stack or page is
     * missing, and then every load and bind method returns early.
     */
    private PersonalListData listData;

    public PersonalListPresenter(Context context, BaseFragment baseFragment) {
        super(context);
        // A null lookup result leaves listData null and listType 0.
        personalListCtrl = (PersonalListNavStack) PersonalPageDataManager.getInstance(context).getDataModule("PersonalList");
        if (personalListCtrl != null) {
            // Pushing must come before peekPage so that the peeked page is the one for this
            // fragment's argument.
            applyFragmentArguments(baseFragment);
            //只取出列表请求数据
            listData = personalListCtrl.peekPage();
            if (listData != null) {
                listType = listData.getType();
            }
        }
    }

    private void applyFragmentArguments(BaseFragment baseFragment) {
        try {
            Bundle arguments = baseFragment.getArguments();
            if (arguments != null) {
                // A missing key gives 0 from getInt, so a page of type 0 would be pushed.
                personalListCtrl.pushPage(arguments.getInt(PERSONAL_LIST_PARAM));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //拉去关注列表的界面
    public static boolean openPersonalListFragment(Context context, FragmentHost m, int tap) {
        // Fails without a context, a host or a logged-in user (user id below 1); only when all
        // three are present is the fragment opened with the type in its arguments.
        boolean isSuccess = true;
        if (context == null || m == null) {
            isSuccess = false;
        } else {
            long userId = AccountManager.getInstance(context).getUserId();
            if (userId < 1) {
                isSuccess = false;
            }
        }
        if (isSuccess) {
            Bundle bundle = new Bundle();
            bundle.putInt(PERSONAL_LIST_PARAM, tap);
            m.openFragment(FragmentBuilder.FragmentTag.PERSONAL_LIST_FRAGMENT, false, bundle, true);
        }
        return isSuccess;
    }

    //跳转到关注界面
    public static boolean openPersonalListFromParam(Context context, String strParam, FragmentHost m) {
        // Parses the JSON string into ParamData and reads the tab type with getInt, keyed by
        // getStrValue1; an empty string, unparsable data or a type of 0 returns false before
        // anything opens.
        boolean bRet = true;
        if (context == null || m == null) {
            return false;
        }

        ParamData paramData = null;
        if (!TextUtils.isEmpty(strParam)) {
            paramData = JsonUtils.parseObject(strParam, ParamData.class);
        }
        if (paramData == null) {
            return false;
        }

        int tabType = paramData.getInt(paramData.getStrValue1());
        if (tabType == 0) {
            return false;
        }
        //打开个人关注界面
        bRet = openPersonalListFragment(context, m, tabType);

        return bRet;
    }


    //刷新关注列表
    public void refreshList() {
        // Only pops the top page off the stack; no request is sent, and this presenter's listData
        // still refers to the popped page.
        if (personalListCtrl != null) {
            //再取一次
            personalListCtrl.popPage();
        }
    }

    public void bindList(BaseAbsListAdapter adapter, FooterListView lv) {
        // Does nothing until items exist; then it replaces the adapter contents and enables footer
        // load-more only if the last reply reported a next page.
        if (listData == null || listData.getItems() == null) {
            return;
        }
        List<PersonalListItem> dataList = listData.getItems();
        if (adapter != null) {
            adapter.replaceItems(dataList);
        }

        if (lv != null) {
            lv.setLoadMoreEnable(listData.isNextPage());
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean bindListAndRestorePosition(BaseAbsListAdapter adapter, FooterListView lv) {
        if (listData == null) {
            return false;
        }
        if (listData.getItems() == null || listData.getItems().size() < 1) {
            return true;
        }
        if (adapter != null) {
            adapter.replaceItems(listData.getItems());
        }

        if (lv != null) {
            // Restores the saved top row and its pixel distance from the top; both default to 0.
            lv.setSelectionFromTop(listData.getSelectionPosition(), listData.getSelectionOffset());
            //恢复是否继续加载更多
            lv.setLoadMoreEnable(listData.isNextPage());
        }

        return false;
    }

    //自动分页加载更多
    public boolean loadMore() {
        if (listData == null) {
            return false;
        }
        boolean bSuccess = false;
        long userId = AccountManager.getInstance(context).getUserId();
        // The body carries the user id, the list type and, when one was saved, the stamp from the
        // last reply, for example userid 42, type 2 plus that stamp; with no stamp it is the same
        // as a reload request.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", userId);
            jsonObject.put("type", listType);
            if (!TextUtils.isEmpty(listData.getStamp())) {
                jsonObject.put("stamp", listData.getStamp());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON failure returns false without sending anything.
            return false;
        }
        String data = jsonObject.toString();
        if (data == null || data.length() < 1) {
            return false;
        }
        // The request is sent without waiting, so true means it was issued, not that it succeeded.
        VolleyAction.create2(context).setTag(tag).sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.friendListUrl), PERSONAL_LIST_LOAD_MORE_CODE, data);
        bSuccess = true;
        return bSuccess;
    }

    //刷新加载关注列表
    public boolean reloadList() {
        if (listData == null) {
            return false;
        }
        boolean bSuccess = false;
        long userId = AccountManager.getInstance(context).getUserId();
        // Same body as loadMore but never with a stamp, and its reply replaces the items instead
        // of appending to them.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", userId);
            jsonObject.put("type", listType);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        String data = jsonObject.toString();
        if (data == null || data.length() < 1) {
            return false;
        }
        VolleyAction.create2(context).setTag(tag).sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.friendListUrl), PERSONAL_LIST_RELOAD_CODE, data);
        bSuccess = true;
        return bSuccess;
    }

    @Override
    protected List<Integer> getActionKeys() {
        // The two request codes this controller handles.
        List<Integer> listKey = new ArrayList<>();
        listKey.add(PERSONAL_LIST_RELOAD_CODE);
        listKey.add(PERSONAL_LIST_LOAD_MORE_CODE);
        return listKey;
    }

    @Override
    protected void onVolleyMessage(VolleyEActionMessage message) {
        // Exceptions thrown while handling a reply are printed and swallowed, so they do not reach
        // the caller.
        try {
            switch (message.getKey()) {
                case PERSONAL_LIST_RELOAD_CODE:
                case PERSONAL_LIST_LOAD_MORE_CODE:
                    handleResponse(message);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleResponse(VolleyEActionMessage message) {
        int errorCode = message.getErrorCode();
        ResultBean resultBean = message.getResultBean();
        // On success the stamp and next-page flag are stored before the items are merged, so the
        // next loadMore sends the new stamp.
        if (errorCode == 0 && resultBean != null && listData != null) {
            listData.setStamp(resultBean.getStamp());
            listData.setNextPage(resultBean.isNextPage());

            // The reply data is serialized back to JSON and parsed into items; a null result
            // becomes an empty list on reload, which clears the list, while on load-more addItems
            // ignores it.
            List<PersonalListItem> itemList = JsonUtils.parseArray(JsonUtils.toJson(resultBean.getData()), PersonalListItem.class);
            if (message.getKey() == PERSONAL_LIST_RELOAD_CODE) {
                if (itemList == null) {
                    itemList = new ArrayList<>();
                }
                listData.setItems(itemList);
            } else if (message.getKey() == PERSONAL_LIST_LOAD_MORE_CODE) {
                listData.addItems(itemList);
            }
        }

        // Posted for every reply, including errors, so listeners on the same key always learn that
        // the request finished.
        EAction.create(context).withActionKey(message.getKey()).post(new VolleyMessageData(message));
    }

    @Override
    protected String getTag() {
        return "HomePageUICrl";
    }


    public int getListType() {
        return listType;
    }

    public void setTitleByType(TextView titleTv) {
        // Sets the title for follow lists (type 2) or fan lists (type 3); a null view or any other
        // type leaves the title untouched.
        if (titleTv == null) {
            return;
        }
        if (listType == TYPE_ATTENTION) {
            titleTv.setText("我的关注");
        } else if (listType == TYPE_FANS) {
            titleTv.setText("我的粉丝");
        }
    }
}
