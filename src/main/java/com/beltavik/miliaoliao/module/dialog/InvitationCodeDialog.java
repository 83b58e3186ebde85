/*
 * Dialog that takes an invitation code and submits it to the server under action key 1110,
 * listening for the reply through an inner VolleyEventSubscriber. The subscriber is registered in
 * show and unregistered in dismiss, and dismiss also cancels requests carrying the tag
 * InvitationCodeDialog, which requestInvite sets. A reply that ActionMessageHelper.handle accepts
 * shows a success toast and closes the dialog; otherwise the dialog stays open with submit enabled
 * again.
 */
package com.beltavik.miliaoliao.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.tools.ActionMessageHelper;

import frame.actionFrame.eaction.EActionMessage;
import frame.actionFrame.volleyevent.VolleyAction;
import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.actionFrame.volleyevent.VolleyEventSubscriber;
import frame.actionFrame.volleyevent.VolleyMessageData;

import java.util.ArrayList;
import java.util.List;

import tools.utils.JsonUtils;
import tools.utils.ToastUtils;

/**
 * 邀请码对话框
 */

public class InvitationCodeDialog extends Dialog {

    Context context;

    private TextView closeView;
    TextView submitView;

    private InvitationCodeHandler handler;
    EditText inputView;

    public InvitationCodeDialog(Context context) {
        super(context);
        this.context = context;

        handler = new InvitationCodeHandler();
    }

    @Override
    public void show() {
        super.show();
        // Unregistering first means repeated show calls start from an unregistered handler before
        // registering again.
        handler.unregister();
        handler.register();
    }

    @Override
    public void dismiss() {
        handler.unregister();
        // The tag matches the one set in requestInvite, so a pending submit is cancelled along
        // with the subscription.
        VolleyAction.cancelRequest(context, "InvitationCodeDialog");
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.invitation_code_dialog);
        DialogHelper.attach(this);
        closeView = (TextView) findViewById(R.id.iv_close);
        inputView = (EditText) findViewById(R.id.invitation_input);
        submitView = (TextView) findViewById(R.id.tv_btn0);

        closeView.setOnClickListener(new InvitationCodeCancelListener(this));
        submitView.setOnClickListener(new InvitationCodeSubmitListener(this));
    }

    public void requestInvite(String code) {
        // The code is sent as a JSON body with the single pair inviteCode; 1110 must match
        // getActionKeys for the reply to be delivered.
        VolleyAction.create2(context).
                setTag("InvitationCodeDialog").sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.shareInviteCodeUrl),
                1110, JsonUtils.toJsonFromPairs("inviteCode", code));
    }

    private List<Integer> getActionKeys() {
        List<Integer> keys = new ArrayList<>();
        // Only key 1110 is subscribed, the same key requestInvite uses.
        keys.add(1110);
        return keys;
    }

    private class InvitationCodeHandler extends VolleyEventSubscriber {
        @Override
        public List<Integer> getActionKeys() {
            return InvitationCodeDialog.this.getActionKeys();
        }

        @Override
        public void handleVolleyMessage(VolleyEActionMessage action) {
            onInviteResult(action);
        }
    }

    private void onInviteResult(VolleyEActionMessage action) {
        // Submit is re-enabled for every reply, success or failure, before the result is judged.
        submitView.setEnabled(true);
        EActionMessage msg = new EActionMessage(action.getKey(), new VolleyMessageData(action));
        // The reply is wrapped as an EActionMessage for handle; only a true result counts as
        // success.
        if (ActionMessageHelper.handle(msg, context)) {
            ToastUtils.showToast(context, "邀请码填写成功");
            dismiss();
        }
    }
}
