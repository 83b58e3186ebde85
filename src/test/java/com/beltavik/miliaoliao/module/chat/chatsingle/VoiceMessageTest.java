/*
 * Covers voice messages in the chat: switching to voice mode after the checkAudioSend reply,
 * recording with a held touch, uploading and sending, and playing a received voice. Recording runs
 * under the Microphone shadow named in the class's Config. Its start writes bytes to the
 * recorder's output file, so the upload has content. The sync data reply points the upload address
 * at the test server. The upload must be a multipart body with an audioFile part and a part
 * holding the partner id and length. Playback is confirmed through an AudioPlayer listener once
 * getAudioMsg supplies the address.
 */
package com.beltavik.miliaoliao.module.chat.chatsingle;

import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.publicmodule.audio.AudioPlayer;
import com.beltavik.miliaoliao.publicmodule.audio.PlaybackListener;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgServiceImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import components.im.netease.customMessage.VoiceAttachment;
import tools.permission.PermissionHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * E4: the record button shows only in voice mode, which opens after the server's check; a voice held and released
 * is uploaded to the address of the sync data and sent; a received voice is fetched from the server and played.
 */
@Config(shadows = VoiceMessageTest.Microphone.class)
public class VoiceMessageTest extends ChatPageTest {

    @Test
    public void voiceModeRecordAndPlayback() throws Exception {
        // One string serves both as part of the sync data address and as the key for looking up
        // the upload request.
        String upload = API + "textChatYX/uploadAudio";
        // The sync data reply names the upload address; its value is the server's base address
        // followed by that path.
        reply("sync/data", "{\"version\":2,\"chatAudioUploadUrl\":\"" + server.getBaseUrl() + upload + "\"}");
        reply("textChatYX/uploadAudio", "{}");
        // State 1 lets voice mode open; the record button stays hidden until this check is
        // answered.
        reply("textChatYX/checkAudioSend", "{\"state\":1}");
        openChat("{\"state\":1,\"userInfo\":{\"userId\":42,\"nickName\":\"Lily\"}}");
        View record = chat.findViewById(R.id.et_id_chat_input_menu_record);
        // Before voice mode the record button is GONE; afterwards it shows and the text input is
        // GONE.
        assertEquals(View.GONE, record.getVisibility());
        chat.findViewById(R.id.iv_id_chat_input_menu_voice).performClick();
        waitFor("voice mode", () -> record.isShown());
        assertEquals(42, sent("textChatYX/checkAudioSend").getIntValue("otherId"));
        assertEquals(View.GONE, chat.findViewById(R.id.et_id_chat_input_menu_edit).getVisibility());

        // Grants the record permissions before the touch, since recording needs them.
        shadowOf(app).grantPermissions(PermissionHelper.RECORD_PERMISSIONS);
        // A down event at (1, 1) with the current uptime starts holding the button.
        record.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The touch is held until the record tip dialog shows a one-second label, so the released
        // voice lasts at least one second.
        waitFor("a second recorded", () -> ShadowDialog.getLatestDialog() instanceof ChatSingleRecordTipDlg
                && Screen.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1秒") != null);
        // Releasing ends the recording, which leads to the upload and the success toast awaited
        // next.
        record.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        waitFor("voice sent", () -> ShadowToast.showedToast("发送成功"));
        String body = server.lastRequest(upload).body;
        assertTrue(body, body.contains("name=\"audioFile\""));
        // sentPart is given the upload path and the partner id text; the part it returns must also
        // hold audioTime 1, matching the second waited for above.
        String params = sentPart(upload, "\"otherId\":42");
        assertTrue(body, params != null && params.contains("\"audioTime\":1"));

        String audio = server.getBaseUrl() + "/voice/v9.mp3";
        // Registers the voice address with the media player shadow as 3000 ms long with no
        // preparation delay, so playback can start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // getAudioMsg turns the voice id into that address.
        reply("textChatYX/getAudioMsg", "{\"state\":1,\"audioUrl\":\"" + audio + "\"}");
        List<String> played = new ArrayList<>();
        // The listener records each file whose playback starts; stop events are ignored.
        AudioPlayer.addListener(new PlaybackListener() {
            public void onPlayStarted(String file) {
                played.add(file);
            }

            public void onPlayStopped(String file) {
            }
        });
        // The attachment carries id v9, an empty address and length 3, so playback must rely on
        // getAudioMsg, which is checked to receive the id.
        MsgServiceImpl.getInstance().receiveMessage(MessageBuilder.createCustomMessage("42", SessionTypeEnum.P2P,
                new VoiceAttachment().setData("v9", "", 3)));
        waitFor("voice row", () -> rows(list) == 2);
        message(1).findViewById(R.id.content).performClick();
        waitFor("voice played", () -> played.contains(audio));
        assertEquals("v9", sent("textChatYX/getAudioMsg").getString("audioId"));
    }

    /** The device's microphone: a recording that starts writes a few bytes to its output file. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {

        /**
         * Runs the base start first so the shadow's recorder state still advances, then writes
         * four fixed bytes to the output path; an IOException is rethrown unchecked because start
         * declares no checked exception.
         */
        @Implementation
        @Override
        protected void start() {
            super.start();
            try {
                Files.write(Paths.get(getOutputPath()), new byte[] {(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80});
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
