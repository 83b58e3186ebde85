/*
 * One week-card page: a LinearLayout holding a list with a title header. cardType picks the item
 * adapter: 0 green, 1 yellow. bindData fills the adapter with the card's prices and sets the
 * header title. Clicking an item opens its action URL in a payment web page. handleMessage passes
 * key 1421 messages to ActionMessageHelper.
 */
package com.beltavik.miliaoliao.module.weekcard;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.weekcard.adapter.BaseItemAdapter;
import com.beltavik.miliaoliao.module.weekcard.adapter.GreenDiamondAdapter;
import com.beltavik.miliaoliao.module.weekcard.adapter.YellowDiamondAdapter;
import com.beltavik.miliaoliao.module.weekcard.data.WeekCardBuyData;
import com.beltavik.miliaoliao.module.weekcard.data.WeekCardBuyItemData;
import com.beltavik.miliaoliao.publicmodule.web.webView.WebSingleSave.WebSingleSaveUIClr;
import com.beltavik.miliaoliao.tools.ActionMessageHelper;

import frame.actionFrame.eaction.EActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;

import widget.FooterList.FooterListView;

public class WeekCardView extends LinearLayout  {
    private FooterListView list;
    private TextView titleView;
    private BaseItemAdapter adapter;
    private Context context;
    private LayoutInflater inflater;
    private View rootView;
    /**
     * 0 or 1 selects the adapter; any other value leaves the list without one.
     */
    private int cardType;

    public WeekCardView(Context context, int cardType) {
        super(context);
        this.context = context;
        this.cardType = cardType;
        // Must be set before initView, which inflates with it.
        inflater = LayoutInflater.from(context);
        initView(context);
    }


    protected void initView(Context context) {
        // attachToRoot is true, so the layout is added inside this view and inflate returns this
        // view itself.
        this.rootView = this.inflater.inflate(R.layout.week_card_view, this, true);
        this.list = (FooterListView) this.rootView.findViewById(R.id.week_card_view_list);

        View headerView = getHeadView();

        // If header inflation failed, titleView stays null and bindData skips the title.
        if (headerView != null) {
            this.list.addHeaderView(headerView);
            bindHeadView(headerView);
        }
        // Any other cardType leaves adapter null, so the list gets no adapter or click handler.
        if (cardType == 0) {
            adapter = new GreenDiamondAdapter(this.context);
        } else if (cardType == 1) {
            adapter = new YellowDiamondAdapter(this.context);
        }


        if (list != null && adapter != null) {
            adapter.setOnItemClickListener(new WeekCardItemClickHandler());
            list.setAdapter(adapter);
        }


    }

    private void bindHeadView(View headerView) {

        this.titleView = (TextView) headerView.findViewById(R.id.tv_id_title);
    }


    private View getHeadView() {
        View headerView = null;
        try {
            // Inflated with no parent; a failure is printed and null is returned.
            headerView = inflater.inflate(R.layout.week_card_buy_item_head, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headerView;
    }


    public void handleMessage(EActionMessage msg) {
        if (msg != null) {
            try {
                // An obj that is not a VolleyMessageData throws ClassCastException, which the
                // catch below prints.
                VolleyMessageData message = (VolleyMessageData) msg.getObj();
                if(message != null)
                {
                    switch (message.getKey()) {
                        case 1421:
                            // Hands over the original EActionMessage, not the unwrapped data.
                            ActionMessageHelper.handleAction(msg,context);
                            break;
                        default:break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void bindData(WeekCardBuyData listData) {
        // Null, such as from getCardData before data arrives, leaves the view unchanged.
        if (listData != null) {
            try {
                if (this.adapter != null) {
                    // Replaces the adapter's items with this card's price list.
                    adapter.setItems(listData.getPrices());
                }
                if (this.titleView != null) {
                    // An empty cardInfo1 keeps the previous title.
                    if (!TextUtils.isEmpty(listData.getCardInfo1())) {
                        titleView.setText(listData.getCardInfo1());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Inner, not static, so it can use the enclosing view's context.
     */
    private class WeekCardItemClickHandler implements BaseItemAdapter.OnItemClickListener {
        @Override
        public void onItemClick(int position, WeekCardBuyItemData itemData) {
            // Opens the item's action URL in a web page hosted by AppState.activity.pageManager.
            WebSingleSaveUIClr.startWebSingleSave(WeekCardView.this.context, itemData.getActionUrl(), "选择支付方式", false, AppState.activity.pageManager);
        }
    }
}
