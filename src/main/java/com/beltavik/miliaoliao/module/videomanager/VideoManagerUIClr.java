/*
 * Controller behind the video manager screen. It sends the paged list request (key 1291) and the
 * delete request (key 1292), caches list pages in the shared VideoListData, and feeds them to the
 * adapter set by bindAdapter. List responses are stored, then applied to the adapter on the UI
 * thread through ListUpdateTask. Both kinds of result are forwarded as action messages so the
 * fragment can update its views. isLoadMore, set on each request, decides whether a page replaces
 * or extends the list.
 */
package com.beltavik.miliaoliao.module.videomanager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.module.videomanager.data.VideoDataManager;
import com.beltavik.miliaoliao.module.videomanager.data.VideoListData;
import com.beltavik.miliaoliao.module.videomanager.data.VideoManagerItemData;
import com.beltavik.miliaoliao.module.videomanager.data.VideoManagerVideoDataList;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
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

import widget.FooterGridView.FooterGridView;

public class VideoManagerUIClr extends BaseUIClr {
    private VideoManagerAdapter adapter;
    private FooterGridView gridView;
    /**
     * Set by requestVideoList and read when the response arrives, both in handleListResponse and
     * in ListUpdateTask.
     */
    boolean isLoadMore;
    private VideoListData videoDataList;

    public VideoManagerUIClr(Context context) {
        super(context);
        // Shared cache fetched under the key Video_List. Between requests it holds the paging
        // stamp and the next-page flag.
        videoDataList = (VideoListData) VideoDataManager.getInstance(this.context).getData("Video_List");
    }

    public static boolean openVideoManager(final FragmentHost host) {
        boolean ret = false;
        // The loop body runs once: a null host returns false, otherwise the fragment is opened and
        // true is returned.
        do {
            if (null == host) {
                break;
            }

            host.openFragment(FragmentBuilder.FragmentTag.VIDEOMANAGER_FRAGMENT, Boolean.FALSE, null, Boolean.TRUE);

            ret = true;
        } while (!ret);

        return ret;
    }

    @Override
    protected List<Integer> getActionKeys() {
        List<Integer> events = new ArrayList<Integer>();
        events.add(1291);
        events.add(1292);
        return events;
    }

    @Override
    protected void onVolleyMessage(VolleyEActionMessage msg) {
        try {
            switch (msg.getKey()) {
                case 1291:
                    handleListResponse(msg);
                    break;
                case 1292:
                    // Delete results are not parsed here; they go straight to the fragment.
                    dispatchAction(msg);
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void dispatchAction(VolleyEActionMessage msg) {
        EAction.create(context).withActionKey(msg.getActionKey()).post(new VolleyMessageData(msg));
    }

    private void handleListResponse(VolleyEActionMessage msg) {
        int error_code = msg.getErrorCode();
        ResultBean result = msg.getResultBean();
        // Data is updated only when both the message error code and the result code are 0.
        // Failures still reach the post at the end.
        if (error_code == 0 && result != null && result.getCode() == 0) {
            String resultString = JsonUtils.toJson(result.getData());
            if (!TextUtils.isEmpty(resultString) && videoDataList != null) {
                List<VideoManagerItemData> videoList = null;
                // The response stamp is saved as the cursor sent with the next load-more request.
                // isNextPage is saved as the flag that isEditMode returns.
                videoDataList.setTitle(result.getStamp());
                videoDataList.setLoaded(result.isNextPage());
                VideoManagerVideoDataList model = JsonUtils.parseObject(resultString, VideoManagerVideoDataList.class);
                if (model != null) {
                    videoList = model.getAnchorList();
                    if (videoList != null) {
                        // First pages replace the cached list and load-more pages extend it. The
                        // adapter is then changed on the UI thread, which requires context to be
                        // an Activity.
                        if (!isLoadMore)
                            videoDataList.setVideos(videoList);
                        else
                            videoDataList.addVideos(videoList);
                        ((Activity) context).runOnUiThread(new ListUpdateTask(this, videoList));
                    }
                }
            }
        }
        // Posted on every outcome, so the fragment always stops the loading footer.
        EAction.create(context).withActionKey(msg.getActionKey()).post(new VolleyMessageData(msg));
    }

    @Override
    protected String getTagName() {
        return "VideoManagerUIClr";
    }

    public void bindAdapter(FooterGridView gridView, VideoManagerAdapter adapter) {
        try {
            this.gridView = gridView;
            this.adapter = adapter;
            this.gridView.setAdapter(this.adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void setList(List<VideoManagerItemData> items) {
        try {
            adapter.setItems(items);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void appendList(List<VideoManagerItemData> items) {
        try {
            adapter.addItems(items);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isEditMode() {
        boolean ret = false;
        try {
            // Returns the next-page flag from the last list response, or false if reading the
            // cache throws.
            ret = videoDataList.isLoaded();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public void requestVideoList(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        long userid = AccountManager.getInstance(context).getUserId();
        String stamp = "";
        // A first-page request sends no stamp; load-more sends the one saved from the last
        // response.
        if (isLoadMore)
            stamp = videoDataList.getTitle();

        JSONObject params = new JSONObject();
        try {
            params.put("tag", 2);
            params.put("type", 0);
            params.put("userid", userid);
            if (!TextUtils.isEmpty(stamp))
                params.put("stamp", stamp);
        } catch (JSONException e) {
            e.printStackTrace();
            // If building the body fails, no request is sent.
            return;
        }
        String requestBody = params.toString();
        VolleyAction.create2(context).setTag(tag).sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.shortVideoAnchorNewSlideListAltUrl), 1291, requestBody);
    }

    public boolean deleteVideo(long videoId) {
        boolean ret = false;
        // Negative ids return false without sending a request.
        if (videoId >= 0) {
            String requestBody = JsonUtils.toJsonFromPairs("videoId", videoId);
            VolleyAction.create2(context).setTag(tag).sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.shortVideoDeleteUrl), 1292, requestBody);
            ret = true;
        }
        return ret;
    }

    public void removeItem(int position) {
        // Skips the -1 position and calls made before bindAdapter.
        if (position >= 0 && adapter != null)
            adapter.removeItem(position);
    }
}
