/*
 * Receives the reply to the region config version check and starts a new config download when the
 * server reports a newer version than the owner holds. It reads "version" and "url" from the reply
 * data and calls back into the owning RegionSettingLru, whose version field it reads directly.
 */
package com.beltavik.miliaoliao.publicmodule.fileSetting.region;

import frame.ResultBean;
import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.actionFrame.volleyevent.VolleyEventSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tools.utils.JsonUtils;

class RegionSettingEventHandler extends VolleyEventSubscriber {
    final RegionSettingLru owner;

    RegionSettingEventHandler(RegionSettingLru owner) {
        this.owner = owner;
    }

    /**
     * Only key 1001 is listed, which is the key requestRemoteVersion sends with, so only that
     * reply reaches handleVolleyMessage.
     */
    @Override
    public List<Integer> getActionKeys() {
        return new ArrayList<Integer>() {{
            add(1001);
        }};
    }


    @Override
    public void handleVolleyMessage(VolleyEActionMessage message) {
        try {

            switch (message.getKey()) {
                case 1001: {

                    ResultBean result = message.getResultBean();

                    if (result.getCode() == 0) {
                        // The data is turned into JSON and back to get a plain map; if parsing or
                        // the cast of "version" fails, the exception is caught below and only
                        // printed.
                        Map<String, Object> dataMap = JsonUtils.parseMap(JsonUtils.toJson(result.getData()));
                        int version = (int) dataMap.get("version");
                        String url = (String) dataMap.get("url");


                        // Downloads only when the remote version is strictly newer: local 3 with
                        // remote 4 downloads, while remote 3 does nothing.
                        if (owner.version < version) {
                            owner.startDownload(url);
                        }
                    }
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
