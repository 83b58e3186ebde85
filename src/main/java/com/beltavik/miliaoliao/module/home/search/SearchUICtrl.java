/*
 * Holds search state for SearchFragment in a SearchResultData taken from HomeDataManager under the
 * key "search". That object keeps two result sets: the default list with no keyword (userList) and
 * the latest keyword result (getSearchData). requestSearch posts the keyword under action key
 * 1071. handleSearchResponse stores the reply in one set or the other, chosen by whether the reply
 * carries a word, and then reposts 1071 so the fragment can rebind. bindSearchView decides which
 * set the adapter shows.
 */
package com.beltavik.miliaoliao.module.home.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.module.home.HomeDataManager;
import com.beltavik.miliaoliao.module.home.search.data.SearchData;
import com.beltavik.miliaoliao.module.home.search.data.SearchResultData;
import com.beltavik.miliaoliao.module.publicdata.OtherUserData;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;

import frame.ResultBean;
import frame.actionFrame.eaction.EAction;
import frame.actionFrame.volleyevent.VolleyAction;
import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.activityFrame.FragmentHost;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tools.utils.JsonUtils;

public class SearchUICtrl extends BaseUIClr {

    private SearchResultData searchData;

    /**
     * Returns false only when host is null. Otherwise it asks the host to show the search fragment
     * and returns true.
     */
    public static boolean showSearchFragment(FragmentHost host) {
        boolean succeed = false;
        if (host != null) {
            host.show(FragmentBuilder.FragmentTag.SEARCH_FRAGMENT, false, null, true);
            succeed = true;
        }
        return succeed;
    }

    public SearchUICtrl(Context context) {
        super(context);
        searchData = (SearchResultData) HomeDataManager.getInstance(context).getData("search");
    }

    /**
     * Requests the default list only when no default users are cached. A null searchData does
     * nothing.
     */
    public void loadAnchorsIfEmpty() {
        if (searchData != null) {
            List<OtherUserData> userList = searchData.getUserList();
            if (userList == null || userList.size() < 1) {
                requestSearch("");
            }
        }
    }

    public void resetSearchState() {
        cancelRequests();
        if (searchData != null) {
            searchData.clear();
        }
    }

    /**
     * Shows the keyword result when it has a non-empty word, and also writes that word into et
     * with the cursor at its end. Otherwise it shows the default userList with an empty keyword.
     * The empty view is visible exactly when the word is empty. bindState true restores the saved
     * list state if one exists; false jumps a non-empty list to its first row. A null searchData,
     * list or adapter binds nothing.
     */
    public void bindSearchView(ListView lv, SearchAdapter adapter, EditText et, View emptyView, boolean bindState) {
        if (searchData == null || lv == null || adapter == null) {
            return;
        }
        List<OtherUserData> userList = searchData.getUserList();
        String word = "";
        SearchData sData = searchData.getSearchData();
        if (sData != null) {
            word = sData.getWord();
            if (!TextUtils.isEmpty(word)) {
                userList = sData.getAnchors();
                if (et != null) {
                    et.setText(word);
                    et.setSelection(word.length());
                }
            }
        }
        if (emptyView != null) {
            if (TextUtils.isEmpty(word)) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
        adapter.setData(userList, word);
        if (bindState) {
            if (searchData.getParcelData() != null) {
                lv.onRestoreInstanceState(searchData.getParcelData());
            }
        } else {
            if (userList != null && userList.size() > 0) {
                lv.setSelection(0);
            }
        }
    }

    public boolean hasAnchors() {
        // True only when the default list, not the keyword result, holds at least one user.
        return searchData != null && searchData.getUserList() != null && searchData.getUserList().size() > 0;
    }

    public void clearSearchData() {
        if (searchData != null) {
            searchData.setSearchData(null);
        }
    }

    /**
     * Any in-flight request is cancelled first, so only the latest text can produce a response.
     * This happens even when the call then returns early for an empty string with default users
     * already cached. An empty string posts "{}", and other text posts {"word": text}. If JSON
     * building fails, nothing is sent.
     */
    public void requestSearch(String str) {
        if (searchData == null) {
            return;
        }
        cancelRequests();
        if (TextUtils.isEmpty(str) && searchData.getUserList() != null && searchData.getUserList().size() > 0) {
            return;
        }
        JSONObject postDataJson = new JSONObject();
        String postData;
        try {
            if (!TextUtils.isEmpty(str)) {
                postDataJson.put("word", str);
            }
            postData = postDataJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        String url = ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.videoAnchorSearchUrl);
        // The request is tagged with this controller's tag, so cancelRequests can drop it. Its
        // response comes back through onVolleyAction under key 1071.
        VolleyAction.create2(context).setTag(tag).sendRequest(url, 1071, postData);
    }

    @Override
    protected List<Integer> getActionKeys() {
        List<Integer> actions = new ArrayList<>();
        actions.add(1071);
        return actions;
    }

    @Override
    protected void onVolleyAction(VolleyEActionMessage volleyEvent) {
        if (volleyEvent == null) {
            return;
        }
        switch (volleyEvent.getKey()) {
            case 1071: {
                handleSearchResponse(volleyEvent);
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected String getUiName() {
        return "SearchUICtrl";
    }

    /**
     * Stores data only when both the transport errorCode and the result code are 0. A reply with
     * an empty word becomes the default userList and drops any keyword result. A reply with a word
     * replaces only the keyword result. The event is reposted in every case, including failures,
     * and only after searchData is updated, so the fragment's rebind reads the new state.
     */
    private void handleSearchResponse(VolleyEActionMessage volleyEvent) {
        int errorCode = volleyEvent.getErrorCode();
        ResultBean bean = volleyEvent.getResultBean();
        if (errorCode == 0 && bean != null && bean.getCode() == 0) {
            String str = JsonUtils.toJson(bean.getData());
            if (!TextUtils.isEmpty(str)) {
                SearchData data = JsonUtils.parseObject(str, SearchData.class);
                if (searchData != null && data != null) {
                    if (TextUtils.isEmpty(data.getWord())) {
                        searchData.setUserList(data.getAnchors());
                        searchData.setSearchData(null);
                    } else {
                        searchData.setSearchData(data);
                    }
                }
            }
        }
        EAction.create(context).withActionKey(volleyEvent.getKey()).post(new VolleyMessageData(volleyEvent));
    }
}
