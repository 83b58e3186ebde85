/*
 * Fetches the home popup advert address from the server and shows it in an AdvertDialog, using one
 * shared instance. Construction calls loadAdvert right away, which reuses a stored url or posts a
 * request. onResult decodes the response, stores the url and starts a ShowAdvertThread, which hops
 * to the UI thread to call showAdvertDialog. The dialog appears only while the page host is the
 * home main fragment and no dialog is open; AdvertDialogCallback resets dialog and url when it
 * closes.
 */
package com.beltavik.miliaoliao.publicmodule.web.advert;

import android.content.Context;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;

import components.net.network.RequestManager;
import components.net.network.ResponseListener;

import frame.ResultBean;
import frame.activityFrame.FragmentHost;

import tools.codec.ResponseCodec;
import tools.utils.JsonUtils;

public class AdvertLoader implements ResponseListener {
    private static AdvertLoader instance = null;

    Context context = null;
    AdvertDialog dialog = null;
    FragmentHost pageListener = null;

    String url = null;

    /**
     * The context and host are used only when the instance is first created; later callers must
     * use setPageListener to change the host.
     */
    public static AdvertLoader getInstance(Context context, FragmentHost pageListener) {
        if (instance == null) {
            createInstance(context, pageListener);
        }
        return instance;
    }

    /**
     * Checks again under the class lock, so two concurrent first calls create only one instance.
     */
    private static synchronized void createInstance(Context context, FragmentHost pageListener) {
        if (instance == null) {
            instance = new AdvertLoader(context, pageListener);
        }
    }

    private AdvertLoader(Context context, FragmentHost pageListener) {
        super();
        this.context = context;
        setPageListener(pageListener);
        loadAdvert();
    }

    public void loadAdvert() {
        if (url != null && url.length() > 0) {
            showAdvertDialog();
        } else {
            requestAdvert(null);
        }
    }

    public void dismissAdvert() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setPageListener(FragmentHost pageListener) {
        this.pageListener = pageListener;
    }

    final void showAdvertDialog() {
        // If the host is not the home fragment when the result arrives, the url stays stored and a
        // later loadAdvert can show it.
        if (pageListener != null && pageListener.getFragmentTag() == FragmentBuilder.FragmentTag.HOME_MAIN_FRAGMENT) {
            if (url != null && url.length() > 0 && dialog == null) {
                dialog = new AdvertDialog(context, url);
                dialog.setListener(new AdvertDialogCallback(this));
                dialog.show();
            }
        }
    }

    private boolean requestAdvert(Object param) {
        // Request index 1 is the case that onResult's switch handles. The call posts with no body,
        // and param is passed through.
        RequestManager.getInstance(context).post(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.homePopShowPageUrl), null, 1, this, param);
        return true;
    }

    @Override
    public void onResult(int result, int requestIndex, Object object) {
        // Results that arrive with no context are dropped.
        if (context == null) return;
        long code = -1;
        String msg = context.getResources().getString(R.string.network_error_string);

        if (result == 0) {
            String json = (String) object;
            // A null or empty response becomes "" before parsing.
            json = json != null && json.length() > 0 ? ResponseCodec.decode(json) : "";
            ResultBean resultBean = JsonUtils.parseObject(json, ResultBean.class);
            Object bean = null;
            if (resultBean != null) {
                code = resultBean.getCode();
                msg = resultBean.getCodemsg();
                bean = resultBean.getData();
                resultBean.getStamp();
            }
            switch (requestIndex) {
                case 1: //首页弹窗地址
                    // Only code 0 updates url. When data is not a String, url becomes null and the
                    // started thread then shows nothing.
                    if (code == 0) {
                        if (bean != null && bean instanceof String) {
                            url = (String) bean;
                        } else {
                            url = null;
                        }
                        new ShowAdvertThread(this).start();
                    }
                    break;
            }
        }
    }
}
