/*
 * Hosts the home screen's anchor section: a tab indicator over a view pager of anchor pages, a
 * search button and a floating GIF. MainSecUICtrl holds the tab index and sends the requests. Its
 * replies come back through onEAction, which tells the current page to refresh its header or list.
 * Lifecycle calls are forwarded to the page at the current tab index. A playback listener is added
 * in inflateLayout and onResume and removed in onPause.
 */
package com.beltavik.miliaoliao.module.home.main.sec;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.home.BasePageView;
import com.beltavik.miliaoliao.module.home.baseclr.BaseHomeView;
import com.beltavik.miliaoliao.publicmodule.audio.AudioPlayer;
import com.beltavik.miliaoliao.publicmodule.audio.PlaybackListener;
import com.beltavik.miliaoliao.publicmodule.updateData.HomeTabDefaults;
import com.beltavik.miliaoliao.publicmodule.updateData.HomeTabTypeData;

import frame.actionFrame.eaction.EActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;

import java.util.List;

import tools.utils.ToastUtils;

import widget.ViewPagerIndicator.TabPageIndicator;
import widget.viewPager.MyViewPager;

public class MainHomeMainSecView extends BaseHomeView implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private MyViewPager           viewPager;
    private TabPageIndicator      tabIndicator;
    private View                  rootView;
    private LayoutInflater        inflater;
    /**
     * This is created in init, so code that runs before init sees null. Most paths check for that.
     */
    MainSecUICtrl                  uiCtrl;

    private ImageView gifView;
    List<HomeTabTypeData> tabTypes;
    private PlaybackListener eventListener;
    /**
     * This audio URL is handed to a newly selected page in onPageSelected.
     */
    String audioUrl;

    public MainHomeMainSecView(Context context) {
        super(context);
    }

    public MainHomeMainSecView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainHomeMainSecView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search:
                if (uiCtrl != null) {
                    uiCtrl.openSearch();
                }
                break;
            case R.id.iv_id_gif:
                if (uiCtrl != null) {
                    uiCtrl.onSuspensionClick();
                }
                break;
        }
    }

    @Override
    public void onEAction(EActionMessage actionMessage) {
        // Key 1053 carries the home and banner reply; keys 1051 and 1052 carry the first and
        // following pages of an anchor list. These are the keys that MainSecUICtrl posts.
        int what = actionMessage.getActionKey();
        VolleyMessageData vmd = null;
        // vmd stays null when the message object is of another type.
        if (actionMessage.getObj() instanceof VolleyMessageData) {
            vmd = (VolleyMessageData) actionMessage.getObj();
        }
        if (what == 1053) {
            onHomeDataResult(vmd);
        } else if (what == 1051
                || what == 1052) {
            onAnchorListResult(vmd);
        }
    }

    @Override
    protected void inflateLayout(Context context) {
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.main_home_mainsec_view, this, false);
        addView(rootView);
        // The playback listener is registered as soon as the layout exists, before init runs.
        eventListener = new AudioUrlListener(this);
        AudioPlayer.addListener(eventListener);
    }

    @Override
    public void init() {
        // The controller has to exist before the tab index is read, because setCurrentItem uses
        // its stored index to reopen the last tab.
        uiCtrl = new MainSecUICtrl(context);
        uiCtrl.setPageHost(fragmentManager);
        tabTypes = HomeTabDefaults.getHomeTabs();
        List<String> tabNames = HomeTabDefaults.getTabNames(tabTypes);

        View searchButton = rootView.findViewById(R.id.search);
        if (searchButton != null) {
            searchButton.setOnClickListener(this);
        }
        tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.tpi_id_indicator);
        tabIndicator.setOnPageChangeListener(this);

        viewPager = (MyViewPager) rootView.findViewById(R.id.mvp_id_viewpager);
        // AnchorPageFactory builds the page shown for each tab position.
        viewPager.setCallBack(new AnchorPageFactory(this));
        if (tabNames != null) {
            viewPager.setCount(tabNames);
        }
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setCurrentItem(uiCtrl.getCurrentTabIndex());

        gifView = (ImageView) rootView.findViewById(R.id.iv_id_gif);
        if (gifView != null) {
            // The GIF stays hidden until loadGifImage finds a floating-image URL.
            gifView.setVisibility(View.INVISIBLE);
            gifView.setOnClickListener(this);
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        // The playback listener and the gif view let go on pause are taken back.
        AudioPlayer.removeListener(eventListener);
        // Removing the listener before adding it keeps it from being registered twice when
        // onResume runs without an onPause in between.
        AudioPlayer.addListener(eventListener);
        if (gifView == null) {
            gifView = (ImageView) rootView.findViewById(R.id.iv_id_gif);
        }
        loadGifImage();
        BasePageView pageView = getCurBasePageView();
        if (pageView != null) {
            pageView.onShow();
        }
        if(uiCtrl!=null){
            // This sends a request only while no banner is held, so after the first success,
            // resuming does not fetch the home data again.
            uiCtrl.requestHomeData();
        }
    }

    @Override
    public void onPause() {
        AudioPlayer.removeListener(eventListener);
        BasePageView pageView = getCurBasePageView();
        if (pageView != null) {
            // The empty URL clears the playing-audio mark on the current page.
            pageView.setAnimAudioUrl("");
        }
        if (uiCtrl != null) {
            // This cancels both the home request and the tab request before the page saves its
            // state.
            uiCtrl.refresh();
        }
        if (pageView != null) {
            pageView.refresh();
        }
        if (gifView != null) {
            // Loading an empty address into the view replaces the running animation. The reference
            // is then dropped, and onResume looks the view up again.
            Glide.with(context)
                          .load("")
                          .asGif()
                          .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                          .into(gifView);
            gifView = null;
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onHide() {
        BasePageView pageView = getCurBasePageView();
        if (pageView != null) {
            pageView.onHide();
        }
    }

    @Override
    public void onShow() {
        BasePageView pageView = getCurBasePageView();
        if (pageView != null) {
            pageView.onShow();
        }
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (uiCtrl != null) {
            // The old tab's pending list request is cancelled first, so a late reply is not drawn
            // on the new tab.
            uiCtrl.cancelTabRequests();
            BasePageView pageView = getCurBasePageView();
            if (pageView != null) {
                // Hiding the old page saves its scroll position before the index moves. The new
                // page then shows its cached rows or requests its first page.
                pageView.onHide();
            }
            uiCtrl.setCurrentTabIndex(position);
            pageView = getCurBasePageView();
            if (pageView != null) {
                pageView.onShow();
                pageView.setAnimAudioUrl(audioUrl);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Returns the pager's view at the controller's current index, but only when that view is a
     * BasePageView. Otherwise it returns null.
     */
    final BasePageView getCurBasePageView() {
        BasePageView pageView = null;
        if (uiCtrl != null) {
            View v = viewPager.getView(uiCtrl.getCurrentTabIndex());
            if (v != null && v instanceof BasePageView) {
                pageView = (BasePageView) v;
            }
        }
        return pageView;
    }


    /**
     * On success, onStart lets the page fill its header from the new banner data, and the floating
     * GIF is loaded.
     */
    public void onHomeDataResult(VolleyMessageData vmd) {
        if(!handleError(vmd, isCurPage)) {
            BasePageView pageView = getCurBasePageView();
            if (pageView != null) {
                pageView.onStart();
            }
            loadGifImage();
        }
    }

    public void onAnchorListResult(VolleyMessageData vmd) {
        BasePageView pageView = getCurBasePageView();
        if (pageView != null) {
            // The pull animation is ended whether the reply succeeded or failed.
            pageView.onStop();
        }
        if (!handleError(vmd, isCurPage)) {
            if (pageView != null) {
                // For an AnchorPageView, onPause redraws the list from the source, so new rows
                // appear only after a successful reply.
                pageView.onPause();
            }
        }
    }

    /**
     * Returns true when either the network code or the server code is non-zero. Example: if the
     * network code is 0, the server code is 5 and isCurPage is false, it returns true and shows no
     * toast.
     */
    private boolean handleError(VolleyMessageData vmd, boolean showToast) {
        boolean error = false;
        if (vmd.getNetError() != 0 || vmd.getCodeError() != 0) {
            error = true;
            if (!TextUtils.isEmpty(vmd.getMsg()) && showToast) {
                ToastUtils.showToast(context, vmd.getMsg());
            }
        }
        return error;
    }

    /**
     * The GIF is shown only when the controller holds a non-empty floating-image URL and the view
     * has been looked up.
     */
    private void loadGifImage(){
        if(uiCtrl!=null){
            String url = uiCtrl.getSuspensionImageUrl();
            if(!TextUtils.isEmpty(url)){
                if(gifView!=null){
                    gifView.setVisibility(View.VISIBLE);
                    Glide.with(context).load(url).asGif().diskCacheStrategy(DiskCacheStrategy.NONE).into(gifView);
                }
            }
        }
    }
}
