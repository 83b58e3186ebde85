/*
 * Reports the outcome of one pending send to its callback as a result code: 0 on success, -1 on
 * failure or exception, and -2 for failure code 7101. On failure the message is also kept for
 * resend, and its local extension is rewritten to record the failure.
 */
package components.im.netease;

import com.netease.nimlib.sdk.RequestCallback;

import java.util.HashMap;
import java.util.Map;

class MessageSendCallback implements RequestCallback{
    final private NetEaseImManager.PendingSend request;

    MessageSendCallback(NetEaseImManager.PendingSend request){
        this.request = request;
    }

    @Override
    public void onSuccess(Object result) {
        onSent((Void)result);
    }

    @Override
    public void onFailed(int code) {
        // With no callback on the pending send, nothing happens here: no resend keep and no
        // extension update.
        if(request.callback != null){
            Map localExtension = new HashMap();
            // The message is kept for resend before the caller hears the result.
            request.keepForResend();

            if(code == 7101){
                request.callback.onResult(-2,null);
                //添加进黑名单了
                localExtension.put("BlackList",true);
            } else {
                request.callback.onResult(-1, null);
            }

            // The map is set as the message's local extension, and updateMessage writes it back to
            // the stored message.
            localExtension.put("Success",false);
            request.imMessage.setLocalExtension(localExtension);
            NimApi.updateMessage(request.imMessage);
        }

    }

    public void onSent(Void result) {
        if(request.callback != null){
            request.callback.onResult(0, null);
        }
    }

    @Override
    public void onException(Throwable exception) {
        if(request.callback != null){
            request.keepForResend();
            request.callback.onResult(-1, null);
        }
    }
}
