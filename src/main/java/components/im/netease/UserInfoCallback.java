/*
 * Receives fetched user profiles and hands them, together with the owner's userInfoCache, to the
 * owning manager's fillUserInfo. Failures and exceptions do nothing, so a failed fetch leaves the
 * owner untouched from this path.
 */
package components.im.netease;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

class UserInfoCallback implements RequestCallback {
    final private NetEaseImManager owner;

    UserInfoCallback(NetEaseImManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        List<NimUserInfo> list = (List<NimUserInfo>) result;
        onUserInfosFetched(list);
    }

    @Override
    public void onFailed(int code) {

    }

    @Override
    public void onException(Throwable exception) {

    }

    public void onUserInfosFetched(List<NimUserInfo> list){
        owner.fillUserInfo(owner.userInfoCache, list);
    }

}
