/*
 * Shows one home tab as a pull-to-refresh list of anchors, with a header that holds a banner and
 * up to four tab icons. The page reads every row, paging flag, scroll position and banner from its
 * HomeDataSource and sends requests through it. The host drives it through lifecycle calls: onShow
 * and setController draw cached rows or request the first page. onHide saves the scroll position,
 * and onPause redraws the list after new data arrives. The header is built once from the source's
 * BannerData and afterwards only restarts auto-play.
 */
package com.beltavik.miliaoliao.module.home.main.sec;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.home.BasePageView;
import com.beltavik.miliaoliao.module.home.HomeDataSource;
import com.beltavik.miliaoliao.module.home.main.data.BannerData;
import com.beltavik.miliaoliao.module.home.main.data.GotoDataItem;
import com.beltavik.miliaoliao.module.home.main.data.HomeMainAdapter;
import com.beltavik.miliaoliao.module.publicdata.AnchorDataItem;
import com.beltavik.miliaoliao.widget.PullRefreshListView;

import java.util.ArrayList;
import java.util.List;

import widget.viewPager.BannerView;

public class AnchorPageView extends BasePageView {

    private PullRefreshListView        listView;
    private HomeMainAdapter            adapter;
    private BannerView                 bannerView;
    /**
     * These are the banner items taken from the source's BannerData the first time the header is
     * filled. They stay in place after that.
     */
    List<GotoDataItem> banners;

    private View tabLayout;

    /**
     * Once this is true, updateHeadView only restarts auto-play and never reads BannerData again.
     * Banner or tab changes that arrive later therefore do not reach this header.
     */
    private boolean bannerLoaded = false;

    public AnchorPageView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // The layout is inflated without attaching it and then added explicitly, so the null check
        // can guard the wiring below.
        View rootView = inflater.inflate(R.layout.anchor_page_view, this, false);
        if (rootView != null) {
            addView(rootView);

            listView = (PullRefreshListView) rootView.findViewById(R.id.prlv_id_list);
            listView.setErrorImage(R.mipmap.ico_err_not_data);
            listView.setErrorText("没有相关数据", "");
            listView.hideEmptyView();
            listView.setListViewDividerHeight(10);
            listView.setOnRefreshListener(new AnchorPageRefreshListener(AnchorPageView.this));

            initListAdapter();
        }
    }

    /**
     * The source must be set before any cached rows can be drawn. Until then, dataSource is null
     * and every data method here returns without acting.
     */
    public void setController(HomeDataSource hdc) {
        dataSource = hdc;
        if (showBanner) {
            updateHeadView();
        }
        loadCachedData();
    }

    @Override
    public void onStart() {
        if (showBanner) {
            updateHeadView();
        }
    }

    @Override
    public void onStop() {
        if (listView != null) {
            listView.finishRefresh();
        }
    }

    @Override
    public void onPause() {
        if (listView != null) {
            listView.finishRefresh();
        }
        // This redraws from whatever the source now holds. The host calls it after a successful
        // anchor-list reply, not only when the page pauses.
        showListData();
    }

    @Override
    public void onShow() {
        if (showBanner) {
            updateHeadView();
        }
        loadCachedData();
    }

    @Override
    public void onHide() {
        // Hiding stops banner auto-play, ends any running pull animation and stores the scroll
        // position, so onShow can restore it later.
        refresh();
    }

    @Override
    public void refresh() {
        if(showBanner){
            bannerView.stopAutoPlay();
        }
        if (listView != null) {
            listView.finishRefresh();
        }
        saveScrollPosition();
    }

    @Override
    public void setAnimAudioUrl(String audioUrl) {
        if (adapter != null) {
            adapter.setPlayingPath(audioUrl);
        }
    }

    /**
     * Stores the index of the first visible row and its top offset under this page's tab.
     * loadCachedData later uses these two values to scroll back.
     */
    private void saveScrollPosition() {
        if (dataSource != null && listView != null) {
            dataSource.setParcel(tabTag, listView.getFirstVisiblePosition());
            dataSource.setTop(tabTag, listView.getFirstVisibleTop());
        }
    }

    /**
     * Replaces the adapter's rows with the source's list for this tab. Load-more is re-enabled
     * only when rows exist, following the source's next-page flag.
     */
    private void showListData() {
        if (dataSource != null && listView != null && adapter != null) {
            List<AnchorDataItem> datas = dataSource.getAnchorList(tabTag);
            adapter.setAnchors(datas);
            if (datas != null && datas.size() > 0) {
                listView.hideEmptyView();
                listView.setLoadMoreEnable2(dataSource.hasNextPage(tabTag));
            } else {
                // When the banner is shown, an empty list keeps the header visible instead of
                // switching to the empty-data view.
                if (!showBanner) {
                    listView.updateEmptyView();
                }
            }
        }
    }

    /**
     * This only acts while the adapter is empty. Cached rows are drawn and scrolled back to the
     * saved position; with no cached rows, the first page is requested and the rows are drawn when
     * the reply arrives.
     */
    private void loadCachedData() {
        if (dataSource != null && listView != null && adapter != null) {
            if (adapter.getCount() <= 0) {
                listView.hideEmptyView();
                List<AnchorDataItem> datas = dataSource.getAnchorList(tabTag);
                if (datas != null && datas.size() > 0) {
                    adapter.setAnchors(datas);
                    listView.setLoadMoreEnable2(dataSource.hasNextPage(tabTag));
                    // Example: if the saved values are 5 and -30, the list opens with row 5 at the
                    // top, shifted 30 pixels up.
                    listView.scrollToPosition(dataSource.getParcel(tabTag), dataSource.getTop(tabTag));
                } else {
                    dataSource.requestAnchorList(tabTag, false);
                }
            }
        }
    }

    private void initListAdapter() {
        if (listView != null) {
            // The header is added before setAdapter2 is called. The header layout is inflated
            // whether or not showBanner is set.
            View headView = getHeadView();
            if (headView != null) {
                listView.addHeaderView(headView);
            }
            adapter = new HomeMainAdapter(context);
            adapter.setItemListener(new AnchorItemListener(this));
            listView.setAdapter2(adapter);
        }
    }

    private View getHeadView() {
        View view = inflater.inflate(R.layout.anchor_page_view_top_view, null);
        if (view != null) {
            bannerView = (BannerView) view.findViewById(R.id.bbav_id_bannerview);
            // The banner height is set to 60 and the banner callback is bound to this page.
            bannerView.setBannerHeight(60);
            bannerView.setCallBack(new BannerBindListener(this));

            tabLayout = view.findViewById(R.id.ll_id_tab_layout);
        }
        return view;
    }

    private void updateHeadView() {
        if (bannerLoaded) {
            bannerView.startAutoPlay();
        } else {
            if (dataSource != null) {
                BannerData bannerData = dataSource.getBannerData();
                if (bannerData != null) {
                    if (bannerView != null) {
                        banners = bannerData.getBanners();
                        // The banner is marked loaded when a non-null list is present. Its slot
                        // count comes from the list size, and the switch interval comes from
                        // BannerData.
                        if (banners != null && banners.size() >= 0) {
                            bannerLoaded = true;
                            bannerView.initItems(R.layout.home_main_banner_view_item, banners.size());
                            bannerView.setSwitchTime(bannerData.getTime());
                            bannerView.setVisibility(View.VISIBLE);
                        }
                    }
                    if (tabLayout != null) {
                        List<GotoDataItem> tabs = bannerData.getTabList();
                        // There are four fixed slots, and each slot's index is the position it
                        // reports when clicked.
                        List<TabItem> tabItems = new ArrayList<TabItem>();
                        tabItems.add(new TabItem((ImageView) tabLayout.findViewById(R.id.iv_id_tab_pic1),
                                tabLayout.findViewById(R.id.tv_id_tab_space1), dataSource, 0));
                        tabItems.add(new TabItem((ImageView) tabLayout.findViewById(R.id.iv_id_tab_pic2), tabLayout
                                .findViewById(R.id.tv_id_tab_space2), dataSource, 1));
                        tabItems.add(new TabItem((ImageView) tabLayout.findViewById(R.id.iv_id_tab_pic3), tabLayout
                                .findViewById(R.id.tv_id_tab_space3), dataSource, 2));
                        tabItems.add(new TabItem((ImageView) tabLayout.findViewById(R.id.iv_id_tab_pic4), tabLayout
                                .findViewById(R.id.tv_id_tab_space4), dataSource, 3));
                        if (tabs != null && tabs.size() >= 0) {
                            // The loop stops at whichever list is shorter. With six tab entries
                            // only the first four are bound; with two entries, slots 3 and 4 stay
                            // as the layout defines them.
                            for (int i = 0; i < tabs.size() && i < tabItems.size(); i++) {
                                GotoDataItem item = tabs.get(i);
                                TabItem tab = tabItems.get(i);
                                if (item != null && tab != null) {
                                    tab.bindImageUrl(item.getImageurl());
                                    // The tab row becomes visible as soon as any slot has a
                                    // non-null item.
                                    tabLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * This Glide call shows the placeholder, loads the image as a bitmap without animation and
     * center-crops it into the view. A null view is skipped.
     */
    final void loadImage(ImageView pic, String imageUrl, int defaultDrawable) {
        if (pic != null) {
            Glide.with(context).load(imageUrl).asBitmap().dontAnimate().placeholder(defaultDrawable).centerCrop().into(pic);
        }
    }

    private void loadImageInternal(ImageView pic, String imageUrl, int defaultDrawable) {
        if (pic != null) {
            Glide.with(context).load(imageUrl).asBitmap().dontAnimate().placeholder(defaultDrawable).centerCrop().into(pic);
        }
    }

    /**
     * Pairs one header icon with the spacer next to it. A click on the icon is reported through
     * AnchorClickListener with this slot's position.
     */
    public class TabItem {

        private ImageView icon;
        private View spaceView;
        HomeDataSource controller;
        int position;

        public TabItem(ImageView icon, View spaceView, HomeDataSource controller, int position) {
            this.icon = icon;
            this.spaceView = spaceView;
            this.controller = controller;
            this.position = position;
            if (this.icon != null) {
                this.icon.setOnClickListener(new AnchorClickListener(this, AnchorPageView.this));
            }
        }

        public void bindImageUrl(String imageUrl) {
            if (icon != null && spaceView != null) {
                // An empty URL leaves the icon and spacer as they were, so a slot without an image
                // stays as the layout defines it.
                if (!TextUtils.isEmpty(imageUrl)) {
                    loadImageInternal(icon, imageUrl, R.drawable.default_pic_round);
                    icon.setVisibility(View.VISIBLE);
                    spaceView.setVisibility(View.VISIBLE);
                }
            }
        }

    }

}
