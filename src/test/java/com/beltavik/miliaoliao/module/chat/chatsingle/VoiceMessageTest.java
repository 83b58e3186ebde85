package com.beltavik.miliaoliao.module.chat.chatsingle;

import android.view.View;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.publicmodule.audio.AudioPlayer;
import com.beltavik.miliaoliao.publicmodule.audio.PlaybackListener;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgServiceImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import components.im.netease.customMessage.VoiceAttachment;

import static org.junit.Assert.assertEquals;

/** E4: voice mode opens after the server's check; a received voice is fetched from the server and played. */
public class VoiceMessageTest extends ChatPageTest {

    @Test
    public void voiceModeAndPlayback() throws Exception {
        reply("textChatYX/checkAudioSend", "{\"state\":1}");
        openChat("{\"state\":1,\"userInfo\":{\"userId\":42,\"nickName\":\"Lily\"}}");
        chat.findViewById(R.id.iv_id_chat_input_menu_voice).performClick();
        waitFor("voice mode", () -> chat.findViewById(R.id.et_id_chat_input_menu_record).getVisibility() == View.VISIBLE);
        assertEquals(42, sent("textChatYX/checkAudioSend").getIntValue("otherId"));
        assertEquals(View.GONE, chat.findViewById(R.id.et_id_chat_input_menu_edit).getVisibility());

        String audio = server.getBaseUrl() + "/voice/v9.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(3000, 0));
        reply("textChatYX/getAudioMsg", "{\"state\":1,\"audioUrl\":\"" + audio + "\"}");
        List<String> played = new ArrayList<>();
        AudioPlayer.addListener(new PlaybackListener() {
            public void onPlayStarted(String file) {
                played.add(file);
            }

            public void onPlayStopped(String file) {
            }
        });
        MsgServiceImpl.getInstance().receiveMessage(MessageBuilder.createCustomMessage("42", SessionTypeEnum.P2P,
                new VoiceAttachment().setData("v9", "", 3)));
        waitFor("voice row", () -> rows(list) == 2);
        message(1).findViewById(R.id.content).performClick();
        waitFor("voice played", () -> played.contains(audio));
        assertEquals("v9", sent("textChatYX/getAudioMsg").getString("audioId"));
    }
}
