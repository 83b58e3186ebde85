/*
 * Daily task page: a ListView of tasks whose header holds a banner, point totals, a row of sign-in
 * markers and a sign button. initView inflates the page and calls onClose to attach the header and
 * the adapter. onIdle asks DailyTaskUICtrl to load the tasks and shows a waiting dialog, and
 * onActionMessage hides it when an event 1401 or 1402 arrives. showTaskData and showSignSuccess
 * fill the header from loaded data. shouldRefresh and release both call releaseResources, which
 * releases the controller and the banner and closes any sign-success dialog.
 */
package com.beltavik.miliaoliao.module.dailytask;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.dailytask.data.DailyTaskData;
import com.beltavik.miliaoliao.module.dailytask.data.SignSuccessData;
import com.beltavik.miliaoliao.module.dailytask.data.TaskItemData;
import com.beltavik.miliaoliao.module.home.main.data.GotoDataItem;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;
import com.beltavik.miliaoliao.publicmodule.web.StaticWeb;
import com.beltavik.miliaoliao.tools.ActionMessageHelper;

import frame.actionFrame.eaction.EActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

import tools.utils.ViewUtils;

import widget.WaitingDialog.WaitingDialog;
import widget.viewPager.BannerView;

/**
 * 每日任务Fragment
 */
public class DailyTaskFragment extends BaseFragment implements View.OnClickListener
{
  private ListView listView;
  private TextView totalIntegralText;
  private TextView currentIntegralText;
  private DailyIntegralView integralView;
  private TaskAdapter taskAdapter;
  private BannerView banner;
  /**
   * Package-private so DailyTaskBannerListener can read it. Only showBanners assigns it.
   */
  List<GotoDataItem> bannerItems;
  private TextView signButton;
  private TextView tipText;

  @Override
  public BaseUIClr createUiModel() {
    return createController();
  }

  public DailyTaskUICtrl createController() {
    return new DailyTaskUICtrl(activity, this);
  }

  @Override
  public boolean checkSupported() {
    return false;
  }

  @Override
  public void initView(ViewGroup container) {
    pageName = "DailyTaskFragment";
    try {
      rootView = inflater.inflate(R.layout.daily_task_fragment, container, false);
      // Created once per view build; onIdle shows it and onActionMessage hides it.
      loadingDialog = new WaitingDialog(activity, WaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null, null, 0, null, null, null);

      TextView titlebar_title_tv = (TextView) rootView.findViewById(R.id.titlebar_title);
      titlebar_title_tv.setText("每日任务");
      rootView.findViewById(R.id.titlebar_left_btn).setOnClickListener(this);
      rootView.findViewById(R.id.titlebar_right_btn).setOnClickListener(this);

      TextView titlebar_buy_btn = (TextView)rootView.findViewById(R.id.titlebar_right_textview);
      if(titlebar_buy_btn != null){
        titlebar_buy_btn.setText("兑换");
        titlebar_buy_btn.setVisibility(View.VISIBLE);
      }

      // Runs after rootView is inflated, because it looks up the list view inside rootView.
      onClose();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 初始化界面
   *
   * @param view
   */
  private void initViews(View view) {

    banner = (BannerView) view.findViewById(R.id.daily_task_id_bannerview);
    banner.setInterval(60);
    banner.setCallBack(new DailyTaskBannerListener(this));
    totalIntegralText = (TextView) view.findViewById(R.id.tv_total_integral);
    currentIntegralText = (TextView) view.findViewById(R.id.tv_current_integral);
    tipText = (TextView) view.findViewById(R.id.tv_top);
    integralView = (DailyIntegralView) view.findViewById(R.id.ll_sign_content);
    signButton = (TextView) view.findViewById(R.id.tv_sign_btn);
    signButton.setOnClickListener(this);

  }

  final void loadImage(ImageView imageView,String path,int defaultResId){
    if(imageView != null){
      // Loads the path as a bitmap, without a fade animation, center-cropped, with the given
      // drawable shown until the load completes.
      Glide.with(activity).load(path).asBitmap().dontAnimate().placeholder(defaultResId).centerCrop().into(imageView);

    }
  }

  private void onClose() {
    listView = (ListView) rootView.findViewById(R.id.lv_task);
    View headView = createHeaderView();
    if (headView != null) {
      // The header is attached before setAdapter, which ListView required on older platform
      // versions. When header inflation fails, no header is added and the header view fields stay
      // null.
      listView.addHeaderView(headView);
      initViews(headView);
    }
    taskAdapter = new TaskAdapter(activity);
    taskAdapter.setTaskClickListener(new TaskClickHandler());
    listView.setAdapter(taskAdapter);
  }

  private View createHeaderView() {
    View view = null;
    try {
      // Inflated without a parent because the ListView assigns the header's layout params when it
      // is added.
      view = inflater.inflate(R.layout.daily_task_fragment_head, null);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return view;
  }

  @Override
  public void onIdle() {
    // Loading starts and the waiting dialog shows only when a controller exists.
    if (uiModel != null) {
      ((DailyTaskUICtrl) uiModel).loadDailyTasks();
      ViewUtils.showDialog(loadingDialog);
    }
  }

  @Override
  public void onShow() {

  }

  @Override
  public void onHide() {

  }

  @Override
  public void onNetworkDisconnected() {

  }

  @Override
  public void onNetworkConnected() {

  }

  @Override
  public boolean shouldRefresh() {
    // Releases the controller, banner and dialog, then returns false.
    releaseResources();
    return false;
  }

  @Override
  public void onMemoryTrim(int level) {

  }

  @Override
  protected List<Integer> getEventIds() {
    // Subscribes to the same two event ids that onActionMessage handles.
    List<Integer> collectes = new ArrayList<>();
    collectes.add(1401);
    collectes.add(1402);

    return collectes;
  }

  @Override
  protected void onActionMessage(EActionMessage message) {
    if (message != null) {
      try {
        // The waiting dialog is hidden for any non-null message, before the payload is checked, so
        // even an empty payload closes it.
        hideWaiting();
        VolleyMessageData data = (VolleyMessageData) message.getObj();
        if (data == null) {
          return;
        }

        switch (data.getKey()) {
          case 1401:
            ActionMessageHelper.handle(message, activity);
            break;
          case 1402:
            // Undoes the setClickable(false) from onClick so the user can tap sign again after a
            // 1402 response.
            signButton.setClickable(true);
            ActionMessageHelper.handle(message, activity);
            break;

        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void release() {
    super.release();

    releaseResources();
  }

  /**
   * 显示签到数据
   *
   * @param task
   */
  public void showTaskData(DailyTaskData task) {
    // The steps run in order: banners, button state, totals, markers, task list, tip. If any step
    // throws, for example on a null field in task, the exception is caught and the steps after it
    // are skipped.
    try {
      showBanners(task.getBanners());
      setSignButtonState(task.getStatus());

      totalIntegralText.setText(task.getTotalIntegral());
      currentIntegralText.setText(task.getCurrentIntegral());
      integralView.setData(task.getIntegral(),task.getSignDays());
      taskAdapter.updateItems(task.getTaskData());
      tipText.setText(task.getSignTip());
    } catch (Exception e) {
      e.printStackTrace();
    }

  }



  private void showBanners(List<GotoDataItem> banners) {
    // A null or empty banner list leaves the previous banner pages and bannerItems as they were.
    if(banner != null && banners != null && banners.size() > 0){
      banner.reset();
      bannerItems = banners;
      if (bannerItems != null && bannerItems.size() >= 0 ) {
        banner.setPages(R.layout.daily_task_banner_view_item,bannerItems.size());
        banner.setVisibility(View.VISIBLE);
      }
    }
  }

  public void showSignSuccess(SignSuccessData data) {
    try {
      // Status 1 marks the button as signed and disables it. setBgDrawable then changes the marker
      // backgrounds without rebuilding them.
      setSignButtonState(1);
      integralView.setBgDrawable(data.getSignDays());
      totalIntegralText.setText(data.getTotalIntegral());
      currentIntegralText.setText(data.getCurrentIntegral());
      tipText.setText(data.getSignTip());

      // The success dialog is shown only after the header has been updated.
      SignSuccessDialog.showSuccess(activity, data.getContent());

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  private void setSignButtonState(int status) {
    // Status 0 enables signing and status 1 disables it; any other value leaves the button as it
    // was.
    if (status == 0) {
      signButton.setText("签到");
      signButton.setEnabled(true);
    } else if (status == 1) {
      signButton.setText("已签到");
      signButton.setEnabled(false);
    }

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_sign_btn:
        // Blocks repeat taps while the sign request is pending; a 1402 message restores
        // clickability.
        signButton.setClickable(false);
        if (uiModel != null) {
          ((DailyTaskUICtrl) uiModel).signIn();
        }

        break;
      case R.id.titlebar_left_btn:
        pageNavigator.goBack();
        break;
      case R.id.titlebar_right_btn:
        StaticWeb.openStaticWeb(activity, pageNavigator, StaticWeb.StaticWebTag.INTEGRAL_EXCHANGE);
        break;
    }
  }

  private void hideWaiting() {
    ViewUtils.dismissDialog(loadingDialog);
  }

  private void releaseResources() {
    if (uiModel != null) {
      ((DailyTaskUICtrl) uiModel).release();
    }

    if (banner != null) {
      banner.release();
    }

    // Closes the static sign-success dialog even if another screen opened it.
    SignSuccessDialog.dismissCurrent();
  }

  private class TaskClickHandler implements TaskAdapter.TaskClickListener {
    @Override
    public void onTaskClick(TaskItemData date) {
      if (date != null) {
        // Opens the page named by the task, passing the task's parameters.
        FragmentRouter.navigate(activity, pageNavigator, date.getAndroidPage(), date.getParame());
      }
    }
  }
}
