/*
 * Drives a leaderboard screen that shows two rankings, requested as type 1 and type 2 from the
 * same ranking endpoint. Each request method records whether it is a refresh or a load-more and
 * sends the request under its own id. The matching result handler parses the reply into the
 * current LeaderBoardPage, replacing or extending that ranking's list, then reposts the message
 * for listeners. The bind methods put the first three entries into the podium views and the rest
 * into the list adapter. Page state lives in a LeaderBoardPageStack from LeaderBoardDataManager: a
 * page is pushed when the fragment has arguments and is removed through popPageState.
 */
package com.beltavik.miliaoliao.module.leaderboard;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.module.leaderboard.data.LeaderBoardData;
import com.beltavik.miliaoliao.module.leaderboard.data.LeaderBoardDataManager;
import com.beltavik.miliaoliao.module.leaderboard.data.LeaderBoardPage;
import com.beltavik.miliaoliao.module.leaderboard.data.LeaderBoardPageStack;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.tools.CropCircleTransformation;
import com.beltavik.miliaoliao.widget.RatingBar;

import frame.ResultBean;
import frame.actionFrame.eaction.EAction;
import frame.actionFrame.volleyevent.VolleyAction;
import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.activityFrame.BaseFragment;
import frame.activityFrame.FragmentHost;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

import tools.utils.JsonUtils;

import widget.FooterList.FooterListView;

public class LeaderBoardUICtrl extends BaseUIClr {

    /**
     * Request ids: each one is passed to sendRequest for one ranking and comes back as the message
     * key that onVolleyMessage switches on.
     */
    private static final int APP_RANKING_ID = 1371;
    private static final int APP_RANKING_TWO_ID = 1372;

    private LeaderBoardFragment fragment;
    private LeaderBoardPageStack pageStack;
    /**
     * Top of pageStack, taken at construction. It is null when the manager gives no stack; result
     * handlers then skip the page update and the bind methods report empty.
     */
    private LeaderBoardPage currentPage;

    /**
     * Set by requestTypeOne or requestTypeTwo and read when the reply arrives. True makes the
     * handler append to the list and makes the bind method skip the three podium views, which
     * already show the first page.
     */
    private boolean loadMoreTypeOne;
    private boolean loadMoreTypeTwo;

    private int tabIndex;

    public int getTabIndex() {
        return tabIndex;
    }

    /**
     * Also writes the index into the current page, so it is stored with the rest of that page's
     * state.
     */
    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
        if(currentPage != null){
            currentPage.setIndex(tabIndex);
        }
    }

    public LeaderBoardPage getCurrentPage(){
        return currentPage;
    }

    public LeaderBoardUICtrl(Context context, LeaderBoardFragment fragment) {
        super(context);
        this.fragment= fragment;

        // 从缓存中获取数据
        this.pageStack = (LeaderBoardPageStack) LeaderBoardDataManager.getInstance(context).getData("LeaderBoard");
        // A null stack leaves currentPage null and tabIndex 0.
        if (this.pageStack != null) {
            //从参数中恢复页面索引
            this.restoreIndexFromArguments(this.fragment);
            //获取当前页状态
            this.currentPage = this.pageStack.peekPageState();
            if (this.currentPage != null) {
                //读取当前页索引
                this.tabIndex = this.currentPage.getIndex();
            }
        }
    }

    /**
     * 从参数中恢复页面索引
     */
    private void restoreIndexFromArguments(BaseFragment baseFragment) {
        // Pushes a new LeaderBoardPage holding the "index" argument, or 0 when absent. A fragment
        // with no arguments bundle pushes nothing. Exceptions are printed and not rethrown.
        try {
            //获取页面参数
            Bundle bundle = baseFragment.getArguments();
            if (bundle != null) {
                //获取页面索引
                int index = bundle.getInt("index", 0);
                //添加当前页面索引
                this.pageStack.pushPageState(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the leaderboard fragment with index 0 in its arguments, which the constructor turns
     * into a new page on the stack. Returns false only when host is null.
     */
    public static boolean showLeaderBoard(FragmentHost host) {
        boolean ret = false;

        if (host != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("index", 0);
            host.showFragment(FragmentBuilder.FragmentTag.LEADERBOARD_FRAGMENT, false, bundle, true);
            ret = true;
        }

        return ret;
    }

    @Override
    protected List<Integer> getActionKeys() {
        // Anonymous ArrayList subclass filled with the two request ids that onVolleyMessage
        // handles.
        return new ArrayList<Integer>() {
            {
                add(APP_RANKING_ID);
                add(APP_RANKING_TWO_ID);
            }
        };
    }

    @Override
    protected void onVolleyMessage(VolleyEActionMessage message) {
        // Exceptions from either handler are printed and swallowed. A handler that throws before
        // its repost step leaves the message unposted. Other keys are ignored.
        try {
            int type = message.getKey();
            switch (type) {
                case APP_RANKING_ID:
                    this.onLoadTypeOneResult(message);
                    break;
                case APP_RANKING_TWO_ID:
                    this.onLoadTypeTwoResult(message);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getTag() {
        return "LeaderBoardUICtrl";
    }

    /**
     * 保存一级界面滚动值
     * */
    public void saveTypeOneScroll(FooterListView mListView) {
        // Records the adapter position of the first visible row and the pixel offset of its top,
        // which is negative when that row is partly scrolled off. An empty list view gives offset
        // 0. bindFirstRanking passes both values to setSelectionFromTop when fromCache is true.
        if(currentPage != null && mListView != null){
            int position = mListView.getFirstVisiblePosition();
            int marginTop = 0;
            View firstVisiableView = mListView.getChildAt(0);
            if(firstVisiableView != null) {
                marginTop = firstVisiableView.getTop();
            }
            currentPage.setScrollPosition(position);
            currentPage.setScrollTop(marginTop);
        }
    }

    /**
     * The page is updated only when the transport error is 0, a ResultBean is present, its code is
     * 0 and its data serialises to non-empty JSON. The data is serialised and then parsed again as
     * a LeaderBoardData list. Stamp and hasMore are stored before parsing, so they change even
     * when parsing yields null.
     */
    private void onLoadTypeOneResult(VolleyEActionMessage message) {
        int error = message.getErrorCode();
        ResultBean resultBean = message.getResultBean();
        if (error == 0 && resultBean != null) {
            long code = resultBean.getCode();
            if (code == 0L) {// 成功
                String dataJson = JsonUtils.toJson(resultBean.getData());
                if (!TextUtils.isEmpty(dataJson)) {
                    //更新当前页状态
                    if (currentPage != null) {
                        currentPage.setStamp(resultBean.getStamp());
                        currentPage.setHasMore(resultBean.isNextPage());
                        List<LeaderBoardData> list = JsonUtils.parseArray(dataJson, LeaderBoardData.class);
                        if (list != null) {
                            // A refresh replaces the list. A load-more appends, which does nothing
                            // if no list was set yet.
                            if (!loadMoreTypeOne) {
                                currentPage.setTypeOneList(list);
                            } else {
                                currentPage.appendTypeOneList(list);
                            }
                        }
                    }
                }
            }
        }
        // Reposted under the original action key whether or not the page changed, so listeners
        // hear about failures as well as successes.
        EAction.create(context)
                .withActionKey(message.getActionKey())
                .post(new VolleyMessageData(message));
    }

    /**
     * Fills the podium views from entries 0 to 2 of the type-one list and hands the entries from
     * index 3 on to the adapter. Returns true when there is nothing to show (no page, or a null or
     * empty list) or when binding throws, and false after a successful bind. Example: a 10-entry
     * list puts entries 0, 1 and 2 on the podium and 7 entries in the adapter. With 3 or fewer
     * entries the adapter is not touched and keeps its previous items.
     */
    public boolean bindFirstRanking(TextView firstUserName, TextView secondUserName, TextView thirdUserName
            , ImageView firstAvatarImageView, ImageView secondAvatarImageView, ImageView thirdAvatarImageView
            , TextView firstUserContent, TextView secondUserContent, TextView thirdUserContent
            , RatingBar firstUserArckTo, RatingBar secondUserArckTo, RatingBar thirdUserArckTo
            , FooterListView mListView, LeaderBoardAdapter mAdapter, boolean fromCache) {

        boolean ret = false;
        try{
            //绑定数据
            boolean showEmpty = true;
            if(currentPage != null && currentPage.getTypeOneList() != null
                    && currentPage.getTypeOneList().size() > 0){
                List<LeaderBoardData> list = currentPage.getTypeOneList();
                //设置前3名用户信息
                if(!loadMoreTypeOne){
                    // Index 0 exists because the list is known to be non-empty; indices 1 and 2
                    // are guarded by size checks. Each avatar is loaded as a bitmap,
                    // center-cropped and then cut to a circle, with default_face shown while
                    // loading and on failure.
                    if(list.get(0) != null){
                        firstUserName.setText(list.get(0).getNickName());
                        firstUserContent.setText(list.get(0).getContent());
                        firstUserArckTo.setScore(list.get(0).getAnchorStar());
                        //加载头像图片
                        com.bumptech.glide.Glide.with(context).load(list.get(0).getPhoto()).asBitmap().placeholder(R.mipmap.default_face)
                                .error(R.mipmap.default_face)
                                .transform(new Transformation[]{new CenterCrop(context), new CropCircleTransformation(context)})
                                .into(firstAvatarImageView);
                    }
                    if(list.size() > 1 && list.get(1) != null){
                        secondUserName.setText(list.get(1).getNickName());
                        secondUserContent.setText(list.get(1).getContent());
                        secondUserArckTo.setScore(list.get(1).getAnchorStar());
                        //加载头像图片
                        com.bumptech.glide.Glide.with(context).load(list.get(1).getPhoto()).asBitmap().placeholder(R.mipmap.default_face)
                                .error(R.mipmap.default_face)
                                .transform(new Transformation[]{new CenterCrop(context), new CropCircleTransformation(context)})
                                .into(secondAvatarImageView);
                    }
                    if(list.size() > 2 && list.get(2) != null){
                        thirdUserName.setText(list.get(2).getNickName());
                        thirdUserContent.setText(list.get(2).getContent());
                        thirdUserArckTo.setScore(list.get(2).getAnchorStar());
                        //加载头像图片
                        com.bumptech.glide.Glide.with(context).load(list.get(2).getPhoto()).asBitmap().placeholder(R.mipmap.default_face)
                                .error(R.mipmap.default_face)
                                .transform(new Transformation[]{new CenterCrop(context), new CropCircleTransformation(context)})
                                .into(thirdAvatarImageView);
                    }
                }

                //设置列表是否可加载更多
                mListView.setLoadMoreEnable(currentPage.hasMore());
                if(currentPage.getTypeOneList().size() > 3){
                    mAdapter.setItems(currentPage.getTypeOneList().subList(3, currentPage.getTypeOneList().size()));
                    //恢复列表记录位置
                    if(fromCache){
                        // Scroll is restored only on a cached rebind and only when the adapter
                        // received items, using the values saved by saveTypeOneScroll.
                        mListView.setSelectionFromTop(currentPage.getScrollPosition(), currentPage.getScrollTop());
                    }
                }

                showEmpty = false;
            }

            // showEmpty is still true here only when the list check above failed.
            ret = showEmpty;
        }catch (Exception e) {
            e.printStackTrace();
            ret = true;
        }

        return ret;
    }

    /**
     * 请求一级界面排名数据
     * */
    public void requestTypeOne(boolean loadMore){
        // Recorded here and read by onLoadTypeOneResult when the reply arrives.
        loadMoreTypeOne = loadMore;

        String params = null;
        // A load-more sends the stamp from the last reply as a paging cursor and is skipped when
        // that reply reported no next page. A refresh sends only the type. hasMoreTypeOne returns
        // false when currentPage is null, so a load-more never sends null params.
        if(loadMoreTypeOne){
            if(!this.hasMoreTypeOne()){
                return;
            }
            if(currentPage != null){
                params = JsonUtils.toJsonFromPairs("type", 1, "stamp", currentPage.getStamp());
            }
        }else {
            params = JsonUtils.toJsonFromPairs("type", 1);
        }

        // Sent under APP_RANKING_ID, which routes the reply to onLoadTypeOneResult. The address is
        // resolved from SERVER_ADDRESS and appRankingUrl.
        VolleyAction.create2(context)
                .setTag(requestTag)
                .sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.appRankingUrl), APP_RANKING_ID, params);
    }

    /**
     * 是否可加载更多
     * */
    protected boolean hasMoreTypeOne() {
        // The exception from a null currentPage is caught, which gives false.
        boolean ret = false;

        try {
            //是否有数据可加载更多
            ret = currentPage.hasMore();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 保存二级界面滚动值
     * */
    public void saveTypeTwoScroll(FooterListView mListView) {
        // Same capture as saveTypeOneScroll but into the type-two fields, so each ranking keeps
        // its own scroll place.
        if(currentPage != null && mListView != null){
            int position = mListView.getFirstVisiblePosition();
            int marginTop = 0;
            View firstVisiableView = mListView.getChildAt(0);
            if(firstVisiableView != null) {
                marginTop = firstVisiableView.getTop();
            }
            currentPage.setTypeTwoScrollPosition(position);
            currentPage.setTypeTwoScrollTop(marginTop);
        }
    }

    /**
     * Mirrors onLoadTypeOneResult with the type-two stamp, has-more flag and list. loadMoreTypeTwo
     * chooses between replace and append, and the message is reposted the same way.
     */
    private void onLoadTypeTwoResult(VolleyEActionMessage message) {
        int error = message.getErrorCode();
        ResultBean resultBean = message.getResultBean();
        if (error == 0 && resultBean != null) {
            long code = resultBean.getCode();
            if (code == 0L) {// 成功
                String dataJson = JsonUtils.toJson(resultBean.getData());
                if (!TextUtils.isEmpty(dataJson)) {
                    //更新当前页状态
                    if (currentPage != null) {
                        currentPage.setTypeTwoStamp(resultBean.getStamp());
                        currentPage.setTypeTwoHasMore(resultBean.isNextPage());
                        List<LeaderBoardData> list = JsonUtils.parseArray(dataJson, LeaderBoardData.class);
                        if (list != null) {
                            if (!loadMoreTypeTwo) {
                                currentPage.setTypeTwoList(list);
                            } else {
                                currentPage.appendTypeTwoList(list);
                            }
                        }
                    }
                }
            }
        }
        EAction.create(context)
                .withActionKey(message.getActionKey())
                .post(new VolleyMessageData(message));
    }

    /**
     * Same layout rule as bindFirstRanking, applied to the type-two list, with getNormalLevel text
     * in place of the star rating. The return value means the same: true for nothing to show or an
     * exception.
     */
    public boolean bindSecondRanking(TextView firstUserName, TextView secondUserName, TextView thirdUserName
            , ImageView firstAvatarImageView, ImageView secondAvatarImageView, ImageView thirdAvatarImageView
            , TextView firstUserContent, TextView secondUserContent, TextView thirdUserContent
            , TextView firstUserLevel, TextView secondUserLevel, TextView thirdUserLevel
            , FooterListView mListView, LeaderBoardAdapter mAdapter, boolean fromCache) {
        boolean ret = false;
        try{
            //绑定数据
            boolean showEmpty = true;
            if(currentPage != null && currentPage.getTypeTwoList() != null
                    && currentPage.getTypeTwoList().size() > 0){

                List<LeaderBoardData> list = currentPage.getTypeTwoList();
                //设置前3名用户信息
                if(!loadMoreTypeTwo){
                    if(list.get(0) != null){
                        firstUserName.setText(list.get(0).getNickName());
                        firstUserContent.setText(list.get(0).getContent());
                        firstUserLevel.setText(list.get(0).getNormalLevel());
                        //加载头像图片
                        com.bumptech.glide.Glide.with(context).load(list.get(0).getPhoto()).asBitmap().placeholder(R.mipmap.default_face)
                                .error(R.mipmap.default_face)
                                .transform(new Transformation[]{new CenterCrop(context), new CropCircleTransformation(context)})
                                .into(firstAvatarImageView);
                    }
                    if(list.size() > 1 && list.get(1) != null){
                        secondUserName.setText(list.get(1).getNickName());
                        secondUserContent.setText(list.get(1).getContent());
                        secondUserLevel.setText(list.get(1).getNormalLevel());
                        //加载头像图片
                        com.bumptech.glide.Glide.with(context).load(list.get(1).getPhoto()).asBitmap().placeholder(R.mipmap.default_face)
                                .error(R.mipmap.default_face)
                                .transform(new Transformation[]{new CenterCrop(context), new CropCircleTransformation(context)})
                                .into(secondAvatarImageView);
                    }
                    if(list.size() > 2 && list.get(2) != null){
                        thirdUserName.setText(list.get(2).getNickName());
                        thirdUserContent.setText(list.get(2).getContent());
                        thirdUserLevel.setText(list.get(2).getNormalLevel());
                        //加载头像图片
                        com.bumptech.glide.Glide.with(context).load(list.get(2).getPhoto()).asBitmap().placeholder(R.mipmap.default_face)
                                .error(R.mipmap.default_face)
                                .transform(new Transformation[]{new CenterCrop(context), new CropCircleTransformation(context)})
                                .into(thirdAvatarImageView);
                    }
                }

                //设置列表是否可加载更多
                mListView.setLoadMoreEnable(currentPage.hasTypeTwoMore());
                if(currentPage.getTypeTwoList().size() > 3){
                    mAdapter.setItems(currentPage.getTypeTwoList().subList(3, currentPage.getTypeTwoList().size()));
                    //恢复列表记录位置
                    if(fromCache){
                        // Restores the type-two scroll values saved by saveTypeTwoScroll.
                        mListView.setSelectionFromTop(currentPage.getTypeTwoScrollPosition(), currentPage.getTypeTwoScrollTop());
                    }
                }

                showEmpty = false;
            }

            ret = showEmpty;
        }catch (Exception e) {
            e.printStackTrace();
            ret = true;
        }

        return ret;
    }

    /**
     * 请求二级界面排名数据
     * */
    public void requestTypeTwo(boolean loadMore){
        // Same flow as requestTypeOne but with type 2, the type-two stamp and APP_RANKING_TWO_ID,
        // so the reply reaches onLoadTypeTwoResult.
        loadMoreTypeTwo = loadMore;
        String params = null;
        if(loadMoreTypeTwo){
            if(!this.hasMoreTypeTwo()){
                return;
            }
            if(currentPage != null){
                params = JsonUtils.toJsonFromPairs("type", 2, "stamp", currentPage.getTypeTwoStamp());
            }
        }else {
            params = JsonUtils.toJsonFromPairs("type", 2);
        }

        VolleyAction.create2(context)
                .setTag(requestTag)
                .sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.appRankingUrl), APP_RANKING_TWO_ID, params);

    }

    /**
     * 是否可加载更多
     * */
    protected boolean hasMoreTypeTwo() {
        // False when currentPage is null, through the caught exception.
        boolean ret = false;

        try {
            //是否有数据可加载更多
            ret = currentPage.hasTypeTwoMore();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Removes the top page from the shared stack; an empty stack is left as is. The currentPage
     * field of this controller still refers to the removed page afterwards.
     */
    public void popPageState(){
        try{
            this.pageStack.popPageState();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
