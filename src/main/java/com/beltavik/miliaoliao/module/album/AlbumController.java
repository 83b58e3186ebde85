/*
 * Carries out the album screen's server work for AlbumFragment. AlbumRequester posts list,
 * next-page and delete requests through VolleyNAction, and the callback it registers for the first
 * page stores the parsed photos and lastResult here before onLoadSuccess passes them to the
 * fragment. lastResult, the latest accepted list response, supplies both the paging stamp for
 * requestNextPage and the has-next-page flag, so a first page must load before loadNextPage is
 * used. Uploads go through MultiFileUploader with UploadCallback, which closes the shared
 * waitingDialog and triggers a refresh on success.
 */
package com.beltavik.miliaoliao.module.album;

import android.app.Activity;
import android.content.Context;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.module.album.data.PhotoItemData;
import com.beltavik.miliaoliao.module.dialog.GalleryDialog;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.publicmodule.uploader.MultiFileTag;
import com.beltavik.miliaoliao.publicmodule.uploader.MultiFileUploader;
import com.beltavik.miliaoliao.publicmodule.uploader.UploadItem;

import frame.ResultBean;
import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.actionFrame.volleyevent.VolleyNAction;
import frame.activityFrame.FragmentHost;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tools.utils.JsonUtils;
import tools.utils.Logger;

import widget.WaitingDialog.WaitingDialog;

public class AlbumController extends BaseUIClr {

    /**
     * An inner instance, so its requests and callbacks can reach this controller's context and
     * fields.
     */
    private AlbumRequester requester = new AlbumRequester();

    /**
     * Holds the list being deleted when deletePhotos runs, and is overwritten with the parsed page
     * by RequestCallback2.
     */
    List<PhotoItemData> photos;

    /**
     * Stays null until a list response passes checkResult. onLoadSuccess treats null as no next
     * page, while requestNextPage and onLoadFailure read it without a null check and so need an
     * earlier successful load.
     */
    ResultBean lastResult;

    AlbumFragment fragment;

    /**
     * One dialog shared by deletes and uploads; it is shown after a request is sent.
     */
    WaitingDialog waitingDialog;

    /**
     * Constructor
     *
     * @param context context
     */
    public AlbumController(Context context,AlbumFragment fragment) {
        super(context);
        this.fragment = fragment;
        waitingDialog = new WaitingDialog(context, WaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null, null, 0, null, null, null);
        // The attached WaitDialogCallback does nothing when called.
        waitingDialog.setCallback(new WaitDialogCallback(this));
    }

    public static boolean openAlbumFragment(Context context, FragmentHost host) {
        // Stays true unless host.showFragment throws, in which case the error is printed and false
        // is returned.
        boolean res = true;
        try {
            host.showFragment(FragmentBuilder.FragmentTag.ALBUM_FRAGMENT, false, null, true);
        } catch (Exception e) {
            e.printStackTrace();
            res = false;
        }
        return res;
    }

    /**
     * 获取一系列事件Id
     *
     * @return 事件Id的列表
     */
    @Override
    protected List<Integer> getEventIds() {
        return null;
    }

    /**
     * Http响应后的统一回调
     *
     * @param msg Volley响应消息对象
     */
    @Override
    protected void onVolleyResponse(VolleyEActionMessage msg) {

    }

    /**
     * uiModel的Tag
     *
     * @return Tag
     */
    @Override
    protected String getModelTag() {
        return "AlbumCtrl";
    }

    public void refresh(){
        // Reloads the first page; the response is handled by RequestCallback2.
        requester.requestAlbum();
    }

    public void loadNextPage(){
        // Needs lastResult from an earlier load, because the request reads its stamp.
        requester.requestNextPage();
    }

    public void deletePhotos(List<PhotoItemData> dataList){
        try {
            // The ids are collected in the same order as dataList. dataList itself is kept in
            // photos.
            photos = dataList;

            List<Long> ids = new ArrayList<Long>();
            for (int i=0;i<dataList.size();i++){
                PhotoItemData data = dataList.get(i);
                ids.add(data.getPhotoId());
            }
            requester.requestDelete(ids);

            // The dialog is shown only after the request is queued, so a throw before this point
            // leaves it hidden.
            waitingDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showGallery(String bigUrl){
        try {
            // Opens the gallery on a single image, starting at index 0.
            GalleryDialog.create(context, Arrays.asList(bigUrl),0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void uploadPhotos(List<PhotoItemData> dataList){
        MultiFileUploader multiFileUploader = new MultiFileUploader();
        multiFileUploader.setListener(new UploadCallback(this));
        String url = ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.photoAddUrl);
        List<UploadItem> list = buildUploadItems(dataList);
        // Nothing is uploaded when no items were built, and the dialog is shown only when upload()
        // returns true; UploadCallback dismisses it.
        if (list!=null && list.size()>0){
            Logger.logTagged("AlbumCtrl","uploadPhoto");
            if (multiFileUploader.upload(context, null, null, url, "1", list)) {
                if (waitingDialog!=null)
                    waitingDialog.show();
            }
        }
    }

    private List<UploadItem> buildUploadItems(List<PhotoItemData> dataList){
        List<UploadItem> list = new ArrayList<UploadItem>();
        // Each photo's big URL is used as the file path, and file names are the list indices as
        // strings, so three photos become "0", "1" and "2", all under the key "pictures".
        for (int i=0;i<dataList.size();i++){
            UploadItem item = new UploadItem();
            item.path = dataList.get(i).getBigUrl();
            item.tag = MultiFileTag.TAG_PIC;
            item.fileName = i+ "";
            item.key = "pictures";
            list.add(item);
        }
        return list;
    }

    final void onLoadSuccess(List<PhotoItemData> dataList){
        try {
            // With no accepted response yet, the fragment is told there is no next page.
            boolean isNextPage = lastResult==null?false:lastResult.isNextPage();
            fragment.showPhotos(dataList,isNextPage);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    final void onLoadFailure(List<PhotoItemData> dataList){
        try {
            // Appends this page to the fragment's list with the paging flag from lastResult. A
            // null lastResult throws here and is printed.
            fragment.appendPhotos(dataList,lastResult.isNextPage());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public class AlbumRequester{
        /**
         * Exposes the outer controller so the separate callback classes can read and write its
         * fields.
         */
        final AlbumController albumController = AlbumController.this;

        public void requestAlbum() {
            // Sent without a stamp, unlike requestNextPage, and answered through RequestCallback2.
            String params = JsonUtils.toJsonFromPairs("pagesize", 0);
            VolleyNAction.create(context, "AlbumCtrl").setCallback(new RequestCallback2(this)).sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.photoListUrl), 1260, params);
        }

        public void requestNextPage(){
            Logger.logPair("AlbumCtrl", "httpGetAlbumNext");
            // The stamp from lastResult is the only difference from requestAlbum's parameters;
            // this response goes to AlbumLoadCallback.
            String postParams = JsonUtils.toJsonFromPairs("pagesize", 0,"stamp",lastResult.getStamp());
            VolleyNAction.create(context, "AlbumCtrl").setCallback(new AlbumLoadCallback(this)).sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.photoListUrl), 1261, postParams);
        }

        public void requestDelete(List<Long> ids){
            Logger.logPair("AlbumCtrl", "httpDeletePhoto");
            // All selected ids go in one request under "photoId".
            String postParams = JsonUtils.toJsonFromPairs("photoId",ids);
            VolleyNAction.create(context, "AlbumCtrl").setCallback(new AlbumActionCallback(this)).sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.photoDeleteUrl), 1262, postParams);
        }

        ResultBean checkResult(ResultBean restultBean){
            ResultBean res = restultBean;
            // A non-zero code returns null and posts a toast with the result's code message to the
            // UI thread. The cast requires context to be an Activity.
            if (restultBean.getCode()!=0l) {
                res = null;
                ((Activity) context).runOnUiThread(new ShowErrorRunnable(this,restultBean));
            }
            return res;
        }
    }


}
