/*
 * Row for voice messages. Each bind shows a duration label and an animated icon on the side that
 * matches the sender, and records that icon's animation. A VoicePlayTask posted for 300 ms later
 * asks the host which voice id is playing and starts the animation only on a match. stopPlaying
 * lets the host halt it afterwards.
 */
package components.im.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;

import components.im.msg.Message2;
import components.im.msg.MessageContent;

import java.beans.PropertyChangeEvent;

public class IMessageVoiceMsgView extends IMessageRowView {

    /**
     * playingView and playingAnimation point at whichever side the last bind made visible;
     * VoicePlayTask and stopPlaying act on them.
     */
    private TextView playingView = null;
    AnimationDrawable playingAnimation = null;
    VoiceMsgHost host;

    public IMessageVoiceMsgView(Context context, boolean isOther, boolean showAvatar, VoiceMsgHost host) {
        super(context, isOther, showAvatar);

        this.host = host;
        ViewGroup parent = (ViewGroup) findViewById(R.id.content);
        View textMessageView = inflater.inflate(R.layout.chat_content_voice_msg, parent, false);
        parent.addView(textMessageView);
    }

    @Override
    public void setMessage(Message2 message, String selfHeaderUrl, String otherHeaderUrl) {
        super.setMessage(message, selfHeaderUrl, otherHeaderUrl);

        try {
            MessageContent.VoiceContent content = (MessageContent.VoiceContent) message.content;

            TextView leftView = ((TextView) findViewById(R.id.tv_id_pic_left));
            TextView rightView = ((TextView) findViewById(R.id.tv_id_pic_right));
            TextView infoView = ((TextView) findViewById(R.id.tv_id_info));
            // Both backgrounds are cast to AnimationDrawable, and a different drawable throws,
            // which the catch below prints. Both animations are stopped first so a recycled row
            // does not keep animating.
            AnimationDrawable leftAnim = (AnimationDrawable) leftView.getBackground();
            if (leftAnim != null) {
                leftAnim.stop();
            }
            AnimationDrawable rightAnim = (AnimationDrawable) rightView.getBackground();
            if (rightAnim != null) {
                rightAnim.stop();
            }
            if (message.sent) {
                int textColor = getResources().getColor(R.color.white);
                rightView.setVisibility(View.VISIBLE);
                leftView.setVisibility(View.GONE);
                this.playingView = rightView;
                this.playingAnimation = rightAnim;

                // setWidth takes pixels, so a duration of 5 gives 60 + 5 * 7 = 95 px with the
                // label 5".
                infoView.setWidth(60 + content.duration * 7);
                infoView.setGravity(Gravity.RIGHT);
                infoView.setTextColor(textColor);
                infoView.setText(content.duration + "\"");

            } else {
                int textColor = getResources().getColor(R.color.color_text_black);
                leftView.setVisibility(View.VISIBLE);
                rightView.setVisibility(View.GONE);
                this.playingView = leftView;
                this.playingAnimation = leftAnim;

                infoView.setWidth(60 + content.duration * 7);
                infoView.setGravity(Gravity.LEFT);
                infoView.setTextColor(textColor);
                infoView.setText(content.duration + "\"");
            }
            //开始播放动画
            String voiceId = content.url;
            // The content url serves as the voice id. The task reads this view's animation fields
            // when it runs, not when it is posted.
            this.playingView.postDelayed(new VoicePlayTask(this, voiceId), 300L);
            requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
    }

    /**
     * Stops the animation and rewinds it to frame 0, ignoring any exception.
     */
    public void stopPlaying() {
        try {
            if (this.playingAnimation != null) {
                this.playingAnimation.stop();
                this.playingAnimation.selectDrawable(0);
            }
        } catch (Exception ex) {

        }
    }
}
