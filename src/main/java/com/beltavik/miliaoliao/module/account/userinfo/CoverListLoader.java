/*
 * Fetches the list of selectable background covers and hands it to the cover selection fragment.
 * requestCoverList sends a request tagged with this loader's requestTag under key 1205.
 * onActionMessage receives messages by key: for 1205 it parses the message into CoverData items
 * and passes a non-null list to the fragment. It then reposts every message it receives as an
 * EAction under the same key, so other listeners see it too. getKeys lists the keys the loader
 * declares interest in, and getUiTag gives its tag.
 */
package com.beltavik.miliaoliao.module.account.userinfo;

import android.content.Context;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.module.account.userinfo.data.CoverData;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.tools.ActionMessageHelper;

import frame.actionFrame.eaction.EAction;
import frame.actionFrame.volleyevent.VolleyAction;
import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

/**
 * CoverListLoader <br>
 * 自定义背景列表数据获取<br>
 */
public class CoverListLoader extends BaseUIClr {

    /**
     * May be null; onActionMessage checks it before pushing covers, so a null fragment only skips
     * the update.
     */
    private UserCoverSelFragment coverFragment;

    public CoverListLoader(Context context, UserCoverSelFragment coverFragment) {
        super(context);
        this.coverFragment = coverFragment;
    }

    /**
     * 获得UI关注的task id
     */
    public static List<Integer> getKeys() {
        // Returns a fresh list on each call, so a caller can change it without affecting later
        // calls.
        List<Integer> keys = new ArrayList<Integer>();
        keys.addAll(createKeys());
        return keys;
    }

    private static List<Integer> createKeys() {
        List<Integer> keys = new ArrayList<Integer>();
        keys.add(1205);
        return keys;
    }

    @Override
    protected List<Integer> getActionKeys() {
        return CoverListLoader.getKeys();
    }

    @Override
    protected void onActionMessage(VolleyEActionMessage volleyEActionMessage) {
        // Parse or fragment errors are caught and only printed, so the repost below still happens
        // for a failed or malformed response.
        try {
            switch (volleyEActionMessage.getKey()) {
                case 1205: {
                    List<CoverData> coverList = ActionMessageHelper.parseList(volleyEActionMessage, CoverData.class);
                    if (coverList != null) {
                        if (coverFragment != null) {
                            coverFragment.setCovers(coverList);
                        }
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EAction.create(context).withActionKey(volleyEActionMessage.getKey()).post(new VolleyMessageData(volleyEActionMessage));
    }

    @Override
    protected String getUiTag() {
        return "USER_COVER";
    }

    /**
     * 请求自定义背景列表
     */
    public void requestCoverList() {
        VolleyAction.create2(context).setTag(requestTag).sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                ApiEndpoints.userInfoChangeBgPictureUrl), 1205,
                null);
    }

}
