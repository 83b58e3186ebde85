/*
 * Keeps one shared snapshot of HTTP request header values. The snapshot is built from the channel,
 * device identifiers, the account user id and token, the last known city, the app version, the
 * device model and brand, the package name and the push token. The single instance is created on
 * the first getInstance call, which builds the snapshot at once. It also registers a listener, so
 * every login status change rebuilds the snapshot. Callers read the current snapshot through
 * getHeaderData.
 */
package components.net.clr.network.httpheader;

import android.content.Context;

import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.third.pushmsg.huaweipush.HuaweiPushRevicer;

import components.baidu.location.BaiduLocationManager;
import components.baidu.location.LocationData;

import frame.userStatusChanged.UserStatusChangedListener;
import frame.userStatusChanged.UserStatusManager;

import tools.utils.ChannelUtils;
import tools.utils.DeviceInfo;

/**
 * 请求头参数管理类
 */
public class HttpHeaderManager {

    private Context context;
    private MainHeaderData headerData;

    private HttpHeaderManager(Context context){
        this.context = context;
        refresh();
        UserStatusManager.addListener(new HeaderRefreshListener());
    }

    private static HttpHeaderManager instance = null;

    /**
     * Synchronized so that concurrent first calls create only one instance; the context passed on
     * any later call is ignored.
     */
    public static synchronized HttpHeaderManager getInstance(Context context){
        if (instance == null){
            instance = new HttpHeaderManager(context);
        }

        return instance;
    }

    /**
     * 获取Http请求头部有关的参数
     * @return 头部信息实例 @see MainHeaderData
     */
    public MainHeaderData getHeaderData(){
        return headerData;
    }

    public void refresh(){
        // Builds a new object instead of editing the old one, so a reference taken earlier from
        // getHeaderData keeps the old values after a refresh.
        headerData = new MainHeaderData();
        headerData.setChannel(ChannelUtils.getChannel(context));
        headerData.setClientId(DeviceInfo.getDeviceUniqueId(context));
        headerData.setImei(DeviceInfo.getDeviceId(context));
        headerData.setMobile(DeviceInfo.getPhoneNumber(context));
        headerData.setOs_type(1);
        headerData.setUserid(AccountManager.getInstance(context).getUserId());
        headerData.setToken(AccountManager.getInstance(context).getToken());
        headerData.setVersion(DeviceInfo.getAppVersionName(context));
        LocationData locationData = BaiduLocationManager.getInstance(context).getLocationData();
        // While no location is known, city name and city code stay unset on the new snapshot.
        if (locationData != null){
            headerData.setCityName(locationData.city);
            headerData.setCityCode(locationData.cityCode);
        }
        headerData.setVersioncode(DeviceInfo.getAppVersionCode(context));
        headerData.setMobile_model(DeviceInfo.getModel());
        headerData.setMobile_brand(DeviceInfo.getManufacturer());
        headerData.setPackageName(context.getPackageName());
        headerData.setHuaweiToken(HuaweiPushRevicer.getToken());
    }

    /**
     * 全局监听登录状态改变事件 改变请求头中有关用户数据
     */
    private class HeaderRefreshListener implements UserStatusChangedListener {

        @Override
        public void onLoginStatusChanged(LoginStatus loginStatus) {
            refresh();
        }
    }
}
