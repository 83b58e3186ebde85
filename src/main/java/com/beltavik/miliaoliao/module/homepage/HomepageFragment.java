/*
 * Shows a user's homepage: a header with profile, prices, intro audio, a banner and three
 * horizontal lists, then a two-tab pager and a bottom action bar. initView inflates the layout and
 * wires up the views. onIdle publishes the controller in the static currentPresenter and asks it
 * for header data, and the results come back through showHeader, setFollowState and
 * showReservation. Clicks and dialog choices become HomepageController calls, while action
 * messages are split between the page views and ActionMessageHelper. shouldRefresh and release
 * clear the static controller and stop the shared AudioPlayer; release also hands state and scroll
 * positions to the controller and the page views.
 */
package com.beltavik.miliaoliao.module.homepage;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.homepage.adapter.BasePageViewPagerAdapter;
import com.beltavik.miliaoliao.module.homepage.adapter.GiftListRecyclerAdapter;
import com.beltavik.miliaoliao.module.homepage.adapter.GuardRecyclerAdapter;
import com.beltavik.miliaoliao.module.homepage.adapter.IntimacyRecyclerAdapter;
import com.beltavik.miliaoliao.module.homepage.data.HomepageHeaderData;
import com.beltavik.miliaoliao.module.homepage.data.ReservationData;
import com.beltavik.miliaoliao.module.homepage.view.BasePageView;
import com.beltavik.miliaoliao.module.homepage.view.PersonalInfoView;
import com.beltavik.miliaoliao.module.homepage.view.VideoView;
import com.beltavik.miliaoliao.module.publicdata.OtherUserData;
import com.beltavik.miliaoliao.publicmodule.audio.AudioPlayer;
import com.beltavik.miliaoliao.publicmodule.audio.PlaybackListener;
import com.beltavik.miliaoliao.tools.ActionMessageHelper;
import com.beltavik.miliaoliao.widget.BottomChoiceDialog;
import com.beltavik.miliaoliao.widget.IndicatorView;
import com.beltavik.miliaoliao.widget.RatingBar;
import com.umeng.analytics.MobclickAgent;

import frame.actionFrame.eaction.EActionMessage;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tools.utils.DeviceInfo;
import tools.utils.Logger;
import tools.utils.ViewUtils;

import widget.scrollableLayout.ScrollableLayout;
import widget.viewPager.BannerView;
import widget.viewPager.NoScrollViewPager;

public class HomepageFragment extends BaseFragment implements View.OnClickListener, BottomChoiceDialog.OnChoiceSelectedListener {

    /**
     * Static, so getPresenter works without a fragment reference. It is set in onIdle and reset to
     * null in shouldRefresh and release, so it is null outside that window.
     */
    private static HomepageController currentPresenter;

    private NoScrollViewPager viewPager;
    private IndicatorView indicatorView;

    private List<String> tabTitles;
    private BottomChoiceDialog choiceDialog;

    /**
     * Tab pages in tab order: index 0 is PersonalInfoView and 1 is VideoView, matching tabTitles
     * and each page's setmIndex.
     */
    List<BasePageView> pageViews;

    private ImageView voiceIcon;
    private TextView voiceText;
    private ImageView videoIcon;

    RelativeLayout titleBar;
    TextView titleText;
    ScrollableLayout scrollableLayout;

    private LinearLayout bottomBar;

    /**
     * Kept so that the same instance passed to AudioPlayer.addListener can be removed again on
     * teardown.
     */
    private PlaybackListener listener;

    List<String> bannerPictures;

    /**
     * The value sent to the controller when the follow button is tapped. setFollowState stores the
     * opposite of the shown state, e.g. data 1 stores 0.
     */
    private int followState;

    @Override
    public BaseUIClr createUiModel() {
        return onClose();
    }

    protected static HomepageController getPresenter() {
        return currentPresenter;
    }

    /**
     * Builds a new HomepageController for this activity and fragment on every call.
     */
    public HomepageController onClose() {
        return new HomepageController(activity,this);
    }


    @Override
    public boolean checkSupported() {
        return false;
    }

    @Override
    public void initView(ViewGroup container) {
        pageName = "HomepageFragment";

        // With attachToRoot false, the inflated view is not added to container here.
        rootView = inflater.inflate(R.layout.new_homepage, container, false);

        // A failure part-way through leaves the later views unset; the exception is only printed.
        try {
            initViews();
            registerListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onIdle() {

        try {
            // Publishing here rather than in initView means getPresenter returns null until the
            // fragment reaches onIdle.
            currentPresenter = (HomepageController) uiModel;
            ((HomepageController) uiModel).requestHomepageHeader();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onNetworkConnected() {

    }


    @Override
    public void onNetworkDisconnected() {

    }

    @Override
    public boolean shouldRefresh() {
        // Tears down like release but without saving state: the controller's homepage data is
        // cleared, the report dialog is dismissed, playback is stopped and false is returned.
        currentPresenter = null;

        ((HomepageController) uiModel).clearHomepageData();

        if (choiceDialog != null) {
            choiceDialog.dismiss();
        }

        AudioPlayer.removeListener(listener);
        AudioPlayer.stopPlayback();
        return false;
    }


    @Override
    public void onMemoryTrim(final int level) {
    }

    @Override
    public void release() {
        // Cleared first, so static callers see no controller while teardown runs.
        currentPresenter = null;

        if (uiModel != null) {
            ((HomepageController) uiModel).saveState();
        }

        // Hands the layout's current vertical scroll to the controller through setVideoIndex
        // before the views go away.
        if (uiModel != null && scrollableLayout != null) {
            ((HomepageController) uiModel).setVideoIndex(scrollableLayout.getCurY());
        }

        if (pageViews != null) {
            for (BasePageView pageView : pageViews) {
                pageView.saveScroll();
            }
        }

        if (choiceDialog != null) {
            choiceDialog.dismiss();
        }

        AudioPlayer.removeListener(listener);
        AudioPlayer.stopPlayback();
        super.release();

    }

    // action keys this fragment receives
    @Override
    protected List<Integer> getEventIds() {
        // Keys 1244 to 1248. onActionMessage routes 1247 and 1248 differently from the other
        // three.
        return new ArrayList<Integer>() {
            {
                add(1244);
                add(1245);
                add(1246);
                add(1247);
                add(1248);
            }
        };
    }

    @Override
    protected void onActionMessage(EActionMessage message) {
        try {
            int actionKey = message.getActionKey();
            // 1244, 1245 and 1246 go to every page view in tab order; 1247 and 1248 go to
            // ActionMessageHelper together with the activity.
            if (actionKey != 1247 && actionKey != 1248) {
                if (pageViews != null) {
                    for (BasePageView pageView : pageViews) {
                        pageView.onActionMessage(message);
                    }
                }
            } else {
                ActionMessageHelper.handleMessage(message, activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {

        // initViewPager must run before setCurrentScrollableContainer below, which reads
        // pageViews.
        initHeaderViews();
        initViewPager();
        initBottomViews();


        titleBar = (RelativeLayout) rootView.findViewById(R.id.rl_titlebar);
        titleText = (TextView) rootView.findViewById(R.id.titlebar_title);
        // The title text starts with alpha 0, so it is invisible at first.
        titleText.setTextColor(Color.argb(0, 0, 0, 0));

        rootView.findViewById(R.id.titlebar_left_btn).setOnClickListener(this);

        // mutate gives this view its own drawable state, so setting alpha 0 does not change other
        // views that share the same background resource.
        titleBar.getBackground().mutate().setAlpha(0);

        scrollableLayout = (ScrollableLayout) rootView.findViewById(R.id.scrollableLayout);

        // The scrolled container is the page of the controller's saved tab, e.g. tab 1 makes
        // VideoView the container.
        scrollableLayout.setCurrentScrollableContainer(pageViews.get(((HomepageController) uiModel).getSelectedTab()));

        scrollableLayout.setOnScrollListener(new ScrollAlphaListener(this));

        scrollableLayout.postDelayed(new ScrollToTopTask(this), 50);

    }

    private void initBottomViews() {
        // setBottomButtons, called from bindHeader, makes this bar visible and chooses which voice
        // and video controls show.
        bottomBar = (LinearLayout) rootView.findViewById(R.id.ll_bottombar);

        rootView.findViewById(R.id.tv_gochat).setOnClickListener(this);
        rootView.findViewById(R.id.tv_reservation).setOnClickListener(this);
        voiceText = (TextView) rootView.findViewById(R.id.tv_govoice);
        voiceText.setOnClickListener(this);
        videoIcon = (ImageView) rootView.findViewById(R.id.iv_govideo);
        videoIcon.setOnClickListener(this);
        voiceIcon = (ImageView) rootView.findViewById(R.id.iv_govoice);
        voiceIcon.setOnClickListener(this);
    }

    private void initViewPager() {

        viewPager = (NoScrollViewPager) rootView.findViewById(R.id.homepage_viewpager);
        indicatorView = (IndicatorView) rootView.findViewById(R.id.homepage_indicator);


        // Titles follow the same order as pageViews, because the indicator pairs titles and pages
        // by position.
        tabTitles = new ArrayList<String>();
        tabTitles.add("资料");
        tabTitles.add("视频");

        pageViews = new ArrayList<BasePageView>();
        BasePageView personalInfoView = new PersonalInfoView(activity, (HomepageController) uiModel);
        BasePageView videoView = new VideoView(activity, (HomepageController) uiModel);

        pageViews.add(personalInfoView);
        pageViews.add(videoView);


        indicatorView.setPagerChangeCallBack(new IndicatorSelectListener(this));

        // Swiping is off, so tab changes only go through the indicator.
        viewPager.setNoScroll(true);
        viewPager.setAdapter(new BasePageViewPagerAdapter(pageViews));
        indicatorView.setIndicatorViewParams(viewPager, tabTitles);

        //set the data controller
        for (int i = 0; i < pageViews.size(); i++) {
            // The index given to each page equals its position in pageViews and in the adapter.
            pageViews.get(i).setmIndex(i);
            pageViews.get(i).setmUIClr((HomepageController) uiModel);
            pageViews.get(i).setmFragmentChangeManager(pageNavigator);
            pageViews.get(i).setmIndicatorView(indicatorView);
        }


        int position;
        // Without a controller the pager opens on tab 0.
        if(uiModel!=null){
            position = ((HomepageController) uiModel).getSelectedTab();
        }else{
            position = 0;
        }

        // Tab 0 is activated by calling refreshIfNeeded directly. Any other saved tab is selected
        // through the indicator instead.
        if (position == 0) {
            pageViews.get(0).refreshIfNeeded();
        } else {
            indicatorView.setIndex(position);
        }

    }

    HeaderViews headerViews = new HeaderViews();

    /**
     * Holds the header widgets. initHeaderViews fills it, and bindHeader, setFollowState and
     * showBanners read it. The private constructor limits creation to the enclosing fragment.
     */
    static class HeaderViews {

        public RatingBar ratingBar;
        public TextView focusButton;
        public TextView focusCountText;
        public TextView audioButton;
        public TextView nicknameText;
        public TextView onlineText;

        public TextView introduceText;

        public TextView audioPriceText;
        public TextView videoPriceText;

        public RecyclerView intimacyList;
        public TextView noIntimacyText;
        public IntimacyRecyclerAdapter intimacyAdapter;
        public RelativeLayout intimacyLayout;
        public ImageView intimacyNextIcon;

        public RecyclerView giftList;
        public TextView noGiftText;
        public GiftListRecyclerAdapter giftAdapter;
        public RelativeLayout giftLayout;
        public ImageView giftNextIcon;

        public RecyclerView guardList;
        public GuardRecyclerAdapter guardAdapter;

        public TextView waitingText;

        public TextView reportButton;

        AnimationDrawable audioAnimation;
        private BannerView banner;

        private HeaderViews() {
        }

    }

    private void initHeaderViews() {
        if (headerViews == null) {
            return;
        }

        headerViews.focusButton = (TextView) rootView.findViewById(R.id.tv_focus);
        headerViews.focusCountText = (TextView) rootView.findViewById(R.id.tv_focus_count);
        headerViews.introduceText = (TextView) rootView.findViewById(R.id.tv_introduce);
        headerViews.nicknameText = (TextView) rootView.findViewById(R.id.tv_nickname);
        headerViews.onlineText = (TextView) rootView.findViewById(R.id.tv_online);
        headerViews.audioButton = (TextView) rootView.findViewById(R.id.tv_id_audio_btn);
        headerViews.audioButton.setOnClickListener(this);

        // The cast requires the button's background to be an AnimationDrawable. Any other type
        // throws, and initView catches it, which stops the rest of setup.
        headerViews.audioAnimation = (AnimationDrawable) headerViews.audioButton.getBackground();

        headerViews.reportButton = (TextView) rootView.findViewById(R.id.tv_report);
        headerViews.reportButton.setOnClickListener(this);

        headerViews.ratingBar = (RatingBar) rootView.findViewById(R.id.ratingbar);

        headerViews.banner=(BannerView) rootView.findViewById(R.id.homepage_banner);

        headerViews.audioPriceText = (TextView) rootView.findViewById(R.id.tv_view_audio_price);
        headerViews.videoPriceText = (TextView) rootView.findViewById(R.id.tv_view_price);

        headerViews.intimacyList = (RecyclerView) rootView.findViewById(R.id.recycler_intimacy);
        headerViews.intimacyLayout = (RelativeLayout) rootView.findViewById(R.id.relative_layout_intimacy);
        headerViews.noIntimacyText = (TextView) rootView.findViewById(R.id.tv_no_intimacy);
        headerViews.intimacyNextIcon = (ImageView) rootView.findViewById(R.id.iv_next);

        headerViews.giftList = (RecyclerView) rootView.findViewById(R.id.recycler_gift);
        headerViews.giftLayout = (RelativeLayout) rootView.findViewById(R.id.relative_layout_gift);
        headerViews.noGiftText = (TextView) rootView.findViewById(R.id.tv_no_gift);
        headerViews.giftNextIcon = (ImageView) rootView.findViewById(R.id.iv_next1);

        headerViews.guardList = (RecyclerView) rootView.findViewById(R.id.recycler_guardian);
        headerViews.waitingText = (TextView) rootView.findViewById(R.id.tv_waiting_for_nothing);
        headerViews.waitingText.setOnClickListener(this);

        View moreGuardian = rootView.findViewById(R.id.iv_next_guardian);
        moreGuardian.setOnClickListener(this);
        View moreGuardianText = rootView.findViewById(R.id.tv_guardian_all);
        moreGuardianText.setOnClickListener(this);

        // The intimacy and gift lists use reverseLayout true, so in a left-to-right layout the
        // first item sits at the right end. The guard list below keeps normal order.
        headerViews.intimacyList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, true));
        headerViews.intimacyList.setHasFixedSize(true);
        headerViews.intimacyAdapter = new IntimacyRecyclerAdapter(activity);
        headerViews.intimacyAdapter.setListener(new IntimacyClickListener(this));
        headerViews.intimacyList.setAdapter(headerViews.intimacyAdapter);

        headerViews.intimacyLayout.setOnClickListener(this);

        headerViews.giftList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, true));
        headerViews.giftList.setHasFixedSize(true);
        headerViews.giftAdapter = new GiftListRecyclerAdapter(activity);
        headerViews.giftAdapter.setListener(new GiftClickListener(this));
        headerViews.giftList.setAdapter(headerViews.giftAdapter);

        headerViews.giftLayout.setOnClickListener(this);

        headerViews.guardList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        headerViews.guardList.setHasFixedSize(true);
        headerViews.guardAdapter = new GuardRecyclerAdapter(activity);
        headerViews.guardAdapter.setListener(new GuardClickListener(this));
        headerViews.guardList.setAdapter(headerViews.guardAdapter);

        headerViews.focusButton.setOnClickListener(this);

        headerViews.banner.setCallBack(new BannerImageListener(this));

    }

    private void registerListener() {
        // Registered with AudioPlayer's shared listeners; shouldRefresh and release remove this
        // same instance.
        listener = new BannerPlayListener(this);
        AudioPlayer.addListener(listener);
    }

    /**
     * Does nothing for a null view. Otherwise Glide loads the url as a bitmap without a crossfade
     * and shows defaultRes until it arrives.
     */
    final void loadImage(ImageView imageView, String url, int defaultRes) {
        if (imageView != null) {
            com.bumptech.glide.Glide.with(activity)
                    .load(url)
                    .asBitmap()
                    .dontAnimate()
                    .placeholder(defaultRes)
                    .into(imageView);
        }
    }

    private void showBanners(List<String> dataList) {

        // Null or empty input leaves both the banner and bannerPictures as they were.
        if (uiModel == null || dataList == null || headerViews == null || headerViews.banner == null
                || dataList.size() <= 0) {
            return;
        }

        this.bannerPictures = dataList;

        if (dataList != null && dataList.size() >= 0) {
            // The banner receives only the item layout and the count; the URLs themselves are kept
            // in bannerPictures.
            headerViews.banner.setData(R.layout.home_main_banner_view_item, dataList.size());
            headerViews.banner.startAutoScroll(3);
        }

    }

    public void showHeader(HomepageHeaderData data) {
        try {
            // bindHeader catches its own exceptions, so banners are still shown even if binding
            // stops part-way. This outer catch covers a null data.
            bindHeader(data);
            showBanners(data.getPictureList());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFollowState(int data, int attentionCount) {
        try {
            // 1 shows the followed label and background and stores 0 for the next tap. Any other
            // value shows the unfollowed style and stores 1.
            if (data == 1) {
                followState = 0;
                headerViews.focusButton.setText("已关注");
                headerViews.focusButton.setBackgroundResource(R.drawable.btn_rect_foucs_bg);
            } else {
                followState = 1;
                headerViews.focusButton.setText("+关注");
                headerViews.focusButton.setBackgroundResource(R.drawable.btn_rect__none_foucs_bg);
            }

            // The count is followed by a fixed suffix, e.g. 25 is shown as "25 粉丝".
            headerViews.focusCountText.setText(attentionCount + " 粉丝");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindHeader(HomepageHeaderData data) {
        try {
            OtherUserData otherUserData = data.getUserInfo();


            // Passed as setFollowState's data, where only 1 selects the followed style.
            int unFollow = data.getIsAttension();
            int attentionCount = otherUserData.getAnchorFans();
            setFollowState(unFollow, attentionCount);


            int status = otherUserData.getAnchorStatus();
            ViewUtils.setStatusLabel(status, headerViews.onlineText);

            // Only 1 shows the report button; every other value hides it.
            if (data.getReportShow() == 1) {
                headerViews.reportButton.setVisibility(View.VISIBLE);
            } else {
                headerViews.reportButton.setVisibility(View.GONE);
            }

            titleText.setText(otherUserData.getNickName());

            headerViews.nicknameText.setText(otherUserData.getNickName());
            headerViews.introduceText.setText(otherUserData.getAnchorIntr());
            headerViews.ratingBar.setScore(otherUserData.getAnchorStar());
            // An empty or null price hides its text view instead of showing it blank; the audio
            // price below follows the same rule.
            if (!TextUtils.isEmpty(otherUserData.getAnchorPrice())) {
                headerViews.videoPriceText.setText(otherUserData.getAnchorPrice());
                headerViews.videoPriceText.setVisibility(View.VISIBLE);
            } else {
                headerViews.videoPriceText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(otherUserData.getAnchorAudioPrice())) {
                headerViews.audioPriceText.setText(otherUserData.getAnchorAudioPrice());
                headerViews.audioPriceText.setVisibility(View.VISIBLE);
            } else {
                headerViews.audioPriceText.setVisibility(View.GONE);
            }

            String audioText = data.getAudioText();
            String audioPath = data.getAudioPath();

            // The intro audio button needs both a label and a path; if either is missing, the
            // button is hidden.
            if (!TextUtils.isEmpty(audioText) && !TextUtils.isEmpty(audioPath)) {
                headerViews.audioButton.setVisibility(View.VISIBLE);
                headerViews.audioButton.setText(audioText);
            } else {
                headerViews.audioButton.setVisibility(View.GONE);
            }

            headerViews.intimacyAdapter.setItems(data.getFriendPhotoList());
            // For an empty list, show the empty text, hide the arrow, set a 12 dp right margin and
            // disable the row, since a disabled view delivers no clicks. Otherwise re-enable the
            // row and give the hidden text a 44 dp margin.
            if (headerViews.intimacyAdapter.getItemCount() < 1) {
                headerViews.noIntimacyText.setVisibility(View.VISIBLE);
                headerViews.intimacyNextIcon.setVisibility(View.GONE);
                ViewUtils.setMargins2(headerViews.noIntimacyText, 0, 0, DeviceInfo.dpToPx(activity, 12.0F), 0);
                headerViews.intimacyLayout.setEnabled(false);
            } else {
                headerViews.intimacyLayout.setEnabled(true);
                headerViews.noIntimacyText.setVisibility(View.GONE);
                headerViews.intimacyNextIcon.setVisibility(View.VISIBLE);
                ViewUtils.setMargins2(headerViews.noIntimacyText, 0, 0, DeviceInfo.dpToPx(activity, 44.0F), 0);
            }

            headerViews.giftAdapter.setItems(data.getGiftIconList());
            // The gift row follows the same empty-list rule as the intimacy row.
            if (headerViews.giftAdapter.getItemCount() < 1) {
                headerViews.noGiftText.setVisibility(View.VISIBLE);
                headerViews.giftNextIcon.setVisibility(View.GONE);
                ViewUtils.setMargins2(headerViews.noGiftText, 0, 0, DeviceInfo.dpToPx(activity, 12.0F), 0);
                headerViews.giftLayout.setEnabled(false);
            } else {
                headerViews.giftLayout.setEnabled(true);
                headerViews.noGiftText.setVisibility(View.GONE);
                headerViews.giftNextIcon.setVisibility(View.VISIBLE);
                ViewUtils.setMargins2(headerViews.noGiftText, 0, 0, DeviceInfo.dpToPx(activity, 44.0F), 0);
            }

            headerViews.guardAdapter.setItems(data.getGuardData());

            // Only statuses 0 and 1 change the text; any other value keeps whatever text was there
            // before.
            if (data.getGuardStatus() == 0) {
                headerViews.waitingText.setText(getString(R.string.homepage_user_waitting_do_something));
            } else if (data.getGuardStatus() == 1) {
                headerViews.waitingText.setText(getString(R.string.homepage_user_extend_time));
            }


            setBottomButtons(otherUserData.getAnchorTypeAudio(), otherUserData.getAnchorTypeVideo());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each type, 1 means enabled. Video only shows the video icon, audio only shows the voice
     * icon, and both show the voice text with the video icon. With neither, the three controls
     * stay as they were while the bar still becomes visible.
     */
    private void setBottomButtons(int audio, int video) {
        bottomBar.setVisibility(View.VISIBLE);
        if (video == 1 && audio != 1) {
            voiceIcon.setVisibility(View.GONE);
            voiceText.setVisibility(View.GONE);
            videoIcon.setVisibility(View.VISIBLE);
        } else if (video != 1 && audio == 1) {
            voiceIcon.setVisibility(View.VISIBLE);
            voiceText.setVisibility(View.GONE);
            videoIcon.setVisibility(View.GONE);
        } else if (video == 1 && audio == 1) {
            voiceIcon.setVisibility(View.GONE);
            voiceText.setVisibility(View.VISIBLE);
            videoIcon.setVisibility(View.VISIBLE);
        }
    }

    public void showReservation(ReservationData data) {
        // The adapter carries this fragment into the dialog's callbacks.
        ReservationDlg.showReservation(activity, data, new ReservationDlgAdapter(this));
    }

    @Override
    public void onClick(View v) {
        try {

            // Ids in one case share an action: both guardian controls open the guard list, and
            // both voice controls open the chat page. MobclickAgent.onEvent records an analytics
            // event before the chat, video and follow actions.
            switch (v.getId()) {
                case R.id.titlebar_left_btn:
                    pageNavigator.goBack();
                    break;
                case R.id.iv_next_guardian:
                case R.id.tv_guardian_all:
                    ((HomepageController) uiModel).openGuardListPage();
                    break;
                case R.id.relative_layout_intimacy:
                    ((HomepageController) uiModel).openContributionPage();
                    break;
                case R.id.relative_layout_gift:
                    ((HomepageController) uiModel).openGiftTopPage();
                    break;
                case R.id.tv_waiting_for_nothing:
                    ((HomepageController) uiModel).openGuardBuyPage();
                    break;
                case R.id.tv_gochat:
                    MobclickAgent.onEvent(activity, "Message_button");
                    ((HomepageController) uiModel).openPrivateChat();
                    break;
                case R.id.tv_reservation:
                    ((HomepageController) uiModel).requestReservationData();
                    break;
                case R.id.tv_govoice:
                case R.id.iv_govoice:
                    ((HomepageController) uiModel).openChatPage();
                    break;
                case R.id.iv_govideo:
                    MobclickAgent.onEvent(activity, "Video_button");
                    ((HomepageController) uiModel).openVideoChat();
                    break;
                case R.id.tv_id_audio_btn:
                    ((HomepageController) uiModel).playIntroAudio();
                    break;
                case R.id.tv_report:
                    showChoiceDialog();
                    break;
                case R.id.tv_focus:
                    MobclickAgent.onEvent(activity, "Focus_button");
                    ((HomepageController) uiModel).setFollowState(followState);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showChoiceDialog() {
        // Built once and reused afterwards. The order of the list sets the index passed to
        // onItemChosen and reportUser.
        if (choiceDialog == null) {
            choiceDialog = new BottomChoiceDialog(activity, Arrays.asList("广告欺诈", "淫秽色情", "骚扰谩骂", "反动政治"), null, "取消", this);
        }
        choiceDialog.show();
    }

    @Override
    public void onItemChosen(int index, String choice) {
        Logger.logError("onSelected :   pos : " + index + "  str: " + choice);

        // Index -1 and a missing controller both skip the report; any other index is passed to
        // reportUser with its text.
        if (index == -1 || uiModel == null) {
            return;
        }

        ((HomepageController) uiModel).reportUser(index, choice);

    }
}
