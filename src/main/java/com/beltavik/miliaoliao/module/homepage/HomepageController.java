/*
 * Drives a user's homepage: static methods open the homepage fragment or switch the shown one to
 * another user id, and each controller sends the page's requests and caches the replies. State
 * lives in HomepageData entries on the "Homepage" data stack, and the static volatile homepageData
 * points at its top for every controller and the static methods. Requests carry keys 1240 to 1248
 * except 1242; onVolleyMessage dispatches replies by key, may cache them in the current entry,
 * then posts a Runnable to the UI thread or re-posts the message through EAction. Bind methods
 * fill views from that cache; save methods store scroll positions in entry fields.
 */
package com.beltavik.miliaoliao.module.homepage;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.anchorpage.gifttop.AnchorGiftTopFragment;
import com.beltavik.miliaoliao.module.chat.chatpublic.AvChatChecker;
import com.beltavik.miliaoliao.module.chat.chatsingle.ChatSingleUiController;
import com.beltavik.miliaoliao.module.guard.anchorguardlist.GuardListFragment;
import com.beltavik.miliaoliao.module.guard.guardbuy.GuardBuyUICtrl;
import com.beltavik.miliaoliao.module.homepage.adapter.InfoAdapter;
import com.beltavik.miliaoliao.module.homepage.adapter.PersonalInfoAdapter;
import com.beltavik.miliaoliao.module.homepage.adapter.VideoAdapter;
import com.beltavik.miliaoliao.module.homepage.data.HomePageVideoDataList;
import com.beltavik.miliaoliao.module.homepage.data.HomepageData;
import com.beltavik.miliaoliao.module.homepage.data.HomepageDataManager;
import com.beltavik.miliaoliao.module.homepage.data.HomepageDataStack;
import com.beltavik.miliaoliao.module.homepage.data.HomepageHeaderData;
import com.beltavik.miliaoliao.module.homepage.data.HomepagePersonalData;
import com.beltavik.miliaoliao.module.homepage.data.ReservationData;
import com.beltavik.miliaoliao.module.homepage.view.LongImgLayout;
import com.beltavik.miliaoliao.module.publicdata.AnchorDataItem;
import com.beltavik.miliaoliao.module.publicdata.DlgAndGoPage;
import com.beltavik.miliaoliao.module.publicpage.userContribution.UserContributionTopFragment;
import com.beltavik.miliaoliao.module.publicpage.userEvaluation.UserEvaluationFragment;
import com.beltavik.miliaoliao.module.videodetail.videodetaillist.VideoDetailListPresenter;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.publicmodule.audio.AudioPlayer;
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
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tools.utils.JsonUtils;
import tools.utils.ToastUtils;

import widget.FooterGridView.FooterGridView;
import widget.FooterList.FooterListView;

/**
 * Controller and data provider for Homepage.
 */
public class HomepageController extends BaseUIClr {

    // refreshes the shown homepage for another user, or opens the homepage fragment
    public static synchronized boolean openHomepageById(Context context, FragmentHost host, long id) {
        // The result starts true and turns false only for a null host, an id below 1 or a caught
        // exception; when the shown user already has this id nothing happens and true is still
        // returned.
        boolean res = true;
        try {
            if (host == null || id < 1)
                return false;
            // When the homepage fragment is current, its stack entry is swapped instead of opening
            // a second homepage fragment.
            if (host.getCurrentTag() == FragmentBuilder.FragmentTag.HOMEPAGE_FRAGMENT) {
                HomepageDataManager man = HomepageDataManager.getInstance(context);
                HomepageDataStack stack = (HomepageDataStack)man.getDataStack("Homepage");
                if (stack != null) {
                    // Example: with user 42 on top and id 57, 42 is popped and 57 pushed; if
                    // HomepageFragment has a presenter, it then asks for header, personal info and
                    // videos for 57.
                    if (id != stack.peek().getUserId()) {
                        // id different, re-fresh data
                        stack.pop();
                        stack.push(id);
                        HomepageController cl = HomepageFragment.getPresenter();

                        // The shared field is repointed before the requests run, because every
                        // request and result handler reads the user id and cache from it.
                        homepageData = stack.peek();

                        // Both paging flags are false, so personal info goes out under 1244 and
                        // its reply replaces the info, and the video reply replaces the cached
                        // list.
                        if (cl != null) {
                            cl.requestHomepageHeader();
                            cl.requestPersonalInfo(false);
                            cl.requestVideoList(false);
                        }
                    }
                }
            } else {
                // The user id travels as the "userId" argument, which the new controller's
                // constructor pushes onto the data stack.
                Bundle bundle = new Bundle();
                bundle.putLong("userId", id);
                // open HomepageFragment
                host.showFragment(FragmentBuilder.FragmentTag.HOMEPAGE_FRAGMENT, false, bundle, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            res = false;
        }
        return res;
    }

    // param is a ParamData JSON whose first string value is the key of the user id
    public static synchronized boolean openHomepageByParam(Context context, FragmentHost host, String param) {
        boolean res = true;
        try {
            if (TextUtils.isEmpty(param))
                return false;
            // A param that fails to parse throws inside the try and gives false; the extracted id
            // still passes through openHomepageById's checks.
            ParamData pd = JsonUtils.parseObject(param, ParamData.class);
            long id = pd.getLong(pd.getStrValue1());
            res = openHomepageById(context, host, id);
        } catch (Exception e) {
            e.printStackTrace();
            res = false;
        }
        return res;
    }

    /**
     * Stack of per-user homepage entries, fetched under the same "Homepage" key that
     * openHomepageById uses; push, pop and peek on it decide which user is shown.
     */
    private final HomepageDataStack dataStore;
    /**
     * Static and volatile, so the static open methods and every controller share one current
     * entry; handlers null-check it because clearHomepageData sets it to null during the pop.
     */
    private static volatile HomepageData homepageData;
    final HomepageFragment homepageFragment;
    /**
     * Mirrored into the entry's state, so the tab survives when a new controller is built for the
     * same entry.
     */
    private int selectedTab;

    public HomepageController(Context context, HomepageFragment frag) {
        super(context);
        this.homepageFragment = frag;
        // The argument's user id is pushed before peeking, so the controller shows the user it was
        // opened for and restores that entry's saved tab.
        HomepageDataManager man = HomepageDataManager.getInstance(this.context);
        dataStore = (HomepageDataStack)man.getDataStack("Homepage");
        if (dataStore != null) {
            loadUserIdFromArguments(frag);
            homepageData = dataStore.peek();
            if (homepageData != null)
                selectedTab = homepageData.getState();
        }
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public void setSelectedTab(int tab) {
        this.selectedTab = tab;
        if (homepageData != null)
            homepageData.setState(tab);
    }

    /**
     * Writes the selected tab into the entry's state again, for a later controller on that entry.
     */
    public void saveState() {
        if (homepageData != null)
            homepageData.setState(selectedTab);
    }

    /**
     * homepageData is cleared before the pop, so result handlers that check it for null stop
     * writing into the popped entry. After the pop it points at the new top.
     */
    public void clearHomepageData() {
        if (dataStore != null) {
            homepageData = null;
            dataStore.pop();
            homepageData = dataStore.peek();
        }
    }

    private void loadUserIdFromArguments(BaseFragment andFrg) {
        try {
            // A missing bundle pushes nothing, leaving the previous top entry as this controller's
            // user; Bundle.getLong gives 0 when the bundle lacks "userId", so 0 would be pushed.
            Bundle bundle = andFrg.getArguments();
            if (bundle != null) {
                long userId = bundle.getLong("userId");
                dataStore.push(userId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getUserId() {
        // -1 comes back when no entry is current, since the null dereference is caught;
        // requestReservationData and requestDlgAndGoPage send nothing for it.
        long id = -1;
        try {
            id = homepageData.getUserId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    @Override
    protected List<Integer> getListenKeys() {
        // Each key here has one case in onVolleyMessage and one request method that sends it; 1242
        // is neither sent nor handled.
        List<Integer> keys = new ArrayList<>();
        keys.add(1240);
        keys.add(1241);
        keys.add(1243);
        keys.add(1244);
        keys.add(1245);
        keys.add(1246);
        keys.add(1247);
        keys.add(1248);
        return keys;
    }

    @Override
    protected void onVolleyMessage(VolleyEActionMessage msg) {
        switch (msg.getKey()) {
            case 1240:
                // 主页头部资料
                onHomepageHeaderResult(msg);
                break;
            case 1241:
                // 添加关注的结果
                onFansCountResult(msg);
                break;
            case 1243:
                // 举报的回调
                onFollowResult(msg);
                break;
            case 1244:
                // 请求个人资料
                onPersonalInfoResult(msg);
                break;
            case 1245:
                // 评价
                onEvaluationResult(msg);
                break;
            case 1246:
                // 视频列表
                onVideoListResult(msg);
                break;
            case 1247:
                // 请求预约资料
                onReservationResult(msg);
                break;
            case 1248:
                onDlgAndGoResult(msg);
                break;
        }
    }

    private void onFansCountResult(VolleyEActionMessage msg) {
        // Handles 1241 from setFollowState: the reply's data is turned back into JSON and read as
        // a map for status and fansCount, which are cached on the header and pushed to the
        // fragment on the UI thread.
        try {
            int err = msg.getErrorCode();
            ResultBean rb = msg.getResultBean();
            if (err == 0 && rb != null) {
                // 要取出数据的status和 fansCount
                String json = JsonUtils.toJson(rb.getData());
                if (!TextUtils.isEmpty(json)) {
                    Map<String, Object> dataMap = JsonUtils.parseMap(json);
                    final Integer st = (Integer)dataMap.get("status");
                    final Integer fansCount = (Integer)dataMap.get("fansCount");
                    // The cache is written only when the whole header chain exists, but the UI
                    // update is posted either way.
                    if (homepageData != null && homepageData.getHeaderData() != null && homepageData.getHeaderData().getUserInfo() != null) {
                        homepageData.getHeaderData().getUserInfo().setAnchorFans(fansCount);
                        homepageData.getHeaderData().setIsAttension(st);
                    }
                    ((Activity)context).runOnUiThread(new FansUpdateTask(this, st, fansCount));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onFollowResult(VolleyEActionMessage msg) {
        // Handles 1243, which reportUser sends; context must be an Activity because it is cast for
        // runOnUiThread, and a transport error or missing bean shows nothing.
        int err = msg.getErrorCode();
        ResultBean rb = msg.getResultBean();
        if (err == 0 && rb != null) {
            // The bean's own code picks the toast: non-zero shows the server's code message, zero
            // shows the fixed success text.
            if (rb.getCode() != 0) {
                // 提示错误信息
                ((Activity)context).runOnUiThread(new ErrorToastTask(this, rb));
            } else {
                // 提示成功
                ((Activity)context).runOnUiThread(new ReportSuccessTask(this));
            }
        }
    }

    private void onHomepageHeaderResult(VolleyEActionMessage msg) {
        // Handles 1240: the parsed header is cached on the current entry, if any, so
        // updateHeaderIfCached can reuse it, and is handed to a HeaderDataSortTask on the UI
        // thread even when no entry is current.
        int err = msg.getErrorCode();
        ResultBean rb = msg.getResultBean();
        if (err == 0 && rb != null) {
            String json = JsonUtils.toJson(rb.getData());
            if (!TextUtils.isEmpty(json)) {
                HomepageHeaderData data = JsonUtils.parseObject(json, HomepageHeaderData.class);
                if (data != null) {
                    if (homepageData != null)
                        homepageData.setHeaderData(data);
                    ((Activity)context).runOnUiThread(new HeaderDataSortTask(this, data));
                }
            }
        }
    }

    @Override
    protected String getLogTag() {
        return "HomepageCtrl";
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean updateHeaderIfCached() {
        // Returns true when a request is needed; with a cached header whose user info is set, the
        // fragment shows it from cache and false is returned.
        boolean doRequest = true;
        if (homepageData != null && homepageData.getHeaderData() != null && homepageData.getHeaderData().getUserInfo() != null) {
            if (homepageFragment != null)
                homepageFragment.showHeader(homepageData.getHeaderData());
            doRequest = false;
        }
        return doRequest;
    }

    public void requestHomepageHeader() {
        // A cached header is shown instead of sending; only a missing one triggers the 1240
        // request for the current user id.
        if (!updateHeaderIfCached())
            return;
        String json = JsonUtils.toJsonFromPairs("userid", getUserId());
        VolleyAction.create2(context).setTag(tag).
                sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.userHomePageHeadUrl), 1240, json);
    }

    public void setFollowState(int state){
        // Following one's own id is refused with a toast meaning "you cannot follow yourself"
        // before any request goes out; otherwise the state is sent as given and the reply arrives
        // under 1241.
        long uid = homepageData.getUserId();
        if(uid == AccountManager.getInstance(context).getUserId()){
            ToastUtils.showToast(context, "自己不能关注自己");
            return;
        }
        String json = JsonUtils.toJsonFromPairs("userid", uid, "state", state);
        VolleyAction.create2(context).setTag(tag).
                sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.friendsAttentionUrl), 1241, json);
    }

    public void requestPersonalInfo(boolean next) {
        // next selects key 1245 and adds the stamp the previous reply stored in the entry's name
        // field; false asks for the first page under 1244.
        final int key = next ? 1245 : 1244;
        String json;
        long uid = getUserId();
        if (!next) {
            json = JsonUtils.toJsonFromPairs("userid", uid);
        } else {
            json = JsonUtils.toJsonFromPairs("userid", uid, "stamp", homepageData.getName());
        }
        VolleyAction.create2(context).setTag(tag).
                sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.userHomePageDescUrl), key, json);
    }

    private void onPersonalInfoResult(VolleyEActionMessage msg) {
        try {
            int err = msg.getErrorCode();
            ResultBean rb = msg.getResultBean();
            // Handles 1244: the reply's stamp goes into the entry's name and its next-page flag
            // into online, read by the next-page request and the load-more switch, then the parsed
            // data replaces the cached personal info.
            if (err == 0 && rb != null && homepageData != null) {
                String json = JsonUtils.toJson(rb.getData());
                if (TextUtils.isEmpty(json))
                    return;
                homepageData.setName(rb.getStamp());
                homepageData.setOnline(rb.isNextPage());
                HomepagePersonalData data = JsonUtils.parseObject(json, HomepagePersonalData.class);
                if (data != null)
                    homepageData.setPersonalInfo(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The message is re-posted under its own action key only after the cache is updated, so
        // listeners on that key read the new data.
        EAction.create(context).withActionKey(msg.getActionKey()).post(new VolleyMessageData(msg));
    }

    private void onEvaluationResult(VolleyEActionMessage msg) {
        try {
            int err = msg.getErrorCode();
            ResultBean rb = msg.getResultBean();
            // Handles 1245 only while personal info from a 1244 reply is cached; paging fields
            // update as for 1244, and a non-empty evaluation list is appended rather than
            // replacing the info.
            if (err == 0 && rb != null && homepageData != null && homepageData.getPersonalInfo() != null) {
                String json = JsonUtils.toJson(rb.getData());
                if (TextUtils.isEmpty(json))
                    return;
                homepageData.setName(rb.getStamp());
                homepageData.setOnline(rb.isNextPage());
                HomepagePersonalData data = JsonUtils.parseObject(json, HomepagePersonalData.class);
                if (data != null) {
                    if (data.getUserEvaluationList() != null && data.getUserEvaluationList().size() >= 1) {
                        homepageData.getPersonalInfo().addUserEvaluationList(data.getUserEvaluationList());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EAction.create(context).withActionKey(msg.getActionKey()).post(new VolleyMessageData(msg));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean bindPersonalInfoViews(FooterListView l, PersonalInfoAdapter adp, InfoAdapter iadp, TextView intView
            , HomepageLabelsView selfView,
                                         HomepageLabelsView impView, TextView impTxtEmpty, TextView evalText,
                                         TextView evalNo, RelativeLayout infoLayout,
                                         LongImgLayout imgLayout, RelativeLayout evaLayout) {
        // Returns true when no personal info is cached, telling the caller to request it; once
        // info exists each non-null view is bound and false is returned even if binding throws
        // partway.
        boolean doRequest = true;
        if (homepageData != null && homepageData.getPersonalInfo() != null) {
            try {
                if (adp != null) {
                    if (homepageData.getPersonalInfo() != null && homepageData.getPersonalInfo().getUserEvaluationList() != null && homepageData.getPersonalInfo().getUserEvaluationList().size() > 0) {
                        evaLayout.setVisibility(View.VISIBLE);
                        adp.replaceItems(homepageData.getPersonalInfo().getUserEvaluationList());
                    } else {
                        evaLayout.setVisibility(View.GONE);
                    }
                }
                if (l != null) {
                    // Restores the scroll that saveEvaluationScroll stored in fansCount (first
                    // visible position) and friendCount (its top offset in pixels).
                    l.setSelectionFromTop(homepageData.getFansCount(), homepageData.getFriendCount());
                    // online holds the last reply's next-page flag, so load-more stays on only
                    // while the server reports more pages.
                    l.setLoadMoreEnable(homepageData.isOnline());
                }
                if (iadp != null) {
                    if (homepageData.getPersonalInfo().getPersonalData() != null && homepageData.getPersonalInfo().getPersonalData().size() > 0) {
                        infoLayout.setVisibility(View.VISIBLE);
                        iadp.setItems(homepageData.getPersonalInfo().getPersonalData());
                    } else {
                        infoLayout.setVisibility(View.GONE);
                    }
                }
                // An empty or missing signature shows placeholder text meaning "none yet",
                // coloured gray.
                if (intView != null && homepageData.getPersonalInfo().getUserInfo() != null && !TextUtils.isEmpty(homepageData.getPersonalInfo().getUserInfo().getAnchorSignature()))
                    intView.setText(homepageData.getPersonalInfo().getUserInfo().getAnchorSignature());
                else if (intView != null) {
                    intView.setText("暂无");
                    intView.setTextColor(context.getResources().getColor(R.color.color_text_gray));
                }

                if (evalText != null)
                    evalText.setText("" + homepageData.getPersonalInfo().getEvaluateCount());
                if (evalNo != null)
                    evalNo.setText("" + homepageData.getPersonalInfo().getNoEvaluateCount());

                if (selfView != null) {
                    // With no self-reported items the view keeps whatever it showed before.
                    if (homepageData.getPersonalInfo().getSelfReportedDesc() != null && homepageData.getPersonalInfo().getSelfReportedDesc().size() > 0)
                        selfView.setHomepageViewData(homepageData.getPersonalInfo().getSelfReportedDesc());
                }

                if (impView != null && impTxtEmpty != null) {
                    if (homepageData.getPersonalInfo().getUserImpression() != null && homepageData.getPersonalInfo().getUserImpression().size() > 0) {
                        impTxtEmpty.setVisibility(View.GONE);
                        impView.setHomepageViewData(homepageData.getPersonalInfo().getUserImpression());
                    } else {
                        impTxtEmpty.setVisibility(View.VISIBLE);
                    }
                }

                if (imgLayout != null) {
                    if (homepageData.getPersonalInfo().getIndividuationImgList() != null && homepageData.getPersonalInfo().getIndividuationImgList().size() > 0) {
                        imgLayout.setData(homepageData.getPersonalInfo().getIndividuationImgList());
                    } else {
                        // An empty image list clears the layout so no earlier images remain.
                        imgLayout.removeAllViews();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            doRequest = false;
        }
        return doRequest;
    }

    public void bindEvaluationList(FooterListView l, PersonalInfoAdapter adp) {
        // Rebinds only a non-empty evaluation list; an empty or missing one leaves the list and
        // adapter untouched.
        if (homepageData != null && homepageData.getPersonalInfo() != null && homepageData.getPersonalInfo().getUserEvaluationList() != null && homepageData.getPersonalInfo().getUserEvaluationList().size() >= 1) {
            if (l != null) {
                l.setLoadMoreEnable(homepageData.isOnline());
            }
            if (adp != null) {
                adp.replaceItems(homepageData.getPersonalInfo().getUserEvaluationList());
            }
        }
    }

    public void saveEvaluationScroll(FooterListView listView) {
        if (homepageData != null && listView != null) {
            int savePos = listView.getFirstVisiblePosition();
            View v = listView.getChildAt(0);
            // Example: first visible row 12 whose view starts 30 pixels above the list stores
            // fansCount 12 and friendCount -30; an empty list has no child and stores offset 0.
            int top = (v == null) ? 0 : (v.getTop());
            homepageData.setFansCount(savePos);
            homepageData.setFriendCount(top);
        }
    }

    public void openEvaluationPage() {
        try {
            // Any failure, such as no current entry, is printed and nothing opens.
            UserEvaluationFragment.start(context, homepageData.getUserId(), AppState.activity.pageManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isVideoListMode;

    public void requestVideoList(boolean need_stamp) {
        final int key;
        // Stored at request time and read by onVideoListResult to choose replace or append, so the
        // most recent request's flag decides how any reply is stored.
        isVideoListMode = need_stamp;
        String stamp = "";
        long uid = getUserId();
        key = 1246;
        // The stamp is the remark the previous video reply stored; without need_stamp, or with an
        // empty remark, no stamp key is sent.
        if (need_stamp)
            stamp = homepageData.getRemark();
        JSONObject json = new JSONObject();
        try {
            json.put("tag", 2);
            json.put("type", 0);
            json.put("userid", uid);
            if (!TextUtils.isEmpty(stamp))
                json.put("stamp", stamp);
        } catch (JSONException e) {
            // If building the JSON fails, nothing is sent.
            e.printStackTrace();
            return;
        }
        String into = json.toString();
        VolleyAction.create2(context).setTag(tag).sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.shortVideoAnchorVideoListUrl), key, into);
    }

    private void onVideoListResult(VolleyEActionMessage msg) {
        try {
            int err = msg.getErrorCode();
            ResultBean rb = msg.getResultBean();
            if (err == 0 && rb != null && homepageData != null) {
                String json = JsonUtils.toJson(rb.getData());
                if (TextUtils.isEmpty(json)) {
                    return;
                }

                // Stamp and next-page flag are stored in remark and visible before parsing, so the
                // next paged request and the load-more switch follow this reply even when its list
                // is empty.
                homepageData.setRemark(rb.getStamp());
                homepageData.setVisible(rb.isNextPage());

                HomePageVideoDataList data = JsonUtils.parseObject(json, HomePageVideoDataList.class);
                if (data != null) {
                    List<AnchorDataItem> list = null;
                    list = data.getAnchorList();
                    // An empty or missing list keeps the cached videos; a first-page request
                    // replaces them and a paged one appends.
                    if (list != null && list.size() >= 1) {
                        if (!isVideoListMode)
                            homepageData.setAnchorList(list);
                        else
                            homepageData.addAnchorItems(list);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EAction.create(context).withActionKey(msg.getActionKey()).post(new VolleyMessageData(msg));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean bindVideoList(View emptyImage, FooterGridView l, VideoAdapter adp) {
        // Returns true when there is no current entry or no cached videos, so the caller should
        // request them; with videos cached it binds them, restores the scroll and returns false.
        boolean isLoad = true;
        if (homepageData != null) {
            if (homepageData.getAnchorList() != null && homepageData.getAnchorList() != null && homepageData.getAnchorList().size() > 0) {
                if (emptyImage != null)
                    emptyImage.setVisibility(View.GONE);
                if (adp != null) {
                    adp.setItems(homepageData.getAnchorList());
                }
                if (l != null) {
                    // level and rank hold the first visible position and pixel offset that
                    // saveVideoScroll stored.
                    l.smoothScrollToPositionFromTop(homepageData.getLevel(), homepageData.getRank());
                    l.setLoadMoreEnable(homepageData.isVisible());
                }
                isLoad = false;
            } else if (emptyImage != null) {
                emptyImage.setVisibility(View.VISIBLE);
            }
        }
        return isLoad;
    }

    public void bindVideoGrid(View emptyImage, FooterGridView l, VideoAdapter adp) {
        // Same binding as bindVideoList without scroll restore or return value; it dereferences
        // homepageData, so a current entry is required.
        if (homepageData.getAnchorList() != null && homepageData.getAnchorList() != null && homepageData.getAnchorList().size() > 0) {
            if (emptyImage != null)
                emptyImage.setVisibility(View.GONE);
            if (adp != null) {
                adp.setItems(homepageData.getAnchorList());
            }
            if (l != null) {
                l.setLoadMoreEnable(homepageData.isVisible());
            }
        } else if (emptyImage != null) {
            emptyImage.setVisibility(View.VISIBLE);
        }
    }


    public void saveVideoScroll(FooterGridView gridView) {
        if (homepageData != null && gridView != null) {
            int savePos = gridView.getFirstVisiblePosition();
            View v = gridView.getChildAt(0);
            // Example: first visible cell 8 with its top 15 pixels above the grid stores level 8
            // and rank -15; an empty grid has no child and stores 0 as offset.
            int top = (v == null) ? 0 : (v.getTop());
            homepageData.setLevel(savePos);
            homepageData.setRank(top);
        }
    }

    // 贡献页面
    public void openContributionPage() {
        // Ids below 1 are treated as no user, as in openHomepageById, so no page opens for them.
        if (homepageData != null && homepageData.getUserId() >= 1) {
            UserContributionTopFragment.open(context, homepageData.getUserId(), AppState.activity.pageManager);
        }
    }

    // 礼物top页面
    public void openGiftTopPage() {
        if (homepageData != null && homepageData.getUserId() >= 1) {
            AnchorGiftTopFragment.openGiftTopFragment(context, homepageData.getUserId(), AppState.activity.pageManager);
        }
    }

    // 守护页面
    public void openGuardBuyPage() {
        if (homepageData != null && homepageData.getUserId() >= 1) {
            GuardBuyUICtrl.openGuardBuyById(AppState.activity.pageManager, homepageData.getUserId());
        }
    }

    // 守护列表页面
    public void openGuardListPage() {
        if (homepageData != null && homepageData.getUserId() >= 1) {
            GuardListFragment.openGuardList(context, homepageData.getUserId(), AppState.activity.pageManager);
        }
    }

    public void openVideoDetail(int position) {
        // Passes the cached list with the remark stamp and visible flag from the last video reply;
        // 2 and 0 are the values requestVideoList sends as tag and type, and the cast requires the
        // cached list to be an ArrayList.
        VideoDetailListPresenter.openVideoDetailList(AppState.activity.pageManager,
                2, 0, position, homepageData.isVisible(), homepageData.getRemark(), (ArrayList<AnchorDataItem>)homepageData.getAnchorList());
    }

    /**
     * Type codes handed to AvChatChecker by openChatPage and openVideoChat.
     */
    private static final int CHAT_TYPE = 1;
    private static final int VIDEO_TYPE = 2;

    public void openChatPage() {
        try {
            new AvChatChecker(context, String.valueOf(homepageData.getUserId()), CHAT_TYPE).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openVideoChat() {
        try {
            new AvChatChecker(context, String.valueOf(homepageData.getUserId()), VIDEO_TYPE).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onReservationResult(VolleyEActionMessage msg) {
        try {
            int err = msg.getErrorCode();
            ResultBean rb = msg.getResultBean();
            // Handles 1247 from requestReservationData: the parsed ReservationData goes to a
            // ReservationDataTask on the UI thread and is not cached on the entry.
            if (err == 0 && rb != null) {
                String json = JsonUtils.toJson(rb.getData());
                if (TextUtils.isEmpty(json))
                    return;
                ReservationData data = JsonUtils.parseObject(json, ReservationData.class);
                if (data != null) {
                    ((Activity)context).runOnUiThread(new ReservationDataTask(this, data));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EAction.create(context).withActionKey(msg.getActionKey()).post(new VolleyMessageData(msg));
    }

    private void onDlgAndGoResult(VolleyEActionMessage msg) {
        try {
            int err = msg.getErrorCode();
            ResultBean rb = msg.getResultBean();
            // Handles 1248 like 1247, but parses a DlgAndGoPage and hands it to a
            // DlgAndGoPageTask.
            if (err == 0 && rb != null) {
                String json = JsonUtils.toJson(rb.getData());
                if (TextUtils.isEmpty(json))
                    return;

                DlgAndGoPage data = JsonUtils.parseObject(json, DlgAndGoPage.class);
                if (data != null)
                    ((Activity)context).runOnUiThread(new DlgAndGoPageTask(this, data));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EAction.create(context).withActionKey(msg.getActionKey()).post(new VolleyMessageData(msg));
    }

    public void requestReservationData() {
        long uid = getUserId();
        // An id below 1, including -1 when no entry is current, sends nothing.
        if (uid >= 1) {
            String json = JsonUtils.toJsonFromPairs("userid", uid);
            VolleyAction.create2(context).setTag(tag).sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.subscribeCheckUrl),
                    1247, json);
        }
    }

    public void requestDlgAndGoPage() {
        long uid = getUserId();
        if (uid >= 1) {
            String json = JsonUtils.toJsonFromPairs("userid", uid);
            VolleyAction.create2(context).setTag(tag).sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.subscribeCommitUrl),
                    1248, json);
        }
    }

    public void openPrivateChat() {
        try {
            // Needs a cached header with user info for the nickname and follow state; without one
            // the exception is caught and no chat opens.
            ChatSingleUiController.startChat(context, homepageData.getUserId(), homepageData.getHeaderData().getUserInfo().getNickName(), null,
            homepageData.getHeaderData().getIsAttension(), AppState.activity.pageManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVideoIndex(int index) {
        // The entry's score field holds the video index; with no entry this does nothing and
        // getVideoIndex returns 0.
        if (homepageData != null)
            homepageData.setScore(index);
    }

    public int getVideoIndex() {
        int res = 0;
        try {
            res = homepageData.getScore();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    // 举报
    public void reportUser(final int reportType, final String info) {
        // Reports the current entry's user; the reply comes back under 1243 and is shown by
        // onFollowResult.
        String json = JsonUtils.toJsonFromPairs("informid", getUserId(), "informType", reportType,
                "informInfo", info);
        VolleyAction.create2(context).setTag(tag).sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.userInformUrl),
                1243, json);
    }

    public void playIntroAudio() {
        try {
            // A missing entry or header throws and is caught; an empty path plays nothing.
            String path = homepageData.getHeaderData().getAudioPath();
            if (!TextUtils.isEmpty(path)) {
                AudioPlayer.play(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
