/*
 * Handles the reply to a GuardListFragment's guard list request. On success the reply data is
 * turned back into JSON and parsed as a list of GuardListItemData for the fragment's adapter.
 * Every outcome ends by calling onClose, so the empty view matches the rows.
 */
package com.beltavik.miliaoliao.module.guard.anchorguardlist;

import android.text.TextUtils;

import frame.ResultBean;
import frame.actionFrame.volleyevent.VolleyNAction;

import java.util.List;

import tools.utils.JsonUtils;
import tools.utils.ToastUtils;

class GuardListRequestCallback implements VolleyNAction.Callback
{
    final GuardListFragment fragment;

    GuardListRequestCallback( GuardListFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess( int requestType, ResultBean<?> vData )
    {
        // A non-zero code or missing data leaves the current rows in place and only refreshes the
        // empty view.
        if( vData == null || vData.getCode() != 0 || vData.getData() == null )
        {
            //结束显示
            fragment.onClose();
            return;
        }

        //解析数据
        String jsonData = JsonUtils.toJson( vData.getData() );
        if (TextUtils.isEmpty(jsonData))
        {
            //结束显示
            fragment.onClose();
            return;
        }

        List<GuardListItemData> list = JsonUtils.parseArray( jsonData, GuardListItemData.class);
        if( list != null && list.size() >= 0 )
        {
            fragment.setGuardList(list);
            //结束显示
            fragment.onClose();
            return;
        }
        //结束显示
        fragment.onClose();
    }

    @Override
    public void onError(int errorCode , int type, long code, String msg)
    {
        // Shows the server message as a toast on the fragment's activity before refreshing the
        // empty view.
        ToastUtils.showToast( fragment.activity, msg );
        fragment.onClose();
    }

}
