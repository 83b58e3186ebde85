/*
 * Posts a new user's profile as one multipart upload. commitProfile packs the avatar file and the
 * text fields, adds openid, location and fr from the cached user, and sends everything to the
 * registration-login address through MultiFileUploader. The waiting dialog is shown only when the
 * uploader reports that the upload started, and ProfileCommitCallback receives the result.
 */
package com.beltavik.miliaoliao.module.login;

import android.content.Context;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.publicmodule.accountManager.UserInfo;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.publicmodule.uploader.MultiFileTag;
import com.beltavik.miliaoliao.publicmodule.uploader.MultiFileUploader;
import com.beltavik.miliaoliao.publicmodule.uploader.UploadItem;

import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

import tools.utils.JsonUtils;
import tools.utils.Logger;
import widget.WaitingDialog.WaitingDialog;

public class InputProfileCtrl extends BaseUIClr{
    WaitingDialog waitingDialog;

    public InputProfileCtrl(Context context) {
        super(context);

        waitingDialog = new WaitingDialog(context, WaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null, null, 0,
                null, null, null);
        // The dialog listener is given this controller, which links dialog events back to it.
        waitingDialog.setDialogListener(new InputProfileDialogListener(this));
    }

    @Override
    protected List<Integer> getActionIdList() {
        return null;
    }

    @Override
    protected void onVolleyMessage(VolleyEActionMessage msg) {

    }

    @Override
    protected String getName() {
        return null;
    }


    /**
     * radioId carries the sex code the fragment computed (1, 2 or 0) and is sent under the "sex"
     * key.
     */
    public void commitProfile(String imagePath, String nickName, String brithDay, final int radioId,
                              int sexOpinion, int spouseOpinion, int makeFriend) {
        MultiFileUploader multiFileUpLoader = new MultiFileUploader();
        multiFileUpLoader.setListener(new ProfileCommitCallback(this));

        String commitUrl = ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.regLoginUrl);
        List<UploadItem> uploadItems = buildPictureList(imagePath);
        // Returns before any network work if there is nothing to upload.
        if (uploadItems == null || uploadItems.size() <= 0) {
            return;
        }

        Logger.logTagged("InputProfileCtrl", "commit");

        AccountManager accountManager = AccountManager.getInstance(AppState.application);

        UserInfo userInfo = accountManager.getUserInfo();
        // Without a cached user there is no openid or location to send, so nothing is uploaded and
        // no dialog appears.
        if (userInfo == null) {
            return;
        }

        // Arguments alternate key and value; the three opinion fields are the 1-based choice
        // indexes from the fragment.
        String args = JsonUtils.toJsonFromPairs("nickname", nickName, "birthday",
                brithDay, "sex", radioId, "openid", userInfo.getOpenid(), "lng",
                userInfo.getLng(), "lat", userInfo.getLat(), "fr", userInfo.getFr(),
                "sexOpinion", sexOpinion, "spouseOpinion", spouseOpinion, "makeFriend", makeFriend);
        Logger.logTagged("xxx", "multiFileUpLoader.startUpLoader: " + commitUrl + " " + args);
        // The dialog appears only when upload returns true, so an upload that fails to start
        // leaves the screen without a spinner.
        if (multiFileUpLoader.upload(context, null, null, commitUrl, args, uploadItems) && waitingDialog != null) {
            waitingDialog.show();
        }
    }

    private List<UploadItem> buildPictureList(String photo) {
        List<UploadItem> uploadItems = new ArrayList<>();

        // The avatar is the single file part, sent under form key "pictures" with file name "0"
        // and the picture tag.
        UploadItem avatar = new UploadItem();
        avatar.path = photo;
        avatar.tag = MultiFileTag.TAG_PIC;
        avatar.fileName = "0";
        avatar.key = "pictures";
        uploadItems.add(avatar);

        return uploadItems;
    }
}
