/*
 * Shows a page listing guard purchase options. initView sets up the title bar and a waiting
 * dialog, and builds a ListView with a header, a footer and a GuardBuyAdapter. onIdle asks the
 * GuardBuyUICtrl from createUiModel to request the list, and bindData fills the header and footer
 * texts and the adapter's prices. Tapping an option opens its action URL in a web page for
 * choosing a payment method.
 */
package com.beltavik.miliaoliao.module.guard.guardbuy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.guard.guardbuy.adapter.GuardBuyAdapter;
import com.beltavik.miliaoliao.module.guard.guardbuy.data.GuardBuyData;
import com.beltavik.miliaoliao.module.guard.guardbuy.data.GuardBuyItemData;
import com.beltavik.miliaoliao.publicmodule.web.webView.WebSingleSave.WebSingleSaveUIClr;

import frame.actionFrame.eaction.EActionMessage;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

import widget.WaitingDialog.WaitingDialog;

public class GuardBuyFragment extends BaseFragment implements View.OnClickListener
{
    private ListView listView;
    private GuardBuyAdapter adapter;

    private TextView headerTitle;
    private TextView headerInfo;
    private TextView footerTitle;
    private TextView footerInfo;

    @Override
    public BaseUIClr createUiModel()
    {
        // onIdle and shouldRefresh cast uiModel to GuardBuyUICtrl, so it must be the controller
        // built here.
        return createUiController();
    }

    public GuardBuyUICtrl createUiController()
    {
        return new GuardBuyUICtrl( activity, this );
    }

    @Override
    public boolean checkSupported()
    {
        return false;
    }

    @Override
    public void initView( ViewGroup container )
    {
        pageName = "GuardBuyFragment";
        rootView = inflater.inflate( R.layout.guard_buy_list_fragment, container, false );
        // A waiting-only dialog kept in the inherited loadingDialog field; nothing in this class
        // shows it.
        loadingDialog = new WaitingDialog( activity,
                WaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null, null, 0, null, null, null );

        TextView title = ( TextView ) rootView.findViewById( R.id.titlebar_title );
        if( title != null )
        {
            title.setText( "成为守护" );
        }

        View returnView = rootView.findViewById( R.id.titlebar_left_btn );
        if( returnView != null )
        {
            returnView.setOnClickListener( this );
        }

        setupList();
    }

    /**
     * The header and footer are added before setAdapter, which older Android versions require for
     * ListView headers and footers. If either fails to inflate, its text fields stay null and
     * bindData skips them.
     */
    private void setupList()
    {
        listView = ( ListView ) rootView.findViewById( R.id.lv_guard );
        View head = inflateHeader();
        if( head != null )
        {
            listView.addHeaderView( head );
            bindHeader( head );
        }

        View foot = onClose();
        if( foot != null )
        {
            listView.addFooterView( foot );
            bindFooter( foot );
        }

        adapter = new GuardBuyAdapter( activity );
        adapter.setItemClickListener( new PayMethodClickListener() );
        listView.setAdapter( adapter );
    }

    private class PayMethodClickListener implements GuardBuyAdapter.GuardBuyAdapterItemListener
    {

        @Override
        public void onItemClick( int position, GuardBuyItemData data )
        {
            // Opens the tapped option's action URL in a web page titled for choosing a payment
            // method, through the main activity's page manager.
            WebSingleSaveUIClr.startWebSingleSave(
                    activity,
                    data.getActionUrl(),
                    "选择支付方式",
                    false,
                    AppState.activity.pageManager
            );
        }
    }

    private void bindHeader( View head )
    {
        headerTitle = ( TextView ) head.findViewById( R.id.tv_id_title );
        headerInfo = ( TextView ) head.findViewById( R.id.tv_id_info );
    }

    private void bindFooter( View foot )
    {
        footerTitle = ( TextView ) foot.findViewById( R.id.tv_id_title );
        footerInfo = ( TextView ) foot.findViewById( R.id.tv_id_info );
    }

    private View inflateHeader()
    {
        // Returns null if inflation throws, and setupList then adds no header.
        View vRet = null;
        try
        {
            vRet = inflater.inflate( R.layout.guard_buy_fragment_head, null );
        } catch( Exception e )
        {
            e.printStackTrace();
        }
        return vRet;
    }

    // Inflates the list footer view
    public View onClose()
    {
        View vRet = null;
        try
        {
            vRet = inflater.inflate( R.layout.guard_buy_fragment_footer, null );
        } catch( Exception e )
        {
            e.printStackTrace();
        }
        return vRet;
    }

    /**
     * Asks the controller to request the purchase list each time the base class reports idle; it
     * is skipped when there is no controller.
     */
    @Override
    public void onIdle()
    {
        //加载购买列表
        if( uiModel != null )
        {
            ( ( GuardBuyUICtrl ) uiModel ).requestBuyList();
        }
    }

    @Override
    public void onShow()
    {

    }

    @Override
    public void onHide()
    {

    }

    @Override
    public void onNetworkDisconnected()
    {

    }

    @Override
    public void onNetworkConnected()
    {

    }

    @Override
    public boolean shouldRefresh()
    {
        // Releases the controller each time this is asked, then answers false.
        if( uiModel != null )
        {
            ( ( GuardBuyUICtrl ) uiModel ).release();
        }
        return false;
    }

    @Override
    public void onMemoryTrim( int level )
    {

    }

    @Override
    protected List<Integer> getEventIds()
    {
        // Supplies the single event id 1411; onActionMessage does nothing with any message.
        return new ArrayList<Integer>()
        {
            {
                add( 1411 );
            }
        };
    }

    @Override
    protected void onActionMessage( EActionMessage message )
    {

    }

    @Override
    public void release()
    {
        super.release();
    }

    @Override
    public void onClick( View v )
    {
        switch( v.getId() )
        {
            case R.id.titlebar_left_btn:
                pageNavigator.goBack();
                break;
        }
    }

    /**
     * Fills the header texts from guard info 1 and 2, the footer texts from info 3 and 4, and the
     * list from the prices. A null argument throws inside the try and is printed, leaving the
     * views unchanged.
     */
    public void bindData( GuardBuyData data )
    {
        try
        {
            if( headerTitle != null )
            {
                headerTitle.setText( data.getGuardInfo1() );
            }

            if( headerInfo != null )
            {
                headerInfo.setText( data.getGuardInfo2() );
            }

            if( footerTitle != null )
            {
                footerTitle.setText( data.getGuardInfo3() );
            }

            if( footerInfo != null )
            {
                footerInfo.setText( data.getGuardInfo4() );
            }

            // A null price list leaves the current rows as they are.
            if( adapter != null && data.getPrices() != null )
            {
                adapter.setItems( data.getPrices() );
            }
        } catch( Exception e )
        {
            e.printStackTrace();
        }
    }
}
