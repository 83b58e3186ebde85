/*
 * Personal-info page of the homepage. It inflates a list whose header holds the signature, trait
 * labels, impression labels, evaluation hints, a profile list and a photo strip, while the list
 * rows show evaluations through PersonalInfoAdapter. All filling of views is delegated to the
 * controller. bindPersonalInfoViews runs both for data already held (bindData) and after a
 * successful server message with key 1244, while key 1245 rebinds the evaluation list. The first
 * load requests with false, and scrolling to the footer requests with true.
 */
package com.beltavik.miliaoliao.module.homepage.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.homepage.HomepageController;
import com.beltavik.miliaoliao.module.homepage.HomepageLabelsView;
import com.beltavik.miliaoliao.module.homepage.adapter.InfoAdapter;
import com.beltavik.miliaoliao.module.homepage.adapter.PersonalInfoAdapter;
import com.beltavik.miliaoliao.module.homepage.data.UserEvaluationData;
import com.beltavik.miliaoliao.publicmodule.generalRefreshAndLoadMore.BaseAbsListAdapter;
import com.beltavik.miliaoliao.tools.ActionMessageHelper;
import com.beltavik.miliaoliao.widget.ColorTextView;

import frame.actionFrame.eaction.EActionMessage;

import widget.ExpandList;
import widget.FooterList.FooterListView;

/**
 * 主页-个人信息视图控件
 */
public class PersonalInfoView extends BasePageView implements BaseAbsListAdapter.ItemUpdateListener<UserEvaluationData> {

    /**
     * Scrollable list of evaluations; the profile views live in its header, so the whole page
     * scrolls as one list.
     */
    private FooterListView listView;

    private PersonalInfoAdapter personalInfoAdapter;
    
    private InfoAdapter infoAdapter;
    
    // 个性签名
    private TextView signatureView;
    
    // 自我评价（特质标签）
    private HomepageLabelsView 		selfAssessmentView;
    
    // 历史印象
    private HomepageLabelsView 		impressionView;
    private TextView 				noImpressionView;
    
    // 来自用户的评价
    private TextView hasEvaluationView;
    private TextView noEvaluationView;
    
    //用户资料显示
    private ExpandList expandList;
    private RelativeLayout materialLayout;
    
    //图片列表
    private LongImgLayout imageLayout;
    private RelativeLayout evaluateLayout;
    
    
    public PersonalInfoView(Context context, HomepageController uiController) {
        super(context, uiController);
    }

    /**
     * Load-more requests pass true, while the first load in requestData passes false.
     */
    private class LoadMoreListener implements FooterListView.OnLoadMoreListener {

        @Override
        public void onLoadMore() {
            if (controller != null) {
                controller.requestPersonalInfo(true);
            }
        }
    }

    @Override
    protected void initView(Context context) {
        // With attachToRoot true, inflate returns this view itself, so contentView is this page
        // with the layout added as children.
        contentView = inflater.inflate(R.layout.homepage_personalinfo_view, this, true);
        listView = (FooterListView) contentView.findViewById(R.id.personalinfo_listvew);
        // initView runs from the base constructor, so everything set up here happens before this
        // class's constructor body.
        setupList();
    }

    private void setupList() {
        if (listView != null) {
            // add header
            View v = getHeadView();
            if (v != null) {
                listView.addHeaderView(v);
            }
            
            // initialize load more listener
            listView.setLoadListener(new LoadMoreListener());
            
            // initialize evaluation list adapter
            personalInfoAdapter = new PersonalInfoAdapter(context);
            personalInfoAdapter.setItemUpdateListener(this);
            listView.setAdapter(personalInfoAdapter);
        }
    }

    /**
     * get the head view of list view
     * @return
     */
    private View getHeadView() {
    	// Inflated with no parent, so the header root's layout attributes from XML are not applied
    	// and the list gives it its own layout params.
    	View v = LayoutInflater.from(context).inflate(R.layout.homepage_personal_top_view, null);
    	if(v == null) return null;
    	
    	//自我推荐语
    	signatureView = (TextView) v.findViewById(R.id.tv_signature);
    	
    	// 自我评价（特质标签）
    	selfAssessmentView = (HomepageLabelsView) v.findViewById(R.id.homepage_self_assessment);
    	
    	// 历史印象（来自用户的特质标签）
    	impressionView = (HomepageLabelsView) v.findViewById(R.id.homepage_user_impression);
    	// Tapping any impression label opens the evaluation page, whatever its position.
    	impressionView.setOnLabelClickListener(new ImpressionClickListener());
    	noImpressionView = (TextView) v.findViewById(R.id.homepage_user_no_impression);
    	
    	// 来自用户的评价
    	hasEvaluationView = (TextView) v.findViewById(R.id.homepage_has_evaluation);
    	noEvaluationView = (TextView) v.findViewById(R.id.homepage_no_evaluation);
    	//个人资料
    	
    	expandList=(ExpandList)v.findViewById(R.id.homepage_userinfo);
    	materialLayout=(RelativeLayout)v.findViewById(R.id.rl_user_material);
    	imageLayout=(LongImgLayout)v.findViewById(R.id.ll_img);
    	evaluateLayout=(RelativeLayout)v.findViewById(R.id.rl_user_evaluate);
    	
    	
    	// infoAdapter feeds the profile ExpandList and is handed to the controller together with
    	// the other header views whenever personal info is bound.
    	infoAdapter = new InfoAdapter(context);
    	expandList.setAdapter(infoAdapter);
    	
    	return v;
    }
    
    // 历史印象标签点击监听
    private class ImpressionClickListener implements HomepageLabelsView.OnLabelClickListener {
		@Override
		public void onLabelClick(int position, ColorTextView label) {
			if (controller != null) {
            	controller.openEvaluationPage();
            }
		}
	}

    @Override
    protected void requestData() {
        if (controller != null) {
            controller.requestPersonalInfo(false);
        }
    }

    @Override
    public void saveScroll() {
        if (controller != null) {
            controller.saveEvaluationScroll(listView);
        }
    }

    @Override
    public void onActionMessage(EActionMessage message) {
        // The loading footer is finished before dispatch, so it stops for every message, including
        // keys this view does not handle.
        try {
            finishListLoading();
            switch (message.getActionKey()) {
                // Key 1244 goes to the personal-info handler and 1245 to the evaluation handler;
                // other keys only stop the footer.
                case 1244:
                    handlePersonalInfoMessage(message);
                    break;
                case 1245:
                	handleEvaluationMessage(message);
                	break;                	
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleEvaluationMessage(EActionMessage message) {
        // Binds only when ActionMessageHelper reports success; otherwise the list keeps its
        // current contents.
        if (ActionMessageHelper.isSuccess(message, context)) {
            if (controller != null) {
                controller.bindEvaluationList(listView, personalInfoAdapter);
            }
        }
    }

    /**
     * 处理服务器消息
     *
     * @param message
     */
    private void handlePersonalInfoMessage(EActionMessage message) {
        if (ActionMessageHelper.isSuccess(message, context)) {
            if (controller != null) {
                //展示服务器请求的数据
                controller.bindPersonalInfoViews(listView, personalInfoAdapter, infoAdapter, signatureView, selfAssessmentView, 
                		impressionView, noImpressionView, hasEvaluationView, noEvaluationView, materialLayout, imageLayout, evaluateLayout);
            }
        }
    }

    public void finishListLoading() {
        if (listView != null) {
            listView.finishLoading();
        }
    }

    @Override
    public View getScrollableView() {
        // Exposes the list as the view whose scroll position ScrollableHelper inspects.
        return listView;
    }

    /**
     * 将已有数据显示到控件中，返回是否需要向服务器请求数据。
     */
    @Override
    protected boolean bindData() {
        if (controller != null) {
            // The controller decides, from what it holds, whether a server request is still
            // needed. Without a controller this returns true, and requestData then does nothing
            // because it also checks for a controller.
            return controller.bindPersonalInfoViews(listView, personalInfoAdapter, infoAdapter, signatureView, selfAssessmentView, 
            		impressionView, noImpressionView, hasEvaluationView, noEvaluationView, materialLayout, imageLayout, evaluateLayout);
        } else {
            return true;
        }
    }

    @Override
    public void onItemUpdate(int page, int pos, UserEvaluationData data) {

    }
}
