/*
 * Shows a fixed authentication page to a logged-in user. open() refuses unless the account manager
 * reports LOGIN_SUCCESS and both context and host are given; otherwise it asks the host to show
 * the AUTHENTICATION_FRAGMENT tag. Once the view is inflated, initView routes the back button, the
 * main button and the web link to onClick. onClick then goes back, starts the anchor
 * authentication flow, or opens the ANCHOR_PROMISE static web page. The other lifecycle and
 * network hooks are empty, and getEventIds returns null.
 */
package com.beltavik.miliaoliao.module.publicpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.module.account.anchorauth.AnchorAuthUIClr;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.publicmodule.web.StaticWeb;

import frame.actionFrame.eaction.EActionMessage;
import frame.activityFrame.BaseFragment;
import frame.activityFrame.FragmentHost;
import frame.dataFrame.BaseUIClr;
import frame.userStatusChanged.UserStatusChangedListener;

import java.util.List;

public class AuthenticationFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Returns true only after the host has been asked to show the page; false when the login
     * status is anything other than LOGIN_SUCCESS, or when context or host is null.
     */
    public static boolean open(Context context, FragmentHost host) {
        if (AccountManager.getInstance(context).getLoginStatus() != UserStatusChangedListener.LoginStatus.LOGIN_SUCCESS
                || context == null || host == null) {
            return false;
        }

        // No bundle is passed, so the page takes no arguments.
        host.showFragment(FragmentBuilder.FragmentTag.AUTHENTICATION_FRAGMENT, false, null, true);
        return true;
    }

    @Override public void onClick(View v) {
        // Dispatches on the view id; a view that uses this listener but has no case below does
        // nothing when tapped.
        int id = v.getId();
        switch (id) {
            case R.id.titlebar_left_btn:
                pageNavigator.goBack();
                break;
            case R.id.id_btn:
                AnchorAuthUIClr.openAnchorAuth(activity, pageNavigator);
                break;
            case R.id.id_web:
                StaticWeb.openStaticWeb(activity, pageNavigator, StaticWeb.StaticWebTag.ANCHOR_PROMISE);
                break;
        }
    }

    @Override public BaseUIClr createUiModel() {
        return null;
    }

    @Override public boolean checkSupported() {
        return false;
    }

    @Override public void initView(ViewGroup container) {
        pageName = "AuthenticationFragment";
        // Inflated with attachToRoot false so the view comes back unattached; rootView keeps it
        // for the lookups below.
        rootView = inflater.inflate(R.layout.authentication_fragment, container, false);

        TextView titleView = rootView.findViewById(R.id.titlebar_title);
        // Each lookup is null-checked, so a layout missing one of these views leaves that control
        // unwired instead of throwing.
        if (titleView != null) titleView.setText(R.string.authentication_title);

        View leftBtn = rootView.findViewById(R.id.titlebar_left_btn);
        if (leftBtn != null) leftBtn.setOnClickListener(this);

        View btn = rootView.findViewById(R.id.id_btn);
        if (btn != null) btn.setOnClickListener(this);

        View web = rootView.findViewById(R.id.id_web);
        if (web != null)  web.setOnClickListener(this);

    }

    @Override public void onIdle() {

    }

    @Override public void onShow() {

    }

    @Override public void onHide() {

    }

    @Override public void onNetworkDisconnected() {

    }

    @Override public void onNetworkConnected() {

    }

    @Override public boolean shouldRefresh() {
        return false;
    }

    @Override public void onMemoryTrim(int level) {

    }

    @Override protected List<Integer> getEventIds() {
        return null;
    }

    @Override protected void onActionMessage(EActionMessage message) {

    }
}
