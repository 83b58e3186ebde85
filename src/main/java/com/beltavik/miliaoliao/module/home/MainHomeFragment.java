package com.beltavik.miliaoliao.module.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.dialog.PermissionNoticeDialog;
import com.beltavik.miliaoliao.module.home.baseclr.BaseHomeView;
import com.beltavik.miliaoliao.module.home.baseclr.HomeActionCodes;
import com.beltavik.miliaoliao.module.home.baseclr.HomeUIRegistry;
import com.beltavik.miliaoliao.module.home.beautiful.MainHomeBeautifulView;
import com.beltavik.miliaoliao.module.home.dynamic.MainHomeDynamicView;
import com.beltavik.miliaoliao.module.home.main.sec.MainHomeMainSecView;
import com.beltavik.miliaoliao.module.home.msg.MsgMainView;
import com.beltavik.miliaoliao.module.home.my.MainHomeMyView;
import com.beltavik.miliaoliao.module.home.video.MainHomeVideoView;
import com.beltavik.miliaoliao.publicmodule.fileSetting.PrefsDataStore;
import com.beltavik.miliaoliao.publicmodule.freechattipdlg.FreeChatTipManager;
import com.beltavik.miliaoliao.publicmodule.globalbroadcast.GlobalManager;
import com.beltavik.miliaoliao.publicmodule.videoCallDialog.VideoCallManager;
import com.beltavik.miliaoliao.publicmodule.web.advert.AdvertLoader;

import frame.actionFrame.eaction.EActionMessage;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.util.List;

/**
 * The home page every logged-in start reaches: a bottom tab bar over six tab views (anchors,
 * videos, beauties, feed, messages, my page). A tab view is built when its tab shows and let go
 * when it is paused. Replies of the tabs' requests reach them through HomeUIClr and
 * HomeUIRegistry; the reposted messages reach them from here.
 */
public class MainHomeFragment extends BaseFragment implements View.OnClickListener {

    public static final int TAB_MAIN = 0;
    public static final int TAB_VIDEO = 1;
    public static final int TAB_BEAUTIFUL = 2;
    public static final int TAB_DYNAMIC = 3;
    public static final int TAB_MSG = 4;
    public static final int TAB_MY = 5;

    private static final int[] TAB_IDS = {
            R.id.rl_id_tab_main, R.id.rl_id_tab_video, R.id.rl_id_tab_beautiful,
            R.id.rl_id_tab_dynamic, R.id.rl_id_tab_msg, R.id.rl_id_tab_my};

    private FrameLayout contentLayout;
    private View[] tabButtons = new View[TAB_IDS.length];
    private BaseHomeView[] tabViews = new BaseHomeView[TAB_IDS.length];
    private int currentTab = -1;
    /** The usage notice is offered once per page. */
    private boolean noticeChecked;

    @Override
    public BaseUIClr createUiModel() {
        return new HomeUIClr(activity);
    }

    @Override
    public boolean checkSupported() {
        return false;
    }

    @Override
    public void initView(ViewGroup container) {
        pageName = "MainHomeFragment";
        timerEnabled = true;
        rootView = inflater.inflate(R.layout.main_home_fragment, container, false);
        contentLayout = (FrameLayout) rootView.findViewById(R.id.fl_id_home_content);
        for (int i = 0; i < TAB_IDS.length; i++) {
            tabButtons[i] = rootView.findViewById(TAB_IDS[i]);
            if (tabButtons[i] != null) {
                tabButtons[i].setOnClickListener(this);
            }
        }
        int index = TAB_MAIN;
        Bundle args = getArguments();
        if (args != null) {
            index = args.getInt(HomeUIClr.KEY_INDEX, TAB_MAIN);
        }
        selectTab(index);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                selectTab(i);
                break;
            }
        }
    }

    /**
     * Shows tab index (out of range: the first tab). The tab shown before is paused and let go.
     */
    public void selectTab(int index) {
        if (index < 0 || index >= TAB_IDS.length) {
            index = TAB_MAIN;
        }
        if (index == currentTab) {
            return;
        }
        pauseCurrent();
        currentTab = index;
        resumeCurrent();
        for (int i = 0; i < tabButtons.length; i++) {
            if (tabButtons[i] != null) {
                tabButtons[i].setSelected(i == index);
            }
        }
    }

    /**
     * A paused tab view lets go of what it shows (the message tab drops its list and listeners),
     * so it is let go here too, and built again when its tab shows next.
     */
    private void pauseCurrent() {
        BaseHomeView view = currentView();
        if (view != null) {
            view.setIsCurPage(false);
            view.onPause();
            view.onDestroy();
            // The view let go and its controller, all that the registry holds, get no more replies.
            HomeUIRegistry.clearListeners();
            if (contentLayout != null) {
                contentLayout.removeView(view);
            }
            tabViews[currentTab] = null;
        }
    }

    private void resumeCurrent() {
        if (currentTab < 0) {
            return;
        }
        BaseHomeView view = tabViews[currentTab];
        if (view == null) {
            view = createTabView(currentTab);
            tabViews[currentTab] = view;
            view.setFragmentManager(pageNavigator);
            if (contentLayout != null) {
                contentLayout.addView(view, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            view.init();
            view.onStart();
            if (view instanceof MainHomeMainSecView) {
                // Its pager builds its pages at its first layout, each asking for its list and
                // cancelling the one before: the current page is shown once then, so its list is asked last.
                final BaseHomeView shown = view;
                view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        shown.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (shown == currentView()) {
                            shown.onShow();
                        }
                    }
                });
            }
        }
        view.setVisibility(View.VISIBLE);
        view.setIsCurPage(true);
        view.onResume();
    }

    private BaseHomeView createTabView(int index) {
        switch (index) {
            case TAB_VIDEO:
                return new MainHomeVideoView(activity);
            case TAB_BEAUTIFUL:
                return new MainHomeBeautifulView(activity);
            case TAB_DYNAMIC:
                return new MainHomeDynamicView(activity);
            case TAB_MSG:
                return new MsgMainView(activity);
            case TAB_MY:
                return new MainHomeMyView(activity);
            case TAB_MAIN:
            default:
                return new MainHomeMainSecView(activity);
        }
    }

    private BaseHomeView currentView() {
        return currentTab < 0 ? null : tabViews[currentTab];
    }

    /**
     * Once the page has settled: offers the usage notice until the user agrees to it; once
     * agreed, starts what the agreement starts (home advert, broadcast banner, call invitations,
     * free-chat tip).
     */
    @Override
    public void onIdle() {
        if (noticeChecked) {
            return;
        }
        noticeChecked = true;
        if (TextUtils.isEmpty(PrefsDataStore.readData(activity, "permission_notice_dlg"))) {
            new PermissionNoticeDialog(activity).show();
        } else {
            AdvertLoader.getInstance(activity, AppState.activity != null ? AppState.activity.pageManager : pageNavigator);
            GlobalManager.getInstance(activity).startRefresh();
            VideoCallManager.getInstance(activity);
            FreeChatTipManager.getInstance(activity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            resumeCurrent();
        }
    }

    @Override
    public void onPause() {
        if (!hidden) {
            pauseCurrent();
        }
        super.onPause();
    }

    @Override
    public void onShow() {
        resumeCurrent();
    }

    @Override
    public void onHide() {
        pauseCurrent();
    }

    @Override
    public void onStop() {
        BaseHomeView view = currentView();
        if (view != null) {
            view.onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i] != null) {
                tabViews[i].onDestroy();
                tabViews[i] = null;
            }
        }
        currentTab = -1;
        HomeUIRegistry.clearListeners();
        super.onDestroyView();
    }

    @Override
    public void onNetworkDisconnected() {
    }

    @Override
    public void onNetworkConnected() {
    }

    @Override
    public boolean shouldRefresh() {
        return false;
    }

    @Override
    public void onMemoryTrim(int level) {
    }

    /** Every home key, the message tab's included, plus the tab switch. */
    @Override
    protected List<Integer> getEventIds() {
        List<Integer> keys = HomeActionCodes.allCodes();
        keys.add(HomeUIClr.ACTION_SELECT_TAB);
        return keys;
    }

    @Override
    protected void onActionMessage(EActionMessage message) {
        if (message == null) {
            return;
        }
        if (message.getActionKey() == HomeUIClr.ACTION_SELECT_TAB) {
            if (message.getObj() instanceof Integer) {
                selectTab((Integer) message.getObj());
            }
            return;
        }
        HomeUIRegistry.dispatchEAction(message);
    }
}
