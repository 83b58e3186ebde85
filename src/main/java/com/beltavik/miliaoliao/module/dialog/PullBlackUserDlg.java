/*
 * Bottom dialog that lets the user tick options about another user and posts them to the blacklist
 * endpoint. showForUser validates its input and replaces any open instance. The constructor builds
 * the whole view at once, collecting six check boxes and attaching close and confirm listeners
 * that hold this dialog. submitBlackList sends the target id and a string list as JSON and hands
 * the reply to PullBlackCallback.
 */
package com.beltavik.miliaoliao.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;

import components.net.network.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tools.utils.DeviceInfo;
import tools.utils.JsonUtils;
import widget.CheckBoxPlus;

public class PullBlackUserDlg extends Dialog {

    /**
     * The dialog opened through showForUser; both showForUser and dismissDialog close it and reset
     * it to null.
     */
    private static PullBlackUserDlg instance = null;

    private View contentView;
    Context context;
    long targetUserId;
    /**
     * The six option boxes in layout order, id_checkbox1 first.
     */
    List<CheckBoxPlus> checkBoxes;

    /**
     * Returns false without showing for a null context or a target id of zero or below. Otherwise
     * any open instance is dismissed first and a fresh one bound to the new id is shown, so only
     * the latest target is on screen.
     */
    public static synchronized boolean showForUser( Context context, long targetUserId ) {
        if( context == null ) {
            return false;
        }

        if( targetUserId <= 0 ) {
            return false;
        }

        if( instance != null ) {
            instance.dismiss();
            instance = null;
        }


        instance = new PullBlackUserDlg( context, targetUserId );
        if( instance != null ) {
            instance.show();

            return true;
        }

        return false;
    }

    public static synchronized void dismissDialog() {
        if( instance != null ) {
            instance.dismiss();
            instance = null;
        }
    }

    public PullBlackUserDlg(Context context, long targetUserId) {
        super(context, R.style.def_bottom_dialog);

        this.context = context;
        this.targetUserId = targetUserId;

        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        contentView = layoutInflater.inflate(R.layout.pull_black_user_dialog_view, null);

        if( contentView != null ) {
            // Width is set to the device's pixel width so the dialog spans the screen; the height
            // stays MATCH_PARENT.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            DisplayMetrics dm = DeviceInfo.getDisplayMetrics2(context);
            layoutParams.width = dm.widthPixels;


            setContentView(contentView, layoutParams);
            DialogHelper.initDialog(this);

            checkBoxes = new ArrayList<>();
            CheckBoxPlus box = (CheckBoxPlus)contentView.findViewById(R.id.id_checkbox1);
            checkBoxes.add(box);

            box = (CheckBoxPlus)contentView.findViewById(R.id.id_checkbox2);
            checkBoxes.add(box);

            box = (CheckBoxPlus)contentView.findViewById(R.id.id_checkbox3);
            checkBoxes.add(box);

            box = (CheckBoxPlus)contentView.findViewById(R.id.id_checkbox4);
            checkBoxes.add(box);

            box = (CheckBoxPlus)contentView.findViewById(R.id.id_checkbox5);
            checkBoxes.add(box);

            box = (CheckBoxPlus)contentView.findViewById(R.id.id_checkbox6);
            checkBoxes.add(box);

            View view = contentView.findViewById(R.id.btn_close);
            if( view != null ) {
                view.setOnClickListener(new PullBlackCloseListener(this));
            }

            view = contentView.findViewById(R.id.btn_ok);
            if( view != null ) {
                view.setOnClickListener(new PullBlackConfirmListener(this));
            }
        }
    }

    /**
     * Posts {"otherId": id, "info": list}, so id 42 with ["a","b"] gives a body holding otherId 42
     * and info ["a","b"]. Nothing is sent if the address lookup or the JSON conversion yields an
     * empty string. The context argument, not the field, is used for the request.
     */
    final void submitBlackList( Context context, long targetUserId, List<String> list ) {
        String url = ServerAddress.getAddress( ServerAddress.ServerAddressTag.SERVER_ADDRESS,ApiEndpoints.userAnchorBlacklistUrl );
        if( !TextUtils.isEmpty( url ) ) {
            HashMap<String,Object> paramMap = new HashMap<>();
            paramMap.put( "otherId",targetUserId );
            paramMap.put( "info",list );
            final String param = JsonUtils.toJson(paramMap);
            if( !TextUtils.isEmpty( param ) ) {
                RequestManager.getInstance(context).post( url, param, 1, new PullBlackCallback(this), null );
            }
        }
    }
}
