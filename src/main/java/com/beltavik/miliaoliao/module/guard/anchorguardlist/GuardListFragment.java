/*
 * Shows one user's guard list. openGuardList puts the user id into the fragment arguments and asks
 * the host to open this fragment. initView builds the title bar, the hidden empty view and a
 * GuardListAdapter, then reads the id back, and onIdle sends the list request.
 * GuardListRequestCallback then passes the parsed rows to setGuardList and calls onClose, which
 * shows the empty view only when the adapter has no rows.
 */
package com.beltavik.miliaoliao.module.guard.anchorguardlist;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;

import frame.actionFrame.eaction.EActionMessage;
import frame.actionFrame.volleyevent.VolleyNAction;
import frame.activityFrame.BaseFragment;
import frame.activityFrame.FragmentHost;
import frame.dataFrame.BaseUIClr;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GuardListFragment extends BaseFragment implements View.OnClickListener
{
    private GuardListAdapter adapter;
    /**
     * Id of the user whose guard list is loaded. It stays 0 if the arguments carry none, and
     * loadGuardList sends it unchanged.
     */
    private long otherId;
    private ListView listView;
    private LinearLayout errorLayout;

    /**
     * Returns false without opening anything when the context or host is null or the id is not
     * positive. The id is stored under the same key that initView reads back.
     */
    public static boolean openGuardList( Context context, long otherId, FragmentHost fragmentHost )
    {
        boolean vRet = false;
        if( context != null
                && fragmentHost != null
                && otherId > 0 )
        {
            Bundle args = new Bundle();
            args.putLong( "key_other_id", otherId );
            fragmentHost.openFragment(
                    FragmentBuilder.FragmentTag.USER_GUARDIAN_LIST_FRAGMENT,
                    false,
                    args,
                    false
            );
            vRet = true;
        }
        return vRet;
    }

    @Override
    public void onClick( View v )
    {
        switch( v.getId() )
        {
            case R.id.titlebar_left_btn:
            {
                pageNavigator.goBack();
                break;
            }
        }
    }


    @Override
    public BaseUIClr createUiModel()
    {
        return null;
    }

    @Override
    public boolean checkSupported()
    {
        return false;
    }

    @Override
    public void initView( ViewGroup container )
    {

        pageName = "GuardListFragment";
        rootView = inflater.inflate( R.layout.guardian_list_fragment, container, false );

        //title
        TextView title = ( TextView ) rootView.findViewById( R.id.titlebar_title );
        if( title != null )
        {
            title.setText( "守护团" );
        }

        // Hidden until onClose decides; it also acts as the empty view, whose title is set below
        // and whose info line is hidden.
        errorLayout = ( LinearLayout ) rootView.findViewById( R.id.iv_id_error_view_layout );
        if( errorLayout != null )
        {
            errorLayout.setVisibility( View.GONE );
            errorLayout.setOnClickListener( this );
        }

        TextView emptyTitle = ( TextView ) rootView.findViewById( R.id.tv_id_error_view_title );
        emptyTitle.setText( "还没有守护哦~" );
        View emptyInfo = rootView.findViewById( R.id.tv_id_error_view_info );
        emptyInfo.setVisibility( View.GONE );

        View returnView = rootView.findViewById( R.id.titlebar_left_btn );
        if( returnView != null )
        {
            returnView.setOnClickListener( this );
        }

        listView = ( ListView ) rootView.findViewById( R.id.plv_id_def_list );
        // Built on the host activity, which also serves as the context for the adapter's Glide
        // loads.
        adapter = new GuardListAdapter( activity );
        listView.setAdapter( adapter );

        try
        {
            // If no arguments are set, otherId keeps 0 and onIdle requests with that id.
            Bundle extras = getArguments();
            if( extras != null )
            {
                otherId = extras.getLong
                        (
                                "key_other_id",
                                0
                        );
            }
        } catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onIdle()
    {
        // Each call sends a new request, and the adapter's rows are replaced when it answers.
        loadGuardList( otherId );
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
        return false;
    }

    @Override
    public void onMemoryTrim( int level )
    {

    }

    @Override
    protected List<Integer> getEventIds()
    {
        return null;
    }

    @Override
    protected void onActionMessage( EActionMessage message )
    {

    }

    /**
     * Called by the request callback with the parsed rows; a null list empties the adapter.
     */
    void setGuardList( List<GuardListItemData> data )
    {
        if( adapter != null )
        {
            adapter.setItems( data );
        }
    }

    private void loadGuardList( long otherId )
    {
        // The request body is a JSON object with the single field userid, for example
        // {"userid":42} when otherId is 42.
        JSONObject paramJson = new JSONObject();
        try
        {
            paramJson.put( "userid", otherId );
        } catch( JSONException e )
        {
            e.printStackTrace();
            return;
        }

        // Sent through VolleyNAction with request type 1 to the defendAnchorUrl endpoint. The
        // callback holds this fragment and calls back into setGuardList and onClose.
        VolleyNAction.create( activity, null )
                .setCallback( new GuardListRequestCallback( this ) )
                .sendRequest
                        (
                                ServerAddress.getAddress
                                        (
                                                ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                                                ApiEndpoints.defendAnchorUrl
                                        ),
                                1,
                                paramJson.toString()
                        );
    }

    // Shows the empty view when the list has no entries
    final void onClose()
    {
        // Does nothing until initView has created both the view and the adapter. If a later load
        // brings rows, the empty view is hidden again.
        if( errorLayout != null && adapter != null )
        {
            if( adapter.getCount() > 0 )
            {
                errorLayout.setVisibility( View.GONE );
            } else
            {
                errorLayout.setVisibility( View.VISIBLE );
            }
        }
    }
}
