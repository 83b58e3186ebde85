/*
 * Controller behind the "beautiful" home list. requestList sends a paged request for the anchor
 * list, with action key 1021 for the first page and 1022 for the next. onVolleyAction receives the
 * result, stores the anchors, next-page flag and stamp in the shared BeautifulData, and then
 * always posts an EAction under the same key for the view to redraw. The view also reads the
 * cached data and saved scroll state through this class, and opens a profile or plays a clip
 * through it.
 */
package com.beltavik.miliaoliao.module.home.beautiful;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.module.home.HomeDataManager;
import com.beltavik.miliaoliao.module.home.baseclr.BaseHomeUIClr;
import com.beltavik.miliaoliao.module.homepage.HomepageController;
import com.beltavik.miliaoliao.module.publicdata.AnchorDataItem;
import com.beltavik.miliaoliao.module.publicdata.AnchorDataList;
import com.beltavik.miliaoliao.module.publicdata.OtherUserData;
import com.beltavik.miliaoliao.publicmodule.audio.AudioPlayer;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;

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

public class MainHomeBeautifulUIClr extends BaseHomeUIClr {
    /**
     * Marks every request this controller sends, so cancelRequests and each new requestList can
     * cancel the ones still outstanding.
     */
    public final String tag = "MainHomeVideoUICtrl";
    private FragmentHost pageManager;
    private BeautifulData homeData;

    public void cancelRequests() {
        VolleyAction.cancelRequest(this.context, tag);
    }

    public MainHomeBeautifulUIClr(Context context) {
        super(context);
        // The list state lives in the object HomeDataManager returns under "HomeBeautiful", not in
        // this controller. If that object is null, the getters return null or false and
        // requestList does nothing.
        homeData = (BeautifulData) HomeDataManager.getInstance(context).getData("HomeBeautiful");
    }

    public void setFragmentManager(FragmentHost manager) {
        pageManager = manager;
    }

    /**
     * 返回恢复状态
     */
    public Parcelable getSavedState() {
        return homeData == null ? null : homeData.savedState;
    }

    /**
     * 保存恢复状态
     */
    public void setSavedState(Parcelable state) {
        if (homeData != null) {
            homeData.savedState = state;
        }
    }

    /**
     * 缓存数据是否有下一页
     */
    public boolean hasNextPage() {
        return homeData == null ? false : homeData.hasNextPage;
    }

    /**
     * 缓存数据
     */
    public List<AnchorDataItem> getAnchors() {
        return homeData == null ? null : homeData.getAnchors();
    }

    /**
     * 播放audio
     */
    public void playAudio(int pos, AnchorDataItem item) {
        // A null item, a negative position or an empty audio path ends the call with no effect.
        if (item != null && pos >= 0) {
            if (!TextUtils.isEmpty(item.getAudioPath())) {
                AudioPlayer.play(item.getAudioPath());
            }
        }
    }

    /**
     * 获取首页列表
     */
    public void requestList(boolean isMore) {
        if (homeData != null) {
            // Cancels any earlier request first, so a refresh and a load-more can't both arrive
            // and mix their pages.
            VolleyAction.cancelRequest(this.context, tag);
            String stamp = "";
            // The first-page request sends no stamp. Load-more sends the stamp kept from the last
            // response, if it isn't empty.
            if (isMore) {
                stamp = homeData.stamp;
            }
            JSONObject dataJson = new JSONObject();
            try {
                dataJson.put("tag", 3);
                dataJson.put("type", 0);

                if (!TextUtils.isEmpty(stamp)) {
                    dataJson.put("stamp", stamp);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            String json = dataJson.toString();
            //url
            String url = ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                    ApiEndpoints.shortVideoAnchorNewSlideListUrl);
            //actionkey
            int actionkey = isMore ? 1022 : 1021;
            //request
            VolleyAction.create2(this.context).
                    setTag(tag).sendRequest(url, actionkey, json);
        }
    }

    /**
     * 打开个人中心
     */
    public void openUserHome(int pos, AnchorDataItem item) {
        if (pageManager != null && item != null && pos >= 0) {
            OtherUserData userInfo = item.getUserInfo();
            // Only positive user ids open a profile.
            if (userInfo != null && userInfo.getUserId() > 0) {
                HomepageController.openHomepageById(context, pageManager, userInfo.getUserId());
            }
        }
    }

    /**
     * VolleyAction
     *
     * @param msg 将消息交由view层处理
     */
    @Override
    public void onVolleyAction(VolleyEActionMessage msg) {
        if (msg != null) {
            switch (msg.getKey()) {
                case 1021:
                    handleListResponse(msg, false);
                    break;
                case 1022:
                    handleListResponse(msg, true);
                    break;
            }
        }
    }

    /**
     * 缓存数据数据，抛出消息给view层
     */
    private void handleListResponse(VolleyEActionMessage msg, boolean isMore) {
        int errorCode = msg.getErrorCode();
        ResultBean result = msg.getResultBean();
        // Data is stored only if there was no network error, the result is present and its code is
        // 0. Otherwise the cache is left unchanged.
        if (errorCode == 0 && result != null
                && result.getCode() == 0) {
            String dataJson = JsonUtils.toJson(result.getData());
            if (!TextUtils.isEmpty(dataJson)) {
                AnchorDataList aData = JsonUtils.parseObject(dataJson, AnchorDataList.class);
                if (homeData != null && aData != null) {
                    if (isMore) {
                        homeData.appendAnchors(aData.getAnchorList());
                    } else {
                        // A first-page response replaces the cached list; a load-more response is
                        // appended to it.
                        homeData.setAnchors(aData.getAnchorList());
                    }
                    homeData.hasNextPage = result.isNextPage();
                    homeData.stamp = result.getStamp();
                }
            }
        }
        // Posted on success and on failure alike, with the same key, so the view's handler for
        // 1021/1022 can always end the refresh state and report errors.
        EAction.create(context).
                withActionKey(msg.getKey()).
                post(new VolleyMessageData(msg));
    }
}
