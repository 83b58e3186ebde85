/*
 * Leaderboard page that uses adapter type 0 and the controller's type-one requests and data, and
 * reacts only to action key 1371. initView inflates the shared layout, wires load-more and item
 * clicks to the list, binds the top-three widgets, shows the rating bars, hides the level labels
 * and loads the page background through Glide. A refresh asks the controller to bind its data
 * first and requests only when that bind returns true, while load-more sends another request. When
 * a 1371 response arrives, the loading indicators stop and, if the result passes checkResult, the
 * controller binds the top three and the list again.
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

public class CharmView extends BasePageView implements View.OnClickListener {

    private FooterListView footerListView;
    private PullRefreshLayout refreshLayout;
    private LeaderBoardAdapter adapter;
    private TextView firstName, secondName, thirdName, firstLevel, secondLevel, thirdLevel;
    private TextView firstPower, secondPower, thirdPower;
    // 魅力榜前三名的评分
    private RatingBar firstRatingBar, secondRatingBar, thirdRatingBar;

    private LinearLayout contentLayout;
    private ImageView firstPhoto, secondPhoto, thirdPhoto;

    public CharmView(Context context, LeaderBoardUICtrl uiClr) {
        super(context, uiClr);
    }

    @Override
    protected void initView(Context context) {
        try {
            // Inflating with attachToRoot true adds the layout to this view and returns this view,
            // so findViewById searches the inflated children.
            rootView = layoutInflater.inflate(R.layout.leader_board_view, this, true);
            footerListView = (FooterListView) rootView.findViewById(R.id.plv_id_lb_view_list);
            footerListView.setLoadListener(new LeaderBoardLoadMoreListener());
            initAdapter();
            bindViews(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAdapter() {
        // The second argument, 0 here and 1 in RicherView, is the only difference between the two
        // pages' adapters.
        adapter = new LeaderBoardAdapter(context, 0);
        adapter.setItemClickListener(new LeaderBoardItemClickLisener());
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

        // 根据排行榜类型，设置隐藏控件（RatingBar 和 level TextView设置隐藏控件）
        firstRatingBar.setVisibility(View.VISIBLE);
        secondRatingBar.setVisibility(View.VISIBLE);
        thirdRatingBar.setVisibility(View.VISIBLE);

        firstLevel.setVisibility(View.GONE);
        secondLevel.setVisibility(View.GONE);
        thirdLevel.setVisibility(View.GONE);

        // 加载魅力榜背景图，设为 contentLayout 的背景
        RequestManager requestManager = Glide.with(context);
        // DiskCacheStrategy.NONE keeps this image out of Glide's disk cache.
        requestManager.load(R.mipmap.leader_board_charm).diskCacheStrategy(DiskCacheStrategy.NONE).into(new CharmBackgroundTarget(this, contentLayout));
    }

    @Override
    protected void loadData() {
        if (uiClr != null) {
            // Passes false here; the load-more listener passes true.
            uiClr.requestTypeOne(false);
        }
    }

    @Override
    public void onShow() {
        // Stops refreshing and hands the list to saveTypeOneScroll when a controller is set.
        stopRefreshing();

        if (uiClr != null) {
            uiClr.saveTypeOneScroll(footerListView);
        }
    }

    /**
     * 只处理魅力榜的消息
     *
     * @param message
     */
    @Override
    public void onActionMessage(EActionMessage message) {
        // Every message, whatever its key, ends the footer's loading state before the key is
        // checked.
        stopLoadMore();
        switch (message.getActionKey()) {
            case 1371:
                // The indicators stop before checkResult, so they end even when the response
                // fails.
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
                // The false here and the true in shouldLoad are the only difference between the
                // two bind calls.
                uiClr.bindFirstRanking(firstName, secondName, thirdName, firstPhoto, secondPhoto, thirdPhoto, firstPower, secondPower, thirdPower, firstRatingBar, secondRatingBar, thirdRatingBar, footerListView, adapter, false);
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
        // Example: with uiClr null this returns true, and loadData then does nothing because it
        // checks for null too; otherwise the bind's boolean result decides whether loadData runs.
        return uiClr != null ? uiClr.bindFirstRanking(firstName, secondName, thirdName, firstPhoto, secondPhoto, thirdPhoto, firstPower, secondPower, thirdPower, firstRatingBar, secondRatingBar, thirdRatingBar, footerListView, adapter, true) : true;
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.iv_first_photo:
                    // Photos one to three read positions 0 to 2 of the type-one list. A shorter
                    // list or any failure in the lookup throws; the catch below prints it and no
                    // homepage opens.
                    HomepageController.openHomepageById(context, fragmentChangeManager, uiClr.getCurrentPage().getTypeOneList().get(0).getUserId()); // 去主页
                    break;
                case R.id.iv_second_photo:
                    HomepageController.openHomepageById(context, fragmentChangeManager, uiClr.getCurrentPage().getTypeOneList().get(1).getUserId()); // 去主页
                    break;
                case R.id.iv_three_photo:
                    HomepageController.openHomepageById(context, fragmentChangeManager, uiClr.getCurrentPage().getTypeOneList().get(2).getUserId()); // 去主页
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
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
            footerListView.finishLoading();
        }
    }

    /**
     * 加载：滑动loadmore
     */
    private class LeaderBoardLoadMoreListener implements FooterListView.OnLoadMoreListener {
        @Override
        public void onLoadMore() {
            stopRefreshing();// 停掉刷新
            if (uiClr != null) {
                // Passes true for load-more; loadData passes false.
                uiClr.requestTypeOne(true);
            }
        }
    }

    /**
     * Item 点击
     */
    private class LeaderBoardItemClickLisener implements LeaderBoardAdapter.ItemClickListener {
        @Override
        public void onItemClick(int position, LeaderBoardData data) {
            try {
                // Rows open the homepage from the row's own data rather than looking up a list
                // position.
                HomepageController.openHomepageById(context, fragmentChangeManager, data.getUserId()); // 去主页
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called when a 1371 response arrives, before its result is checked.
     */
    private void onDataLoaded() {
        stopRefreshing();
        stopLoadMore();
    }


}
