/*
 * Drives the audio record fragment. It launches that fragment with an "audio" argument, sends
 * three network requests keyed 1391, 1392 and 1393, and handles their replies. A successful list
 * reply (1391) is parsed into AudioData items and passed to the fragment on the UI thread through
 * AudioListPoster. Each handled reply is then re-posted as an EAction under the message's action
 * key so listeners can react. The list path casts the context to Activity, so the controller must
 * be built with an Activity.
 */
package com.beltavik.miliaoliao.module.audiorecord;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.ParamData;

import frame.ResultBean;
import frame.actionFrame.eaction.EAction;
import frame.actionFrame.volleyevent.VolleyAction;
import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.activityFrame.BaseFragment;
import frame.activityFrame.FragmentHost;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

import tools.utils.JsonUtils;

public class AudioRecordUICtrl extends BaseUIClr {
    AudioRecordFragment fragment;
    private int audioType;

    public AudioRecordUICtrl(Context context, AudioRecordFragment fragment) {
        super(context);
        this.fragment = fragment;
        readArguments(fragment);
    }

    /**
     * Builds a launch from a JSON string: getStrValue1 supplies a key, getInt reads the value for
     * that key, and launch opens the fragment with it. Returns false when the context or host is
     * null, the string is empty, parsing gives null, or the key is empty.
     */
    public static boolean startFromParam(final Context context, String param,
                                         FragmentHost host) {
        boolean result = false;
        if (context != null && host != null) {
            ParamData paramData = null;
            if (!TextUtils.isEmpty(param)) {
                paramData = JsonUtils.parseObject(param, ParamData.class);
            }

            if (paramData != null) {
                String type = paramData.getStrValue1();
                if (!TextUtils.isEmpty(type)) {
                    int typeValue = paramData.getInt(type);
                    result = AudioRecordUICtrl.launch(context, typeValue, host);
                }
            }
        }

        return result;
    }

    /**
     * Reads the "audio" argument that launch writes. Missing arguments leave audioType at 0, and
     * any exception is printed instead of escaping the constructor.
     */
    private void readArguments(BaseFragment fragment) {
        try {
            Bundle arguments = fragment.getArguments();
            if (arguments != null) {
                audioType = arguments.getInt("audio", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the audio value under the same "audio" key that readArguments reads, then asks the
     * host to show the record fragment. A true result only means the request was made.
     */
    public static boolean launch(Context context, int audio, FragmentHost host) {
        boolean result = false;
        if (context != null && host != null) {

            Bundle bundle = new Bundle();
            bundle.putInt("audio", audio);
            host.showFragment(FragmentBuilder.FragmentTag.AUDIO_RECORD_FRAGMENT, false, bundle, true);
            result = true;
        }

        return result;
    }

    /**
     * Keys this controller subscribes to. Each key needs a case in onVolleyMessage, because the
     * switch has no default and unmatched replies are dropped.
     */
    @Override
    protected List<Integer> getActionKeys() {
        List<Integer> keys = new ArrayList<Integer>() {
            {
                add(1391);
                add(1392);
                add(1393);
            }
        };
        return keys;
    }

    @Override
    protected void onVolleyMessage(VolleyEActionMessage message) {
        try {
            final int key = message.getKey();
            switch (key) {
                case 1391: {
                    handleListResponse(message);
                    break;
                }

                case 1392: {
                    forwardAction(message);
                    break;
                }

                case 1393: {
                    forwardAction(message);
                    break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void forwardAction(VolleyEActionMessage message) {
        EAction.create(context).withActionKey(message.getActionKey()).post(new VolleyMessageData(message));
    }

    /**
     * Only a reply with error code 0, result code 0 and non-empty JSON data updates the list. The
     * forward at the end also runs for failed replies, so listeners learn the request finished. An
     * exception while parsing skips the forward and is caught in onVolleyMessage.
     */
    private void handleListResponse(VolleyEActionMessage message) {
        int errorCode = message.getErrorCode();
        ResultBean resultBean = message.getResultBean();
        if (errorCode == 0 && resultBean != null && resultBean.getCode() == 0L) {
            String json = JsonUtils.toJson(resultBean.getData());
            if (!TextUtils.isEmpty(json)) {
                // Delivery goes through runOnUiThread, so the fragment is updated on the UI thread
                // whichever thread this handler runs on.
                List<AudioData> oneDataList = JsonUtils.parseArray(json, AudioData.class);
                ((Activity) context).runOnUiThread(new AudioListPoster(this, oneDataList));
            }
        }
        EAction.create(context).withActionKey(message.getActionKey()).post(new VolleyMessageData(message));
    }

    @Override
    protected String getTagName() {
        return "AudioRecordUICtrl";
    }

    /**
     * Requests the audio list with no body under key 1391. The reply arrives in
     * handleListResponse.
     */
    public void requestAudioList() {
        String address = ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.anchorAudioListUrl);

        VolleyAction.create2(context)
                .setTag(requestTag)
                .sendRequest(address, 1391, null);
    }

    /**
     * Sends {"audioId": id} to the address built from anchorAudioDeleteUrl under key 1392. The
     * reply is forwarded unparsed.
     */
    public void loadAudioInfo(long audioId) {
        String address = ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.anchorAudioDeleteUrl);
        String content = JsonUtils.toJsonFromPairs("audioId", audioId);
        VolleyAction.create2(context).setTag(requestTag).sendRequest(address, 1392, content);
    }

    /**
     * Same body as loadAudioInfo, but sent to the anchorAudioSelectUrl address under key 1393.
     * This reply is also forwarded unparsed.
     */
    public void loadAudioStatus(long audioId) {
        String address = ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.anchorAudioSelectUrl);
        String content = JsonUtils.toJsonFromPairs("audioId", audioId);
        VolleyAction.create2(context).setTag(requestTag).sendRequest(address, 1393, content);
    }

    /**
     * Maps a stored 0, which is also the value when no argument was given, to 1. Any other value
     * maps to 2; for example, 5 gives 2.
     */
    public int getAudioType() {
        return audioType == 0 ? 1 : 2;
    }
}
