/*
 * Loads one video's details, follows its uploader and praises it, keeping the current video's data
 * for the detail fragment. The constructor pushes the id and path from the page arguments onto a
 * shared video store and reads the top entry back as videoData; releaseDataStore pops it when the
 * fragment tears down. Requests go out through VolleyAction under keys 1311, 1312 and 1313.
 * Responses return in onVolleyMessage, update videoData, schedule fragment updates on the UI
 * thread, and are then re-posted so the fragment can react. Static helpers open the detail page
 * from a JSON parameter or from an id and path.
 */
package com.beltavik.miliaoliao.module.videodetail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.chat.chatpublic.AvChatChecker;
import com.beltavik.miliaoliao.module.homepage.HomepageController;
import com.beltavik.miliaoliao.module.videodetail.data.VideoDetailData;
import com.beltavik.miliaoliao.module.videodetail.data.VideoDetailDataManager;
import com.beltavik.miliaoliao.module.videodetail.data.VideoDetailPrasie;
import com.beltavik.miliaoliao.module.videodetail.data.VideoDetailStack;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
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

import tools.utils.JsonUtils;
import tools.utils.ToastUtils;

public class VideoDetailPresenter extends BaseUIClr {
    /**
     * Package-private so the update tasks can reach it; they skip the update when it is null.
     */
    VideoDetailFragment fragment;
    private VideoDetailData videoData;
    /**
     * Obtained from the shared manager under the key "Video_detail"; when it is null, nothing is
     * pushed, videoData stays null and the three request methods return false.
     */
    private VideoDetailStack dataStore;

    public VideoDetailPresenter(Context context, VideoDetailFragment fragment) {
        super(context);
        dataStore = (VideoDetailStack) VideoDetailDataManager.getInstance(this.context).getData("Video_detail");
        this.fragment = fragment;
        if (dataStore != null){
            // Pushing comes before peekVideo so that the peek can see the entry built from these
            // arguments.
            loadArguments(fragment);
            videoData =dataStore.peekVideo();
        }
    }

    private void loadArguments(BaseFragment fragment) {
        try{
            Bundle bundle = fragment.getArguments();
            if (bundle != null) {
                // Missing keys fall back to id 0 and an empty path; openVideoDetail omits the path
                // when it is empty, so such pages start without one.
                dataStore.pushVideo(bundle.getLong("VideoId", 0L),
                        bundle.getString("VideoPath", ""));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns false for a null context or host, an empty or unparsable parameter, or an id below
     * 1; otherwise it opens the page with getStrValue2 as the path.
     */
    public static boolean openVideoDetailFromParam(Context context, String param, FragmentHost piFragmentContainer) {
        boolean result = false;
        if (context == null || piFragmentContainer == null){
            result = false;
        } else {
            ParamData paramData = null;
            if (!TextUtils.isEmpty(param)){
                paramData = JsonUtils.parseObject(param, ParamData.class);
            }
            if (paramData == null){
                result = false;
            } else {
                // The id is read by applying getLong to getStrValue1; a result of 0, for example,
                // fails the check below.
                long videoId = paramData.getLong(paramData.getStrValue1());
                if (videoId < 1){
                    result = false;
                } else {
                    result = openVideoDetail(piFragmentContainer, videoId, paramData.getStrValue2());
                }
            }
        }
        return result;
    }

    /**
     * Returns true once openFragment has been called, and false only for a null host or an id
     * below 1, so ids of 0 or less never open a page.
     */
    public static boolean openVideoDetail(FragmentHost piFragmentContainer, long videoId, String videoPath) {
        boolean result = true;
        if (piFragmentContainer == null || videoId < 1){
            result = false;
        } else {
            Bundle bundle = new Bundle();
            bundle.putLong("VideoId", videoId);
            if (!TextUtils.isEmpty(videoPath)) {
                bundle.putString("VideoPath", videoPath);
            }
            piFragmentContainer.openFragment(FragmentBuilder.FragmentTag.VIDEODETAIL_FRAGMENT, false, bundle, true);
        }
        return result;
    }

    @Override
    protected List<Integer> getEventIds() {
        List<Integer> actionIds = new ArrayList<Integer>();
        actionIds.add(1311);
        actionIds.add(1312);
        actionIds.add(1313);
        return actionIds;
    }

    @Override
    protected void onVolleyMessage(VolleyEActionMessage eActionMessage) {
        // Any exception, including a failed cast of context to Activity, is logged here, and that
        // response is then not forwarded.
        try {
            switch (eActionMessage.getKey()) {
                case 1311: //视频详情
                    onVideoDetailResponse(eActionMessage);
                    break;

                case 1312: //关注
                    forwardResponse(eActionMessage);
                    break;

                case 1313: //视频点赞
                    onPraiseResponse(eActionMessage);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the cached videoData only when errorCode is 0 and the result code is 0; the response
     * is forwarded in every case, so the fragment also sees failures.
     */
    private void onPraiseResponse(VolleyEActionMessage eActionMessage) {
        int errorCode = eActionMessage.getErrorCode();
        ResultBean resultBean = eActionMessage.getResultBean();
        if(errorCode == 0
                && resultBean != null
                && resultBean.getCode() == 0L){
            // The generic data object is serialised and parsed back to obtain a typed
            // VideoDetailPrasie.
            String dataPrasie = JsonUtils.toJson(resultBean.getData());
            if(!TextUtils.isEmpty(dataPrasie)
                    && dataStore != null) {
                VideoDetailPrasie videoPrasie = JsonUtils.parseObject(dataPrasie, VideoDetailPrasie.class);
                if(videoPrasie != null){
                    if (videoData != null){
                        videoData.setPraiseFlag(videoPrasie.isPraiseFlag());
                        videoData.setVideoPraise(videoPrasie.getVideoPraise());
                    }
                    ((Activity)context).runOnUiThread(new PraiseUpdateTask(this,videoPrasie));
                }
            }
        }
        forwardResponse(eActionMessage);
    }

    /**
     * Re-posts the original message under its own action key, wrapped in VolleyMessageData, which
     * is what the fragment's onActionMessage unwraps.
     */
    private void forwardResponse(VolleyEActionMessage eActionMessage) {
        EAction.create(context).withActionKey(eActionMessage.getActionKey())
                .post(new VolleyMessageData(eActionMessage));
    }

    public VideoDetailData getVideoData() {
        return videoData;
    }

    private void onVideoDetailResponse(VolleyEActionMessage eActionMessage) {
        int errorCode = eActionMessage.getErrorCode();
        ResultBean resultBean = eActionMessage.getResultBean();
        if(errorCode == 0
                && resultBean != null
                && resultBean.getCode() == 0L){
            String dataVideo = JsonUtils.toJson(resultBean.getData());
            if(!TextUtils.isEmpty(dataVideo)
                    && dataStore != null) {
                VideoDetailData videoData = JsonUtils.parseObject(dataVideo, VideoDetailData.class);
                if(videoData != null){
                    // The cached data is replaced only when some already exists; the fragment is
                    // updated with the new data either way.
                    if (this.videoData != null){
                        this.videoData = videoData;
                    }
                    ((Activity)context).runOnUiThread(new VideoDataUpdateTask(this, videoData));
                }
            }
        }
        forwardResponse(eActionMessage);
    }

    @Override
    protected String getTag() {
        return "VideoDetailUIClr";
    }

    /**
     * Returns false when no video data is held; otherwise it sends the video id under key 1311 and
     * returns true without waiting for the reply.
     */
    public boolean requestVideoDetail(){
        boolean result = false;

        if (videoData != null && videoData.getVideoId() >= 0){
            long videoId = videoData.getVideoId();

            String requestData = JsonUtils.toJsonFromPairs("videoId", videoId);
            VolleyAction.create2(context).setTag(tag).sendRequest(
                                    ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                                    ApiEndpoints.shortVideoDescUrl),
                                    1311, requestData);
            result = true;
        }

        return result;
    }

    public boolean requestAttention(){ //关注
        boolean result = false;

        if (videoData != null && videoData.getUserInfo() != null){
            long id = videoData.getUserInfo().getUserId();
            // Following oneself is refused locally with a toast; no request is sent and the method
            // returns false.
            if (id == AccountManager.getInstance(context).getUserId()){
                ToastUtils.showToast(context, "自己不能关注自己");
            } else {
                int state = 1;

                String requestData = JsonUtils.toJsonFromPairs("userid", id,
                        "state", state);
                VolleyAction.create2(context).setTag(tag).sendRequest(
                                        ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                                                ApiEndpoints.friendsAttentionUrl),
                                        1312, requestData);
                result = true;
            }


        }

        return result;
    }

    /**
     * Sends the same id payload as the detail request, but to the praise endpoint under key 1313;
     * the reply arrives in onPraiseResponse.
     */
    public boolean requestPraise(){ //点赞
        boolean result = false;

        if (videoData != null && videoData.getVideoId() >= 0){
            long videoId = videoData.getVideoId();

            String requestData = JsonUtils.toJsonFromPairs("videoId", videoId);
            VolleyAction.create2(context).setTag(tag).sendRequest(
                                    ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                                    ApiEndpoints.shortVideoPraiseUrl),
                                    1313, requestData);
            result = true;
        }

        return result;
    }

    public void openChat() {
        // Without checks here, missing videoData or user info throws inside the try and is only
        // logged, so no chat opens.
        try {
            new AvChatChecker(context, String.valueOf(videoData.getUserInfo().getUserId()), 2).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean openHomepage() {
        boolean retVal = false;
        if (videoData != null && videoData.getUserInfo() != null) {
            // Opens through the app-wide AppState.activity.pageManager rather than the host this page was
            // opened in.
            HomepageController.openHomepageById(context, AppState.activity.pageManager, videoData.getUserInfo().getUserId());
            retVal = true;
        }
        return retVal;
    }

    /**
     * Called from the fragment's shouldRefresh to undo the push made in the constructor; does
     * nothing when the store was unavailable.
     */
    public void releaseDataStore() {
        if (dataStore != null) {
            dataStore.popVideo();
        }
    }
}
