/*
 * Hosts the album grid. initViews builds a three-column RecyclerView around an AlbumAdapter,
 * createUiModel supplies the AlbumController, and onIdle starts the first load. The title bar's
 * right button flips the adapter between gallery and edit mode and updates the button text, the
 * delete button and the footer to match. Add, delete and picture choices come back from
 * BottomChoiceDialog into onItemChosen. Pages from the controller arrive in showPhotos and
 * appendPhotos, which move the adapter update onto the UI thread, and isNextPage remembers the
 * last paging state so returning to gallery mode can restore the footer.
 */
package com.beltavik.miliaoliao.module.album;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.album.data.PhotoItemData;
import com.beltavik.miliaoliao.module.dialog.PicChoiceDialog;
import com.beltavik.miliaoliao.widget.BottomChoiceDialog;

import frame.actionFrame.eaction.EActionMessage;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.util.Arrays;
import java.util.List;

import tools.utils.Logger;
import tools.utils.PhotoPicker;
import tools.utils.ToastUtils;

import widget.FooterList.BaseListViewFooter;

public class AlbumFragment extends BaseFragment implements View.OnClickListener, AlbumAdapter.AlbumItemListener,
        BottomChoiceDialog.OnChoiceSelectedListener{
    private View titleLeftButton;
    private View titleRightButton;
    private View deleteButton;
    private TextView titleRightText;

    RecyclerView recyclerView;

    AlbumAdapter adapter;

    private BottomChoiceDialog addChoiceDialog;//添加图片选择框
    private BottomChoiceDialog deleteChoiceDialog;//删除图片选择框

    /**
     * Created once with a limit of 9 and reused after that.
     */
    private PicChoiceDialog picChoiceDialog;

    private boolean isNextPage; //是否有下一页
    /**
     * Replaced on each showUploader call and given activity results while set.
     */
    private PhotoPicker photoPicker;
    /**
     * 创建uiModel
     *
     * @return
     */
    @Override
    public BaseUIClr createUiModel() {
        // Each call builds a new controller bound to this fragment through onClose.
        return onClose();
    }

    private void initViews(){
       try {
           recyclerView = (RecyclerView)rootView.findViewById(R.id.rv_album);
           GridLayoutManager layoutManager = new GridLayoutManager(activity,3);
           recyclerView.setLayoutManager(layoutManager);
           RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
           // Change animations are turned off so that notifyItemChanged on a selection toggle
           // redraws the cell in place.
           if (animator instanceof SimpleItemAnimator)
              ((SimpleItemAnimator)animator).setSupportsChangeAnimations(false);
           adapter = new AlbumAdapter();
           recyclerView.setAdapter(adapter);
           adapter.setListener(this);
           adapter.setFooterClickListener(new AlbumFooterListener(this));

           deleteButton = rootView.findViewById(R.id.tv_delete);
           deleteButton.setOnClickListener(this);
           // The adapter is still in normal mode here, which getMode reports as gallery, so the
           // delete button starts hidden.
           if (adapter.getMode() == AlbumAdapter.MODE_GALLERY){
               deleteButton.setVisibility(View.GONE);
           }else if (adapter.getMode() == AlbumAdapter.MODE_MODIFY){
               deleteButton.setVisibility(View.VISIBLE);
           }

           View titlebarView = rootView.findViewById(R.id.rl_titlebar);
           titleLeftButton = titlebarView.findViewById(R.id.titlebar_left_btn);
           titleRightButton = titlebarView.findViewById(R.id.titlebar_right_btn);
           TextView titleBarTxt = (TextView) titlebarView.findViewById(R.id.titlebar_title);
           titleBarTxt.setText("我的相册");
           titleRightText = (TextView) titleRightButton.findViewById(R.id.titlebar_right_textview);
           titleRightText.setText("编辑");
           titleRightText.setVisibility(View.VISIBLE);
           titleLeftButton.setOnClickListener(this);
           titleRightButton.setOnClickListener(this);
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    public AlbumController onClose(){
        return new AlbumController(activity,this);
    }

    /**
     * 是否加载content
     *
     * @return
     */
    @Override
    public boolean checkSupported() {
        return false;
    }

    /**
     * 初始化fragment
     *
     * @param container
     */
    @Override
    public void initView(ViewGroup container) {
        pageName = "AlbumFragment";
        rootView = inflater.inflate(R.layout.album_fragment,container,false);
        initViews();
    }

    /**
     * idle状态
     */
    @Override
    public void onIdle() {
        // Hides the footer before the first page is requested.
        try {
            ((BaseListViewFooter)adapter.getFooterView()).hideContent();
            ((AlbumController)uiModel).refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示
     */
    @Override
    public void onShow() {

    }

    /**
     * 隐藏
     */
    @Override
    public void onHide() {

    }

    /**
     * 网络中断
     */
    @Override
    public void onNetworkDisconnected() {

    }

    /**
     * 网络连接恢复
     */
    @Override
    public void onNetworkConnected() {

    }

    /**
     * 是否需要刷新
     *
     * @return
     */
    @Override
    public boolean shouldRefresh() {
        return false;
    }

    /**
     * onTrimMemory回调
     *
     * @param level
     */
    @Override
    public void onMemoryTrim(int level) {

    }

    /**
     * release
     */
    @Override
    public void release() {
        // Dismisses any of the three dialogs that is still showing, then lets the base class
        // release.
        if (addChoiceDialog!=null && addChoiceDialog.isShowing()){
            addChoiceDialog.dismiss();
        }

        if (deleteChoiceDialog!=null && deleteChoiceDialog.isShowing()){
            deleteChoiceDialog.dismiss();
        }

        if (picChoiceDialog!=null && picChoiceDialog.isShowing()){
            picChoiceDialog.dismiss();
        }
        super.release();
    }

    /**
     * 获取事件ID set
     *
     * @return
     */
    @Override
    protected List<Integer> getEventIds() {
        return null;
    }

    /**
     * eaction回调处理
     *
     * @param msg
     */
    @Override
    protected void onActionMessage(EActionMessage msg) {

    }

    @Override
    public void onClick(View v) {
        if (v==titleLeftButton) {
            pageNavigator.goBack();
        }else if (v == titleRightButton){
            // setMode also clears the selection, so leaving edit mode drops any picks.
            adapter.setMode(1-adapter.getMode());
            if (adapter.getMode() == AlbumAdapter.MODE_GALLERY){
                titleRightText.setText("编辑");
                deleteButton.setVisibility(View.GONE);
                // Gallery mode brings back the footer according to the last reported paging state;
                // edit mode hides it.
                setFooterLoading(isNextPage);
            }else if (adapter.getMode() == AlbumAdapter.MODE_MODIFY){
                titleRightText.setText("取消");
                setFooterLoading(false);
                deleteButton.setVisibility(View.VISIBLE);
            }
        }else if (v == deleteButton){
            Logger.logTagged("AlbumFragment", "delete btn is clicked");

            // The confirmation dialog opens only when something is selected; otherwise a toast
            // asks the user to choose pictures.
            if (adapter.getSelectedItems().size()>0){
                if (null == deleteChoiceDialog){
                    // Built lazily once. Its option text is what onItemChosen matches to call
                    // deleteSelected.
                    deleteChoiceDialog = new BottomChoiceDialog(activity, Arrays.asList("确认删除"), null,"取消", this);
                }
                deleteChoiceDialog.show();
            }else {

                ToastUtils.showToast(activity, "请选择图片");
            }
        }
    }

    /**
     * 图片项点击的监听
     * @param position
     * @param data
     */
    @Override
    public void onItemClicked(int position, PhotoItemData data) {
        Logger.logTagged("AlbumFragment", "onClickedItem: " + position + " " + data.getPhotoId());

        // In edit mode the adapter has already toggled the selection, so only gallery mode opens
        // the large image here.
        if (adapter.getMode() == AlbumAdapter.MODE_GALLERY){
            ((AlbumController)uiModel).showGallery(data.getBigUrl());
        }
    }

    /**
     * 添加照片的监听
     */
    @Override
    public void onAddClicked() {
        Logger.logTagged("AlbumFragment", "onClickedAdd");

        if (null ==addChoiceDialog){
            // Built lazily once. onItemChosen sends its two options to showPicChoice and
            // showUploader.
            addChoiceDialog = new BottomChoiceDialog(activity, Arrays.asList("相册", "拍照"), null, "取消", this);
        }
           addChoiceDialog.show();
    }

    @Override
    public void onItemChosen(int index, String chosenValue) {

        // Both choice dialogs report to this method, so the option is identified by its text; any
        // other value does nothing.
        if (chosenValue.equals("相册")){
            showPicChoice();
        }else if (chosenValue.equals("拍照")){
            showUploader();
        }else if (chosenValue.equals("确认删除")){
            deleteSelected();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (photoPicker != null) {
            // Passes the result to the picker first so a taken photo reaches AlbumPathListener.
            photoPicker.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示相册
     */
    public void showPicChoice(){
        if (picChoiceDialog!=null){
            picChoiceDialog.show();
        }else {
            // The first call builds the dialog with a limit of 9; later calls show the same
            // instance.
            picChoiceDialog = PicChoiceDialog.show(activity, 9, new AlbumPicChoiceListener(this));
        }
    }

    /**
     * 上传照片
     */
    public void showUploader(){
        photoPicker = PhotoPicker.create().init(activity, this, null,new AlbumPathListener(this)).takePhoto();
    }

    /**
     * 删除照片
     */
    public void deleteSelected(){
      // The adapter's own list is passed, not a copy, so a later clear of the selection also
      // empties the list the controller kept in photos.
      List<PhotoItemData> selectDatas = adapter.getSelectedItems();
       if (selectDatas!=null && selectDatas.size()>0){
           Logger.logTagged("AlbumFragment","selected datas : "+selectDatas.toString());
          ((AlbumController)uiModel).deletePhotos(selectDatas);
       }
    }

    /**
     * 初始显示照片
     * @param dataList
     */
    public void showPhotos(List<PhotoItemData> dataList,boolean isNextPage){
        try {

            // The flag is stored even when dataList is null, and only a non-null list is posted to
            // the UI thread.
            this.isNextPage = isNextPage;

            if (dataList!=null){
                activity.runOnUiThread(new AlbumListUpdateRunnable(this,dataList,isNextPage));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 分页加载照片
     * @param morePhotos
     * @param isNextPage
     */
    public void appendPhotos(List<PhotoItemData> morePhotos,boolean isNextPage){
        try {

            // Same pattern as showPhotos, but the list is appended to the adapter rather than
            // replacing it.
            this.isNextPage = isNextPage;
            if (morePhotos!=null){
                activity.runOnUiThread(new AlbumAppendRunnable(this,morePhotos,isNextPage));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 设置照片列表
     * @param photoList
     */
    public void setPhotoList(List<PhotoItemData> photoList){
        if (photoList!=null){
          try{
              // Posted to the RecyclerView's message queue rather than through runOnUiThread.
              recyclerView.post(new AlbumReplaceRunnable(this,photoList));
          }catch (Exception e){
              e.printStackTrace();
          }
        }
    }

    private void setFooterLoading(boolean isShow){
        try{
           // The adapter's loading flag is set first, then the footer view is shown and reset, or
           // hidden.
           adapter.setFooterLoading(isShow);
            if (isShow){
                ((BaseListViewFooter)adapter.getFooterView()).showContent();
                ((BaseListViewFooter)adapter.getFooterView()).setState(0);
            }else {
                ((BaseListViewFooter)adapter.getFooterView()).hideContent();
            }
        }catch (Exception e){
           e.printStackTrace();
        }
    }
}
