/*
 * Drives the three tabbed lists of the my-friend screen: tab 0 is friends, tab 1 is attentions and
 * tab 2 is fans. It opens the fragment, sends refresh, load-more and status-change requests tagged
 * with action keys, and folds each reply into one FriendData entry shared through a
 * FriendDataStack. Every reply is then re-posted under the same key for the UI to pick up. The
 * constructor pushes an entry and peeks it, and clearData pops it, so one controller's lifetime
 * brackets one stack entry.
 */
package com.beltavik.miliaoliao.module.myfriend;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.module.myfriend.data.ChangeStatusData;
import com.beltavik.miliaoliao.module.myfriend.data.FriendData;
import com.beltavik.miliaoliao.module.myfriend.data.FriendDataStack;
import com.beltavik.miliaoliao.module.myfriend.data.FriendInfo;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.publicmodule.generalRefreshAndLoadMore.BaseAbsListAdapter;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.ParamData;
import com.beltavik.miliaoliao.tools.ActionMessageHelper;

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
import tools.utils.Logger;

import widget.FooterList.FooterListView;

public class MyFriendController extends BaseUIClr
{
    /**
     * Stack fetched from the data manager under "MyFriend"; when it is null, listState stays null
     * and most methods below return without doing anything.
     */
    private FriendDataStack friendData;
    /**
     * Top stack entry for this screen. It holds the three lists, a stamp and a load-more flag per
     * tab, and a saved scroll position per tab.
     */
    private FriendData listState;

    private int index;

    public int getIndex()
    {
        return index;
    }

    /**
     * Writes through to the entry's page so the value is kept with the shared state and not only
     * in this controller.
     */
    public void setIndex(int value)
    {
        index = value;
        if (listState != null)
        {
            listState.setPage(index);
        }
    }

    /**
     * Pushing the bundle's index before peeking makes the peeked entry the one just pushed; index
     * is then read back from that entry's page, not taken straight from the bundle.
     */
    public MyFriendController(Context context, BaseFragment fragment)
    {
        super(context);

        friendData = (FriendDataStack) MyFriendDataManager.getInstance(context).getDataStack("MyFriend");

        if (friendData != null)
        {
            restoreIndexFromArguments(fragment);
            listState = friendData.peek();

            if (listState != null)
            {
                index = listState.getPage();
            }
        }
    }

    /**
     * Falls back to tab 0 when context and host are present but params is empty, parses to null,
     * or carries an empty strValue1. Otherwise strValue1 is passed to paramData.getInt to choose
     * the tab. Returns false when context or host is null.
     */
    public static boolean startWithParams(Context context, String params, FragmentHost host)
    {
        boolean result = false;

        if (context != null && host != null)
        {
            ParamData paramData = null;

            if (!TextUtils.isEmpty(params))
            {
                paramData = JsonUtils.parseObject(params, ParamData.class);
            }

            int index = 0;
            String strValue1;

            if (paramData != null && !TextUtils.isEmpty(strValue1 = paramData.getStrValue1()))
            {
                index = paramData.getInt(strValue1);
            }

            result = startMyFriend(context, index, host);
        }

        return result;
    }

    /**
     * Opens nothing and returns false when the account's user id is below 1. The "index" bundle
     * key written here is the one restoreIndexFromArguments reads back.
     */
    public static boolean startMyFriend(Context context, int index, FragmentHost host)
    {
        boolean result = false;

        if (context != null && host != null)
        {
            if (AccountManager.getInstance(context).getUserId() >= 1)
            {
                Bundle bundle = new Bundle();
                bundle.putInt("index", index);

                host.openFragment(FragmentBuilder.FragmentTag.MY_FRIEND_FRAGMENT, false, bundle, true);
                result = true;
            }
            else
            {
                result = false;
            }
        }

        return result;
    }

    @Override protected String getTag()
    {
        return "MyFriendUIClr";
    }

    /**
     * Must list every key that handleMessage switches on and that the request methods send, or
     * those replies never reach handleMessage.
     */
    @Override protected List<Integer> getEventIds()
    {
        // Refresh and load-more keys for the three list types, then the two status change keys
        List<Integer> eventIds = new ArrayList<>();
        eventIds.add(1131);
        eventIds.add(1132);

        eventIds.add(1133);
        eventIds.add(1134);

        eventIds.add(1135);
        eventIds.add(1136);

        eventIds.add(1137);
        eventIds.add(1138);

        return eventIds;
    }

    /**
     * Refresh and load-more keys of one tab share a handler, which tells them apart by key. The
     * two status keys share updateFriendStatus.
     */
    @Override protected void handleMessage(VolleyEActionMessage message)
    {
        switch (message.getKey())
        {
            case 1131:
            case 1132:
                handleFirstGroupResult(message);
                break;

            case 1133:
            case 1134:
                handleSecondGroupResult(message);
                break;

            case 1135:
            case 1136:
                handleThirdGroupResult(message);
                break;

            case 1137:
                updateFriendStatus(message, 0);
                break;

            case 1138:
                updateFriendStatus(message, 3);
                break;

            default:
                break;
        }
    }

    /**
     * Copies the server's status onto the first entry with a matching user id in attentions, then
     * onto the first match in fans; the friends list is left as is. The message is re-posted even
     * when parsing yields null.
     */
    private void updateFriendStatus(VolleyEActionMessage message, int status)
    {
        ChangeStatusData data = ActionMessageHelper.parseData(message, ChangeStatusData.class);

        if (data != null)
        {
            if (listState.getAttentions() != null)
            {
                for (FriendInfo info : listState.getAttentions())
                {
                    if (info.getUserId() == data.getId())
                    {
                        info.setStatus(data.getStatus());
                        break;
                    }
                }
            }

            if (listState.getFans() != null)
            {
                for (FriendInfo info : listState.getFans())
                {
                    if (info.getUserId() == data.getId())
                    {
                        info.setStatus(data.getStatus());
                        break;
                    }
                }
            }
        }

        EAction.create(context).withActionKey(message.getKey()).post(new VolleyMessageData(message));
    }

    /**
     * On success, the reply's stamp is kept as the title, which requestLoadMore later sends back
     * as the paging cursor. The next-page flag becomes the loaded flag that enables load-more for
     * tab 0. Key 1131 replaces the list, and key 1132 appends to it. The message is posted whether
     * or not the call succeeded, so listeners see every reply for these keys.
     */
    private void handleFirstGroupResult(VolleyEActionMessage message)
    {
        int errCode = message.getErrorCode();
        ResultBean bean = message.getResultBean();

        if (errCode == 0 && bean != null && listState != null)
        {
            listState.setTitle(bean.getStamp());
            listState.setLoaded(bean.isNextPage());

            // Round-trips the untyped data through a JSON string so it can be parsed into a typed
            // FriendInfo list.
            String json = JsonUtils.toJson(bean.getData());
            List<FriendInfo> infoList = JsonUtils.parseArray(json, FriendInfo.class);

            if (message.getKey() == 1131)
            {
                if (infoList == null)
                {
                    // A refresh that returns no array still stores an empty list, so
                    // restoreListState sees size 0 and asks for a refresh instead of restoring a
                    // stale list.
                    infoList = new ArrayList<>();
                }

                listState.setFriends(infoList);
            }
            else if (message.getKey() == 1132)
            {
                listState.addFriends(infoList);
            }
        }

        EAction.create(context).withActionKey(message.getKey()).post(new VolleyMessageData(message));
    }

    /**
     * Same flow as the friends handler for tab 1: the stamp goes to emptyHint, the next-page flag
     * to visible, key 1133 replaces the attentions list and key 1134 appends to it.
     */
    private void handleSecondGroupResult(VolleyEActionMessage message)
    {
        int errCode = message.getErrorCode();
        ResultBean bean = message.getResultBean();

        if (errCode == 0 && bean != null && listState != null)
        {
            listState.setEmptyHint(bean.getStamp());
            listState.setVisible(bean.isNextPage());

            String json = JsonUtils.toJson(bean.getData());
            List<FriendInfo> infoList = JsonUtils.parseArray(json, FriendInfo.class);

            if (message.getKey() == 1133)
            {
                if (infoList == null)
                {
                    infoList = new ArrayList<>();
                }

                listState.setAttentions(infoList);
            }
            else if (message.getKey() == 1134)
            {
                listState.addAttentions(infoList);
            }
        }

        EAction.create(context).withActionKey(message.getKey()).post(new VolleyMessageData(message));
    }

    /**
     * Same flow for tab 2: the stamp goes to subtitle, the next-page flag to expanded, key 1135
     * replaces the fans list and key 1136 appends to it.
     */
    private void handleThirdGroupResult(VolleyEActionMessage message)
    {
        int errCode = message.getErrorCode();
        ResultBean bean = message.getResultBean();

        if (errCode == 0 && bean != null && listState != null)
        {
            listState.setSubtitle(bean.getStamp());
            listState.setExpanded(bean.isNextPage());

            String json = JsonUtils.toJson(bean.getData());
            List<FriendInfo> infoList = JsonUtils.parseArray(json, FriendInfo.class);

            if (message.getKey() == 1135)
            {
                if (infoList == null)
                {
                    infoList = new ArrayList<>();
                }

                listState.setFans(infoList);
            }
            else if (message.getKey() == 1136)
            {
                listState.addFans(infoList);
            }
        }

        EAction.create(context).withActionKey(message.getKey()).post(new VolleyMessageData(message));
    }

    /**
     * Any exception, such as one from a null fragment, is printed and leaves the stack unchanged.
     * A bundle without "index" pushes 0, since Bundle.getInt returns 0 for a missing key.
     */
    private void restoreIndexFromArguments(BaseFragment fragment)
    {
        try
        {
            Bundle bundle = fragment.getArguments();
            if (bundle != null)
            {
                friendData.push(bundle.getInt("index"));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Pops the entry pushed by the constructor; it should run once per controller so that pushes
     * and pops stay paired.
     */
    public void clearData()
    {
        if (friendData != null)
        {
            friendData.pop();
        }
    }

    /**
     * Records the first visible adapter position and the pixel top of the first child, e.g.
     * position 12 with top -40 when item 12 is partly scrolled off. Each tab has its own pair of
     * fields, and restoreListState reads the same pairs back.
     */
    public void saveScrollPosition(FooterListView listView, int index)
    {
        if (listState == null || listView == null)
        {
            return;
        }

        int firstVisiblePosition = listView.getFirstVisiblePosition();
        View c = listView.getChildAt(0);
        // An empty list has no child at index 0, so the offset falls back to 0.
        int top = c == null ? 0 : c.getTop();

        switch (index)
        {
            case 0:
                listState.setTotal(firstVisiblePosition);
                listState.setCursor(top);

                break;

            case 1:
                listState.setOffset(firstVisiblePosition);
                listState.setLimit(top);

                break;

            case 2:
                listState.setPageNumber(firstVisiblePosition);
                listState.setLastPage(top);

                break;

            default:
                break;
        }
    }

    /**
     * Pushes the current list and load-more flag of the given tab to the views. An index outside
     * 0–2 hands a null list to the adapter and turns load-more off.
     */
    public void bindListToAdapter(BaseAbsListAdapter adapter, FooterListView listView, int index)
    {
        if (listState == null)
        {
            return;
        }

        boolean canLoadMore = false;
        List<FriendInfo> infoList = null;

        switch (index)
        {
            case 0:
                canLoadMore = listState.isLoaded();
                infoList = listState.getFriends();

                break;

            case 1:
                canLoadMore = listState.isVisible();
                infoList = listState.getAttentions();

                break;

            case 2:
                canLoadMore = listState.isExpanded();
                infoList = listState.getFans();

                break;

            default:
                break;
        }

        if (adapter != null)
        {
            adapter.replaceItems(infoList);
        }

        if (listView != null)
        {
            listView.setLoadMoreEnable(canLoadMore);
        }
    }

    /**
     * Returns true when the caller should fetch the tab afresh: the list is missing or empty, or
     * the tab's flag (checked, enabled or pinned) is set. Otherwise it restores items, scroll
     * position and load-more state from the entry and returns false. It also returns false when
     * there is no entry.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP) public boolean restoreListState(BaseAbsListAdapter adapter, FooterListView listView, int index)
    {
        boolean result = false;

        if (listState != null)
        {
            switch (index)
            {
                case 0:
                    if (listState.getFriends() == null || listState.getFriends().size() < 1 || listState.isChecked())
                    {
                        result = true;
                    }
                    else
                    {
                        if (adapter != null)
                        {
                            adapter.replaceItems(listState.getFriends());
                        }

                        if (listView != null)
                        {
                            // Scrolls back to the saved first visible position, shifted by the
                            // saved pixel offset of its top edge.
                            listView.setSelectionFromTop(listState.getTotal(), listState.getCursor());
                            listView.setLoadMoreEnable(listState.isLoaded());
                        }
                    }

                    break;

                case 1:
                    if (listState.getAttentions() == null || listState.getAttentions().size() < 1 || listState.isEnabled())
                    {
                        result = true;
                    }
                    else
                    {
                        if (adapter != null)
                        {
                            adapter.replaceItems(listState.getAttentions());
                        }

                        if (listView != null)
                        {
                            listView.setSelectionFromTop(listState.getOffset(), listState.getLimit());
                            listView.setLoadMoreEnable(listState.isVisible());
                        }
                    }

                    break;

                case 2:
                    if (listState.getFans() == null || listState.getFans().size() < 1 || listState.isPinned())
                    {
                        result = true;
                    }
                    else
                    {
                        if (adapter != null)
                        {
                            adapter.replaceItems(listState.getFans());
                        }

                        if (listView != null)
                        {
                            listView.setSelectionFromTop(listState.getPageNumber(), listState.getLastPage());
                            listView.setLoadMoreEnable(listState.isExpanded());
                        }
                    }

                    break;

                default:
                    break;
            }
        }

        return result;
    }

    /**
     * Sends the tab's load-more key with the stamp kept from the last reply as the paging cursor.
     * For tab 1 the body is userid, type 2 and the attentions stamp. An index outside 0–2 leaves
     * actionKey at 0, so nothing is sent and false is returned.
     */
    public boolean requestLoadMore(int index)
    {
        boolean result = false;

        Logger.logError("sendForLoadMore=" + index);

        int actionKey = 0;
        String stamp = null;

        if (listState != null)
        {
            switch (index)
            {
                case 0:
                    actionKey = 1132;
                    stamp = listState.getTitle();

                    break;

                case 1:
                    actionKey = 1134;
                    stamp = listState.getEmptyHint();

                    break;

                case 2:
                    actionKey = 1136;
                    stamp = listState.getSubtitle();

                    break;

                default:
                    break;
            }

            JSONObject jsonObject = new JSONObject();

            try
            {
                jsonObject.put("userid", AccountManager.getInstance(context).getUserId());
                jsonObject.put("type", index + 1);

                // Without a stored stamp the field is left out, making the body the same as a
                // refresh body for that tab.
                if (!TextUtils.isEmpty(stamp))
                {
                    jsonObject.put("stamp", stamp);
                }
            }
            catch (JSONException e)
            {
                // A failure while building the body sends nothing and reports false.
                e.printStackTrace();

                return result;
            }

            String jsonStr = jsonObject.toString();

            // Only a known tab key with a non-empty body is sent; true means the request was
            // queued, not that it succeeded.
            if (actionKey != 0 && jsonStr != null && jsonStr.length() >= 1)
            {
                VolleyAction.create2(context).setTag(tag).sendRequest(
                    ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.friendListUrl), actionKey, jsonStr);

                result = true;
            }
        }

        return result;
    }

    /**
     * Unlike load-more, this needs no stored entry and sends no stamp. Reply keys 1131, 1133 and
     * 1135 make the handlers replace, not append to, the tab's list.
     */
    public boolean requestRefresh(int index)
    {
        boolean result = false;

        Logger.logError("sendForRefresh=" + index);

        int actionKey = 0;

        switch (index)
        {
            case 0:
                actionKey = 1131;
                break;

            case 1:
                actionKey = 1133;
                break;

            case 2:
                actionKey = 1135;
                break;

            default:
                break;
        }

        JSONObject jsonObject = new JSONObject();

        try
        {
            jsonObject.put("userid", AccountManager.getInstance(context).getUserId());
            // The server's list type is the tab index plus one, so tabs 0, 1 and 2 send types 1, 2
            // and 3.
            jsonObject.put("type", index + 1);
        }
        catch (JSONException e)
        {
            e.printStackTrace();

            return result;
        }

        String jsonStr = jsonObject.toString();

        if (actionKey != 0 && jsonStr != null && jsonStr.length() >= 1)
        {
            VolleyAction.create2(context).setTag(tag).sendRequest(
                ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.friendListUrl), actionKey, jsonStr);

            result = true;
        }

        return result;
    }

    /**
     * Chooses the request from the entry's current status. A status below 2, e.g. 0 or 1, sends
     * key 1138 with state 1; any other, e.g. 2 or 3, sends key 1137 with state 0. Fails with false
     * for no entry, no info or user id 0; otherwise returns true once the request is queued. The
     * list is updated only when the reply reaches updateFriendStatus.
     */
    public boolean changeFriendState(FriendInfo info)
    {
        boolean result = true;

        if (listState == null || info == null || 0L == info.getUserId())
        {
            result = false;
        }
        else
        {
            int actionKey = 1137;
            int state = 0;

            if (info.getStatus() < 2)
            {
                actionKey = 1138;
                state = 1;
            }

            // Logs the same body that is sent below.
            Logger.logError(JsonUtils.toJsonFromPairs("userid", info.getUserId(), "state", state));
            VolleyAction.create2(context).setTag(tag).sendRequest(
                ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.friendsAttentionUserUrl), actionKey,
                JsonUtils.toJsonFromPairs("userid", info.getUserId(), "state", state));
        }

        return result;
    }
}
