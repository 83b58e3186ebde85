/*
 * Controls data for the home anchor section and acts as the HomeDataSource of its pages. It sends
 * the banner request and the per-tab anchor-list requests, and keeps their results in an
 * AnchorPageStore. It then posts each reply back under its action key for the view. Banner, tab,
 * floating-image and anchor clicks are routed to pages through FragmentRouter or
 * HomepageController.
 */
package com.beltavik.miliaoliao.module.home.main.sec;

import android.content.Context;
import android.text.TextUtils;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.module.home.HomeDataManager;
import com.beltavik.miliaoliao.module.home.HomeDataSource;
import com.beltavik.miliaoliao.module.home.baseclr.BaseHomeUIClr;
import com.beltavik.miliaoliao.module.home.main.data.BannerData;
import com.beltavik.miliaoliao.module.home.main.data.GotoDataItem;
import com.beltavik.miliaoliao.module.home.search.SearchUICtrl;
import com.beltavik.miliaoliao.module.homepage.HomepageController;
import com.beltavik.miliaoliao.module.publicdata.AnchorDataItem;
import com.beltavik.miliaoliao.module.publicdata.AnchorDataList;
import com.beltavik.miliaoliao.module.publicdata.OtherUserData;
import com.beltavik.miliaoliao.publicmodule.audio.AudioPlayer;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;
import com.umeng.analytics.MobclickAgent;

import frame.ResultBean;
import frame.actionFrame.eaction.EAction;
import frame.actionFrame.volleyevent.VolleyAction;
import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.activityFrame.FragmentHost;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tools.utils.JsonUtils;

public class MainSecUICtrl extends BaseHomeUIClr implements HomeDataSource{

    private FragmentHost pageHost;
    /**
     * This store is fetched from HomeDataManager under primaryKey and may be null; each method
     * here checks for null first.
     */
    private AnchorPageStore homeData;

    /**
     * This tags the banner request and secondaryKey tags the tab-list request, so either one can
     * be cancelled alone.
     */
    public final String primaryKey;
    public final String secondaryKey;

    public MainSecUICtrl(Context context) {
        super(context);
        primaryKey = "HomeMain";
        secondaryKey = "HomeMainTab";
        homeData = (AnchorPageStore) HomeDataManager.getInstance(context).getData(primaryKey);
    }

    public void openSearch(){
        SearchUICtrl.showSearchFragment(pageHost);
    }

    public void refresh(){
        cancelRequests();
    }

    public String getSuspensionImageUrl(){
        // Returns null when no store or no floating item is held.
        return homeData==null||homeData.gotoItem==null?null:homeData.gotoItem.getImageurl();
    }

    public void onSuspensionClick(){
        if(homeData!=null&&homeData.gotoItem!=null){
            if(!TextUtils.isEmpty(homeData.gotoItem.getClickEvent())){
                MobclickAgent.onEvent(context, homeData.gotoItem.getClickEvent());
            }
            FragmentRouter.navigate(context, pageHost, homeData.gotoItem.getAndroidPage(), homeData.gotoItem.getParame());
        }
    }

    public void cancelRequests() {
        VolleyAction.cancelRequest(context, primaryKey);
        VolleyAction.cancelRequest(context, secondaryKey);
    }

    public void cancelTabRequests() {
        VolleyAction.cancelRequest(context, secondaryKey);
    }

    public int getCurrentTabIndex(){
        // Index 0 is used when no store is available.
        return homeData==null?0: homeData.currentPage;
    }

    public void setCurrentTabIndex(int index){
        if(homeData!=null){
            homeData.currentPage = index;
        }
    }

    public void setPageHost(FragmentHost pageHost) {
        this.pageHost = pageHost;
    }

    public void requestHomeData() {
        // A request is sent only while no banner is stored, and any earlier request with the same
        // tag is cancelled first.
        if(homeData!=null&&homeData.banner==null){
            VolleyAction.cancelRequest(context, primaryKey);
            String url = ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                    ApiEndpoints.videoIndexHomeBannerUrl);
            VolleyAction.create2(context).setTag(primaryKey).sendRequest(url, 1053, "");
        }
    }

    @Override
    public void requestAnchorList(final int tag, final boolean nextPage) {
        if(homeData!=null){
            // Cancelling the previous tab request means that only the latest first-page or
            // next-page reply updates the store.
            VolleyAction.cancelRequest(context, secondaryKey);
            String parcel = "";
            if(nextPage){
                // The next-page token is read only for load-more. A first-page request sends no
                // stamp, so the server starts from the top.
                parcel = homeData.getStamp(tag);
            }
            JSONObject jsonObject = new JSONObject();
            try {
                // Example: a load-more for tab 2 with stamp "s" sends
                // {"tag":0,"type":2,"stamp":"s"}.
                jsonObject.put("tag", 0);
                jsonObject.put("type", tag);
                if(!TextUtils.isEmpty(parcel)){
                    jsonObject.put("stamp", parcel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // If the JSON cannot be built, no request is sent.
                return;
            }
            String requestData = jsonObject.toString();
            String url = ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                    ApiEndpoints.shortVideoAnchorNewSlideListUrl);
            // Key 1052 marks a next-page request and 1051 a first-page request; onVolleyAction
            // uses these keys to choose append or replace.
            int action = nextPage? 1052: 1051;
            VolleyAction.create2(context).setTag(secondaryKey).sendRequest(url, action, requestData);
        }
    }

    @Override
    public boolean hasNextPage(int tag){
        return homeData==null?false: homeData.hasNextPage(tag);
    }

    @Override
    public int getParcel(int tag){
        return homeData==null?0: homeData.getParcel(tag);
    }

    @Override
    public int getTop(int tag){
        return homeData==null?0: homeData.getTop(tag);
    }

    @Override
    public void setParcel(int tag, int parcel){
        if(homeData!=null){
            homeData.setParcel(tag, parcel);
        }
    }

    @Override
    public void setTop(int tag, int top){
        if(homeData!=null){
            homeData.setTop(tag, top);
        }
    }

    @Override
    public void onBannerClick(int index){
        if(pageHost!=null&&homeData!=null&&homeData.banner!=null){
            List<GotoDataItem> banners = homeData.banner.getBanners();
            // An index at or past the end of the list is ignored.
            if(banners!=null&&banners.size()>index){
                GotoDataItem item = banners.get(index);
                if(item!=null){
                    if(!TextUtils.isEmpty(item.getClickEvent())){
                        MobclickAgent.onEvent(context, item.getClickEvent());
                    }
                    FragmentRouter.navigate(context, pageHost, item.getAndroidPage(), item.getParame());
                }
            }
        }
    }

    @Override
    public void onTabClick(int index){
        if(pageHost!=null&&homeData!=null&&homeData.banner!=null){
            List<GotoDataItem> tabList = homeData.banner.getTabList();
            if(tabList!=null&&tabList.size()>index){
                GotoDataItem item = tabList.get(index);
                if(item!=null){
                    if(!TextUtils.isEmpty(item.getClickEvent())){
                        MobclickAgent.onEvent(context, item.getClickEvent());
                    }
                    FragmentRouter.navigate(context, pageHost, item.getAndroidPage(), item.getParame());
                }
            }
        }
    }

    @Override
    public void onAnchorClick(int id, int position, AnchorDataItem anchorData){
        MobclickAgent.onEvent(context, "");
        // Only an anchor whose user id is positive opens a homepage.
        if(pageHost!=null&&anchorData!=null&&position>=0){
            OtherUserData otherData = anchorData.getUserInfo();
            if(otherData!=null&&otherData.getUserId()>0){
                HomepageController.openHomepageById(context, pageHost, otherData.getUserId());
            }
        }
    }

    @Override
    public void onAnchorAudioClick(int id, int position, AnchorDataItem anchorData) {
        if(anchorData!=null&&position>=0){
            // An anchor with an empty audio path plays nothing.
            if(!TextUtils.isEmpty(anchorData.getAudioPath())){
                AudioPlayer.play(anchorData.getAudioPath());
            }
        }
    }

    // 数据方法
    @Override
    public void onVolleyAction(VolleyEActionMessage vam) {
        // Each reply key is sent to the handler that stores it; other keys are ignored.
        if (vam != null) {
            switch (vam.getKey()) {
                case 1053:
                    onHomeDataResponse(vam);
                    break;
                case 1051:
                    onAnchorListResponse(vam, false);
                    break;
                case 1052:
                    onAnchorListResponse(vam, true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public BannerData getBannerData() {
        return homeData==null?null: homeData.banner;
    }

    @Override
    public List<AnchorDataItem> getAnchorList(int tag) {
        return homeData == null ? null : homeData.getPageList(tag);
    }

    private void onHomeDataResponse(VolleyEActionMessage vam) {
        int error = vam.getErrorCode();
        ResultBean result = vam.getResultBean();
        // The banner is stored only when the transport succeeds and the server code is 0. It also
        // supplies the floating item used by the GIF.
        if (error == 0 && result != null && 0 == result.getCode()) {
            String json = JsonUtils.toJson(result.getData());
            if (!TextUtils.isEmpty(json)) {
                BannerData data = JsonUtils.parseObject(json, BannerData.class);
                if (homeData != null && data != null) {
                    homeData.banner = data;
                    homeData.gotoItem = data.getSuspension();
                }
            }
        }
        // The reply is posted even when it failed, so the view can end its wait and show the
        // message.
        EAction.create(context).withActionKey(vam.getKey()).post(new VolleyMessageData(vam));
    }

    private void onAnchorListResponse(VolleyEActionMessage vam, boolean isLoadmore) {
        int error = vam.getErrorCode();
        ResultBean result = vam.getResultBean();
        if (error == 0 && result != null && 0 == result.getCode()) {
            String json = JsonUtils.toJson(result.getData());
            if (!TextUtils.isEmpty(json)) {
                AnchorDataList anchorList = JsonUtils.parseObject(json, AnchorDataList.class);
                if (homeData != null && anchorList != null) {
                    if(isLoadmore){
                        // The store is keyed by the tab type in the reply, not by the tab that was
                        // requested.
                        homeData.addPageList(anchorList.getType(), anchorList.getAnchorList());
                    }else{
                        homeData.setPageList(anchorList.getType(), anchorList.getAnchorList());
                    }
                    // The next-page flag and stamp come from the result's wrapper, and the stamp
                    // is read by the next load-more for the same tab.
                    homeData.setNextPage(anchorList.getType(), result.isNextPage());
                    homeData.setStamp(anchorList.getType(), result.getStamp());
                }
            }
        }
        // Failures are also posted, so the view can stop the pull animation.
        EAction.create(context).withActionKey(vam.getKey()).post(new VolleyMessageData(vam));
    }
}
