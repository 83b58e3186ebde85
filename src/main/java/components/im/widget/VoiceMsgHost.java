package components.im.widget;

/**
 * Description:语音播放宿主
 * 语音播放的宿主得具有获取正在播放的声音Id、
 * 保存当前正在播放的声音view的功能
 */
public interface VoiceMsgHost {

    /**
     * 获取正在播放的声音id
     */
    public String getPlayingVoiceId();

    /**
     * 保存当前正在播放的声音view
     */
    public void setVoiceView(IMessageVoiceMsgView playingVoiceView);
}
