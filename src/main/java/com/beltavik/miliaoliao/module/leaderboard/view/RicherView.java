/*
 * Leaderboard page built on the same layout as CharmView but bound to the type-two data. It hides
 * the rating bars, shows the level labels, and hands those labels to bindSecondRanking in place of
 * rating bars. A refresh binds data through the controller and requests only when that bind
 * returns true, load-more sends requestTypeTwo(true), and a successful response binds the top
 * three and the list again. Its own Glide target paints the page background.
 */
package com.beltavik.miliaoliao.module.leaderboard.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.homepage.HomepageController;
import com.beltavik.miliaoliao.module.leaderboard.LeaderBoardAdapter;
import com.beltavik.miliaoliao.module.leaderboard.LeaderBoardUICtrl;
import com.beltavik.miliaoliao.module.leaderboard.data.LeaderBoardData;
import com.beltavik.miliaoliao.tools.ActionMessageHelper;
import com.beltavik.miliaoliao.widget.RatingBar;

import frame.actionFrame.eaction.EActionMessage;

import widget.FooterList.FooterListView;
import widget.pullrefresh.PullRefreshLayout;

/**
 * Ranking page using adapter type 1 and requestTypeTwo, reacting only to action key 1372. As in
 * CharmView, its top three photos and its rows open the user's homepage.
 */
public class RicherView extends BasePageView implements View.OnClickListener {

    private FooterListView footerListView;
    private PullRefreshLayout refreshLayout;
    private LeaderBoardAdapter adapter;
    private TextView firstName, secondName, thirdName, firstLevel, secondLevel, thirdLevel;
    private TextView firstPower, secondPower, thirdPower;
    /**
     * Bound from the shared layout and then hidden in bindViews.
     */
    private RatingBar firstRatingBar, secondRatingBar, thirdRatingBar;

    private LinearLayout contentLayout;
    private ImageView firstPhoto, secondPhoto, thirdPhoto;

    public RicherView(Context context, LeaderBoardUICtrl uiClr) {
        super(context, uiClr);
    }

    @Override
    protected void initView(Context context) {
        try {
            // attachToRoot true adds the layout to this view and returns this view, so the lookups
            // search the inflated children.
            rootView = layoutInflater.inflate(R.layout.leader_board_view, this, true);
            footerListView = (FooterListView) rootView.findViewById(R.id.plv_id_lb_view_list);
            footerListView.setLoadListener(new RicherLoadMoreListener());
            initAdapter();
            bindViews(rootView);
        } catch (Exception e) {
            // A failure is only printed and leaves the remaining fields null; stopLoadMore checks
            // footerListView for null.
            e.printStackTrace();
        }
    }

    private void initAdapter() {
        // The second argument, 1 here and 0 in CharmView, is the only difference between the two
        // pages' adapters.
        adapter = new LeaderBoardAdapter(context, 1);
        adapter.setItemClickListener(new RicherItemClickListener());
        footerListView.setAdapter(adapter);
    }

    private void bindViews(View view) {
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);

        firstName = (TextView) view.findViewById(R.id.tv_first_name);
        firstPhoto = (ImageView) view.findViewById(R.id.iv_first_photo);
        firstPhoto.setOnClickListener(this);
        firstRatingBar = (RatingBar) view.findViewById(R.id.lb_first_ratingbar);
        firstLevel = (TextView) view.findViewById(R.id.tv_id_first_level);
        firstPower = (TextView) view.findViewById(R.id.tv_first_power);

        secondName = (TextView) view.findViewById(R.id.tv_second_name);
        secondRatingBar = (RatingBar) view.findViewById(R.id.lb_second_ratingbar);
        secondPhoto = (ImageView) view.findViewById(R.id.iv_second_photo);
        secondPhoto.setOnClickListener(this);
        secondLevel = (TextView) view.findViewById(R.id.tv_id_second_level);
        secondPower = (TextView) view.findViewById(R.id.tv_second_power);

        thirdName = (TextView) view.findViewById(R.id.tv_three_name);
        thirdRatingBar = (RatingBar) view.findViewById(R.id.lb_three_ratingbar);
        thirdPhoto = (ImageView) view.findViewById(R.id.iv_three_photo);
        thirdPhoto.setOnClickListener(this);
        thirdLevel = (TextView) view.findViewById(R.id.tv_id_three_level);
        thirdPower = (TextView) view.findViewById(R.id.tv_three_power);

        // This page hides the rating bars and shows the level labels, the reverse of CharmView.
        firstRatingBar.setVisibility(View.GONE);
        secondRatingBar.setVisibility(View.GONE);
        thirdRatingBar.setVisibility(View.GONE);

        firstLevel.setVisibility(View.VISIBLE);
        secondLevel.setVisibility(View.VISIBLE);
        thirdLevel.setVisibility(View.VISIBLE);

        // 加载土豪榜背景图，设为 contentLayout 的背景
        RequestManager requestManager = Glide.with(context);
        // DiskCacheStrategy.NONE keeps this image out of Glide's disk cache.
        requestManager.load(R.mipmap.leader_board_richer).diskCacheStrategy(DiskCacheStrategy.NONE).into(new RicherBackgroundTarget(this, contentLayout));
    }

    @Override
    protected void loadData() {
        if (uiClr != null) {
            // Passes false here; the load-more listener passes true.
            uiClr.requestTypeTwo(false);
        }
    }

    @Override
    public void onShow() {
        // Stops refreshing and hands the list to saveTypeTwoScroll when a controller is set.
        stopRefreshing();

        if (uiClr != null) {
            uiClr.saveTypeTwoScroll(footerListView);
        }
    }

    /**
     * 只处理土豪榜的消息
     *
     * @param message
     */
    @Override
    public void onActionMessage(EActionMessage message) {
        // Unlike CharmView, keys other than 1372 leave the footer's loading state untouched.
        switch (message.getActionKey()) {
            case 1372:
                // The indicators stop before checkResult, so a failed response still ends them.
                onDataLoaded();
                handleActionMessage(message);
                break;
            default:
                break;
        }
    }

    private void handleActionMessage(EActionMessage message) {
        if (ActionMessageHelper.checkResult(message, context)) {
            if (uiClr != null) {
                // Level labels take the place CharmView gives to rating bars; the false here and
                // the true in shouldLoad are the only difference between the two bind calls.
                uiClr.bindSecondRanking(firstName, secondName, thirdName, firstPhoto, secondPhoto, thirdPhoto, firstPower, secondPower, thirdPower, firstLevel, secondLevel, thirdLevel, footerListView, adapter, false);
            }
        }
    }

    /**
     * 由 UIClr 判断是否需要加载数据
     *
     * @return
     */
    @Override
    protected boolean shouldLoad() {
        // Example: with uiClr null this returns true and loadData then does nothing; otherwise the
        // bind's boolean result decides whether loadData runs.
        return uiClr != null ? uiClr.bindSecondRanking(firstName, secondName, thirdName, firstPhoto, secondPhoto, thirdPhoto, firstPower, secondPower, thirdPower, firstLevel, secondLevel, thirdLevel, footerListView, adapter, true) : true;
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.iv_first_photo:
                    // Photos one to three read positions 0 to 2 of the type-two list. A shorter
                    // list or any failure in the lookup throws; the catch prints it and no
                    // homepage opens.
                    HomepageController.openHomepageById(context, fragmentChangeManager, uiClr.getCurrentPage().getTypeTwoList().get(0).getUserId()); // 去主页
                    break;
                case R.id.iv_second_photo:
                    HomepageController.openHomepageById(context, fragmentChangeManager, uiClr.getCurrentPage().getTypeTwoList().get(1).getUserId()); // 去主页
                    break;
                case R.id.iv_three_photo:
                    HomepageController.openHomepageById(context, fragmentChangeManager, uiClr.getCurrentPage().getTypeTwoList().get(2).getUserId()); // 去主页
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载:土豪榜滑动loadmore
     */
    private class RicherLoadMoreListener implements FooterListView.OnLoadMoreListener {
        @Override
        public void onLoadMore() {
            // Ends any refresh before the load-more request, which passes true; loadData passes
            // false.
            stopRefreshing();// 停掉刷新
            if (uiClr != null) {
                uiClr.requestTypeTwo(true);
            }
        }
    }

    /**
     * item点击事件
     */
    private class RicherItemClickListener implements LeaderBoardAdapter.ItemClickListener {
        @Override
        public void onItemClick(int position, LeaderBoardData data) {
            try {
                // Rows open the homepage from the row's own data, not from a list position.
                HomepageController.openHomepageById(context, fragmentChangeManager, data.getUserId()); // 去主页
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 停掉刷新
     */
    private void stopRefreshing() {
        // 停掉刷新
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * 停掉加载更多
     */
    private void stopLoadMore() {
        if (footerListView != null) {
            // Ends the footer's loading state; onDataLoaded calls this on every 1372 response.
            footerListView.finishLoading();
        }
    }


    /**
     * Called when a 1372 response arrives, before its result is checked.
     */
    private void onDataLoaded() {
        stopRefreshing();
        stopLoadMore();
    }
}
