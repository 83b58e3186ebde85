/*
 * Shows a bottom dialog for a guard purchase for one anchor and starts payment for the chosen
 * price. showForAnchor dismisses any tracked instance, stores the anchor id in a static field and
 * posts a price request. The dialog appears only after onResult decodes the reply and
 * ShowDialogTask sets buyData and calls show on the UI thread; onCreate then builds the list and
 * binds that data. Tapping a price sends an order through VolleyNAction, startPay passes channel 2
 * sign data to ShareManager, and onPayResult reports the outcome.
 */
package com.beltavik.miliaoliao.module.guard.guardbuy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.dialog.DialogHelper;
import com.beltavik.miliaoliao.module.guard.guardbuy.adapter.GuardBuyDlgAdapter;
import com.beltavik.miliaoliao.module.guard.guardbuy.data.GuardBuyData;
import com.beltavik.miliaoliao.module.guard.guardbuy.data.GuardBuyItemData;
import com.beltavik.miliaoliao.module.payment.data.PayData;
import com.beltavik.miliaoliao.module.payment.data.WeChatPayPackData;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.ParamData;
import com.beltavik.miliaoliao.third.authsharepay.PayCallback;
import com.beltavik.miliaoliao.third.authsharepay.ShareManager;

import components.net.network.RequestManager;
import components.net.network.ResponseListener;

import frame.ResultBean;
import frame.actionFrame.volleyevent.VolleyNAction;

import tools.codec.ResponseCodec;
import tools.utils.JsonUtils;
import tools.utils.Logger;
import tools.utils.ToastUtils;

public class GuardBuyDialog extends Dialog
        implements
        View.OnClickListener,
        PayCallback,
        ResponseListener
{
    /**
     * Tag for the price request, so dismiss can cancel it through RequestManager.
     */
    private String tag = "GuardBuyDialog";
    /**
     * At most one dialog is tracked: showForAnchor replaces it, and dismiss clears it when it is
     * the tracked one.
     */
    private static GuardBuyDialog instance = null;

    /**
     * Static, so the order built in payForItem uses the id from the latest showForAnchor call;
     * dismiss resets it to 0.
     */
    private static long anchorId = 0;
    /**
     * Set by ShowDialogTask just before show, and bound in onCreate.
     */
    GuardBuyData buyData;
    Context context;
    private View rootView;
    private ListView listView;
    private GuardBuyDlgAdapter adapter;
    private TextView infoView;

    public GuardBuyDialog( Context context )
    {
        super( context, R.style.def_bottom_transparent_dialog );
        this.context = context;
    }

    /**
     * Parses params as ParamData and passes its strValue1 to paramData.getLong as the key; the
     * long read that way becomes the anchor id. Returns false for empty params, a failed parse or
     * an empty key.
     */
    public synchronized static boolean showFromParams( Context context, String params )
    {
        boolean vRet = false;
        if( !TextUtils.isEmpty( params ) )
        {
            ParamData paramData = JsonUtils.parseObject( params, ParamData.class );
            if( paramData != null )
            {
                String key = paramData.getStrValue1();
                if( !TextUtils.isEmpty( key ) )
                {
                    vRet = showForAnchor( context, paramData.getLong( key ) );
                }
            }
        }
        return vRet;
    }

    public synchronized static boolean showForAnchor( Context context, long anchorId )
    {
        boolean vRet = false;
        if( context != null && anchorId >= 1 )
        {
            try
            {
                // Must run before the id is stored, because dismissing the old instance resets the
                // static anchor id to 0.
                dismissInstance();
                GuardBuyDialog.anchorId = anchorId;
                // dismissInstance has just cleared instance, so each call builds a new dialog and
                // posts its price request. The dialog only appears later, once prices arrive, and
                // the returned true does not wait for that.
                if( instance == null )
                {
                    instance = new GuardBuyDialog( context );
                    instance.requestPrices( anchorId );
                }
                vRet = true;
            } catch( Exception e )
            {
                e.printStackTrace();
            }
        }
        return vRet;
    }

    public static void dismissInstance()
    {
        if( instance != null )
        {
            instance.dismiss();
            instance = null;
        }
    }

    @Override
    public void dismiss()
    {
        // Resets the shared state whether the dialog is closed by the close button, by a
        // successful payment or by dismissInstance. The tag lets a price request still in flight
        // be cancelled.
        buyData = null;
        anchorId = 0;
        if( instance == this )
        {
            instance = null;
        }
        RequestManager.getInstance( context ).cancelAll( tag );
        super.dismiss();
    }

    @Override
    public void show()
    {
        super.show();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        try
        {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            getWindow().setAttributes( lp );
            // The list and header are set up before the content view is set, and bindData runs
            // last so the views it fills already exist.
            rootView = LayoutInflater.from( context ).inflate( R.layout.guard_buy_list_dlg, null );
            setupList();
            setContentView( rootView );
            DialogHelper.register( this );
            bindData( buyData );

        } catch( Exception e )
        {
            e.printStackTrace();
        }

    }

    private void setupList()
    {
        if( rootView != null )
        {

            listView = ( ListView ) rootView.findViewById( R.id.lv_guard );
            View head = createHeaderView();
            if( head != null )
            {
                // The header is added before setAdapter, which older Android versions require for
                // ListView headers.
                listView.addHeaderView( head );
                bindHeader( head );
            }

            adapter = new GuardBuyDlgAdapter( context );
            adapter.setItemClickListener( new PriceSelectListener() );
            listView.setAdapter( adapter );
        }
    }

    /**
     * Passes the tapped price to payForItem; a failure there is printed and the dialog stays open.
     */
    private class PriceSelectListener implements GuardBuyDlgAdapter.GuardBuyDlgAdapterItemListener
    {

        @Override
        public void onItemClick( int position, GuardBuyItemData data )
        {
            try
            {
                payForItem( data );
            } catch( Exception e )
            {
                e.printStackTrace();
            }
        }
    }

    private void bindHeader( View header )
    {
        header.findViewById( R.id.iv_close ).setOnClickListener( this );
        infoView = ( TextView ) header.findViewById( R.id.tv_id_info );
    }

    private View createHeaderView()
    {
        View vRet = null;
        try
        {
            vRet = LayoutInflater.from( context ).inflate( R.layout.guard_buy_dlg_head, null );
        } catch( Exception e )
        {
            e.printStackTrace();
        }
        return vRet;
    }

    @Override
    public void onClick( View v )
    {
        switch( v.getId() )
        {
            case R.id.iv_close:
            {
                //关闭
                dismiss();
                break;
            }
        }
    }

    private boolean requestPrices( long anchorId )
    {
        boolean vRet;
        // With an empty address nothing is posted and false is returned. The body carries category
        // 5 and the anchor id, and the reply reaches onResult under request id 10003.
        String url = ServerAddress.getAddress( ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.categoryPriceListSecondUrl );
        if( !TextUtils.isEmpty( url ) )
        {
            RequestManager.getInstance( context )
                    .post(
                            url,
                            JsonUtils.toJsonFromPairs(
                                    "category", 5,
                                    "anchorId", anchorId
                            ),
                            10003,
                            this,
                            tag
                    );
            vRet = true;
        } else
        {
            vRet = false;
        }
        return vRet;
    }

    @Override
    public void onResult( int i, int requestId, Object o )
    {
        // Only replies to the price request, id 10003, with status 0 are handled; all others are
        // ignored.
        if(requestId == 10003 && i == 0)
        {
            try
            {
                String jsonData = ( String ) o;
                //返回数据处理
                if( jsonData != null && jsonData.length() > 0 )
                {
                    // The raw text is decoded with ResponseCodec before parsing; an empty reply
                    // becomes an empty string.
                    jsonData = ResponseCodec.decode( jsonData );
                } else
                {
                    jsonData = "";
                }
                ResultBean<?> resultBean = JsonUtils.parseObject( jsonData, ResultBean.class );
                // code stays -1 when parsing yields no ResultBean, and onPricesLoaded treats that
                // as a failure and shows the error toast.
                long code = -1;
                Object data = null;
                if( resultBean != null )
                {
                    code = resultBean.getCode();
                    data = resultBean.getData();
                }
                onPricesLoaded( code, data );

            } catch( Exception e )
            {
                e.printStackTrace();
            }
        }
    }

    private void onPricesLoaded( long code, Object data )
    {
        // Only code 0 with data that re-serializes to non-empty JSON and parses as GuardBuyData
        // shows the dialog; code 0 with unusable data shows neither the dialog nor a toast. Both
        // branches post to the UI thread, so context must be an Activity. Any other context makes
        // the cast throw, and the catch in onResult prints it.
        if( code == 0 )
        {
            String jsonData = JsonUtils.toJson( data );
            if( !TextUtils.isEmpty( jsonData ) )
            {
                GuardBuyData buyData = JsonUtils.parseObject( jsonData, GuardBuyData.class );
                if( buyData != null )
                {
                    ( ( Activity ) context ).runOnUiThread( new ShowDialogTask( this, buyData ) );
                }
            }
        }

        else
        {
            ( ( Activity ) context ).runOnUiThread( new ErrorToastTask( this ) );
        }
    }

    private void bindData( GuardBuyData data )
    {
        try
        {
            if(infoView != null)
            {
                // Shows the second info text in the header; the prices fill the list only when
                // present.
                infoView.setText( data.getGuardInfo2() );
            }

            if( adapter != null && data.getPrices() != null )
            {
                adapter.setItems( data.getPrices() );
            }
        } catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    private void payForItem( GuardBuyItemData data )
    {
        // A price with money 0 sends nothing. For example, priceId 3 with money 30 for anchor 1001
        // yields an order with income 0, channel 2, priceId 3, money 30, category 5 and anchorId
        // 1001.
        if( data != null && 0 != data.getMoney() )
        {
            String orderString = JsonUtils.toJsonFromPairs
                    (
                            "income", 0,
                            "channel", 2,
                            "priceId", data.getPriceId(),
                            "money", data.getMoney(),
                            "category", 5,
                            "anchorId", anchorId
                    );
            Logger.logError(orderString);
            // Posted with request type 99999 to the recharge endpoint; PayResultHandler receives
            // the reply.
            VolleyNAction
                    .create( context, "GuardBuyDialog" )
                    .setCallback( new PayResultHandler( this ) )
                    .sendRequest
                            (
                                    ServerAddress.getAddress
                                            (
                                                    ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                                                    ApiEndpoints.rechargeWrapDataUrl
                                            ),
                                    99999,
                                    orderString
                            );
        }
    }

    /**
     * 支付提交支付订单
     *
     * @param payData  订单数据
     * @param callback tencent支付结果回调
     */
    public void startPay( PayData payData, PayCallback callback )
    {
        // Requires non-empty sign data. Channel 2, the same channel payForItem sends, is the only
        // one handled; every other value shows the unsupported-type toast.
        if( payData != null && !TextUtils.isEmpty( payData.getSignData() ) )
        {
            int payType = payData.getChannel();
            String signData = payData.getSignData();
            switch( payType )
            {
                case 2:
                {
                    // The sign data is JSON holding the fields payByTencent needs; if it does not
                    // parse, the pay-info failure toast is shown.
                    WeChatPayPackData payPackData = JsonUtils.parseObject( signData, WeChatPayPackData.class );
                    if( payPackData != null )
                    {
                        ShareManager.getInstance( context.getApplicationContext() )
                                .payByTencent
                                        (
                                                payPackData.getAppid(),
                                                payPackData.getPartnerid(),
                                                payPackData.getPrepayid(),
                                                payPackData.getNoncestr(),
                                                payPackData.getTimestamp(),
                                                payPackData.getExtension(),
                                                payPackData.getSign(),
                                                "app data",
                                                callback
                                        );
                    } else
                    {
                        ToastUtils.showToast( context, R.string.pay_info_fail );
                    }
                    break;
                }
                default:
                    ToastUtils.showToast( context, R.string.pay_type_fail );
                    break;
            }
        } else
        {
            ToastUtils.showToast( context, R.string.pay_info_fail );
        }
    }

    @Override
    public void onPayResult( int result )
    {
        // 1 is the only result treated as success, and only then is the dialog closed. The toasts
        // use the application context, so they do not depend on this dialog.
        if( result == 1 )
        {
            ToastUtils.showToast( AppState.application, "支付成功" );
            dismiss();
        } else
        {
            ToastUtils.showToast( AppState.application, "支付失败，请重试" );
        }
    }
}
