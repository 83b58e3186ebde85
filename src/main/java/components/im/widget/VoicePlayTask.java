/*
 * Delayed check on whether a voice row should animate. It always stops and rewinds the row's
 * current animation, and restarts it only when the host's playing id and this task's id are both
 * non-empty and equal. It then registers the row with the host so the host can stop it later.
 */
package components.im.widget;

import android.text.TextUtils;

class VoicePlayTask implements Runnable {
    final IMessageVoiceMsgView voiceView ;
    final String voiceId;

    VoicePlayTask(IMessageVoiceMsgView messageVoiceMsgView,String voiceId){
        this.voiceView = messageVoiceMsgView;
        this.voiceId = voiceId;
    }

    @Override
    public void run() {
        try {
            String playingId = "";
            if (voiceView.host != null) {
                playingId = voiceView.host.getPlayingVoiceId();
            }
            if (voiceView.playingAnimation != null) {
                voiceView.playingAnimation.stop();
                voiceView.playingAnimation.selectDrawable(0);
                if (TextUtils.isEmpty(playingId) || TextUtils.isEmpty(voiceId) || !playingId.equals(voiceId)) {
                    return;
                }
                voiceView.playingAnimation.start();
                //保存当前播放的view
                if (voiceView.host != null) {
                    voiceView.host.setVoiceView(voiceView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
