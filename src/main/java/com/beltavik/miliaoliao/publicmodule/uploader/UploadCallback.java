/*
 * Receives the OkHttp result of the upload and turns it into one notifyResult call. Transport
 * failures, non-2xx responses, empty bodies and results that do not parse all give code -1 with an
 * error message. Otherwise the decrypted ResultBean's own code and message are passed on.
 */
package com.beltavik.miliaoliao.publicmodule.uploader;

import android.text.TextUtils;

import frame.ResultBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import tools.crypto.CryptoUtils;
import tools.utils.JsonUtils;

class UploadCallback implements Callback {

    final MultiFileUploader owner;

    UploadCallback(MultiFileUploader owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        owner.notifyResult(-1, "上传失败！", null);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // isSuccessful covers HTTP statuses 200 to 299.
        if (response != null && response.isSuccessful()) {
            // string() reads the whole body and closes it, so only the failure branch closes the
            // response explicitly.
            String result = response.body().string();
            if (TextUtils.isEmpty(result)) {
                owner.notifyResult(-1, "上传失败，网络错误！", null);
            } else {
                // The response text is decrypted with CryptoUtils before it is parsed into a
                // ResultBean.
                String txt = CryptoUtils.decrypt(result);
                ResultBean bean = JsonUtils.parseObject(txt, ResultBean.class);
                if (bean == null) {
                    owner.notifyResult(-1, "上传失败，网络错误！", null);
                } else {
                    owner.notifyResult(bean.getCode(), bean.getCodemsg(), bean);
                }
            }
        } else {
            if (response != null) {
                response.close();
            }
            owner.notifyResult(-1, "上传失败，网络错误！", null);
        }
    }
}
