/*
 * Backs a chat list view. It keeps an ordered list of Message2 objects, maps each to one of 14
 * item view types, and builds or rebinds an IMessageRowView subclass for each row. Rows report
 * taps through small listener objects, which forward them to the one MessageActionListener set on
 * the adapter. The adapter also serves as VoiceMsgHost. setPlayingVoiceId stores an id and
 * refreshes the list. Each voice row compares that id on rebind to decide whether to animate, and
 * registers itself through setVoiceView so that a later empty id can stop it.
 */
package components.im.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import components.im.msg.IMessageType;
import components.im.msg.Message2;
import components.im.msg.MessageContent;
import components.im.msg.MessageUtils;
import components.im.widget.MessageListeners.MessageCallback;
import components.im.widget.MessageListeners.MessageHandler;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends BaseAdapter implements VoiceMsgHost {
    private Context context;
    /**
     * After every add or prepend this field is reassigned to whatever MessageUtils.sliceMessages
     * returns, so read it through the field rather than keeping a reference.
     */
    protected List<Message2> messages = new ArrayList<Message2>();
    private boolean showAvatar;

    private String selfHeaderUrl;
    private String otherHeaderUrl;

    /**
     * The voice row that last started its animation, as registered by VoicePlayTask.
     */
    private IMessageVoiceMsgView voiceView;
    private String playingVoiceId;

    @Override
    public String getPlayingVoiceId(){
        return this.playingVoiceId;
    }

    @Override
    public void setVoiceView(IMessageVoiceMsgView voiceView){
        this.voiceView = voiceView;
    }

    public void setPlayingVoiceId(String voiceId){
        this.playingVoiceId = voiceId;
        // A null or empty id stops the registered row at once, without waiting for the rebind and
        // its 300 ms delayed task.
        if(TextUtils.isEmpty(voiceId) && voiceView != null){
            voiceView.stopPlaying();
        }

        // Rebinding reposts a VoicePlayTask on each visible voice row, and it starts the animation
        // only where the row's content url equals this id.
        this.notifyDataSetChanged();
    }


    /**
     * One instance is shared by all rows. messageListener is read at tap time, so a listener set
     * later still receives taps.
     */
    private MessageCallback otherHeadListener = new OtherHeadClickListener(this);

    private MessageHandler reSendListener = new ReSendClickListener(this);

    public interface MessageActionListener {
        //点击消息
        public void onContentClick(Message2 message);

        //点击别人头像
        public void onOtherHeadClick(Message2 message);

        //重新发送消息
        public void onReSendClick(Message2 message);
    }

    MessageActionListener messageListener;

    public void setMessageListener(MessageActionListener listener) {
        this.messageListener = listener;
    }

    public ChatAdapter(Context context) {
        this.context = context;
    }

    /**
     * Unlike setOtherHeaderUrl, this does not refresh the list; the new URL shows as rows rebind.
     */
    public void setSelfHeaderUrl(String headerUrl) {
        selfHeaderUrl = headerUrl;
    }

    public void setOtherHeaderUrl(String headerUrl) {
        // Skips the refresh only when the old and new URLs are the same non-empty string, so null
        // followed by null still refreshes.
        if (isSameNonEmpty(otherHeaderUrl, headerUrl)) return;

        otherHeaderUrl = headerUrl;

        notifyDataSetChanged();
    }

    public synchronized void addMessages(List<Message2> newMessages) {
        // A null list is recreated. A null argument leaves both the list and the view untouched.
        if (this.messages == null) this.messages = new ArrayList<Message2>();

        if (newMessages != null) {
            this.messages.addAll(newMessages);
            // Appends pass 2 to sliceMessages, while prepends pass 1.
            this.messages = MessageUtils.sliceMessages(this.messages, 2);

            notifyDataSetChanged();
        }
    }

    public synchronized void addMessage(Message2 message) {
        if (this.messages == null) this.messages = new ArrayList<Message2>();

        if (message != null) {
            this.messages.add(message);
            this.messages = MessageUtils.sliceMessages(this.messages, 2);

            notifyDataSetChanged();
        }
    }

    public synchronized void prependMessages(List<Message2> newMessages) {
        if (this.messages == null) this.messages = new ArrayList<Message2>();

        if (newMessages != null) {
            if (this.messages.size() > 0) {
                // Inserting at index 0 keeps the new messages' own order ahead of the old ones. On
                // an empty list both branches give the same result.
                this.messages.addAll(0, newMessages);
            }
            else this.messages.addAll(newMessages);

            this.messages = MessageUtils.sliceMessages(this.messages, 1);

            notifyDataSetChanged();
        }
    }

    /**
     * Returns -1 for a null or empty list or a null message; otherwise returns List.indexOf, which
     * is also -1 when the message is absent.
     */
    public int indexOfMessage(Message2 message) {
        if (messages != null && messages.size() > 0 && message != null) {
            return this.messages.indexOf(message);
        }
        return -1;
    }

    @Override
    public int getCount() {
        if (messages != null && messages.size() > 0) {
            return messages.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (messages != null) {
            return messages.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when messages are prepended.
        return position;
    }

    // Item view types go up to 13 (link content 12, plus 1 for sent messages)
    @Override
    public int getViewTypeCount() {
        return 14;
    }

    @Override
    public int getItemViewType(int position) {
        if (messages != null && messages.size() > 0) {
            Message2 message = messages.get(position);
            int type = message.sent ? 1 : 0;

            int viewType = getMessageViewType(position);

            // The content class gives an even base, and sent adds 1. A sent ImageContent gives 6 +
            // 1 = 7, and unmatched content gives 0 or 1.
            return (viewType + type);
        }

        return 0;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        final Message2 message = messages.get(position);

        IMessageRowView newView = (IMessageRowView) view;
        if (newView == null) {
            IMessageType t = message.getType();

            switch (t) {
                case MESSAGE_TEXT:
                    // isOther is the negation of sent: received rows get the left layout with a
                    // tappable header, and sent rows get the right layout with the resend flag.
                    newView = new IMessageTextView(context, message.sent ? false : true, showAvatar);
                    break;
                case MESSAGE_IMAGE:
                    newView = new IMessageImageView(context, message.sent ? false : true, showAvatar);
                    break;
                case MESSAGE_GIFT:
                    newView = new IMessageGiftView(context, message.sent ? false : true, showAvatar);
                    break;
                case MESSAGE_LINK:
                    newView = new IMessageLinkView(context, message.sent ? false : true, showAvatar);
                    break;
                case MESSAGE_VOICE:
                    newView = new IMessageVoiceMsgView(context, message.sent ? false : true, showAvatar, this);
                    break;
                case MESSAGE_NOTIFICATION:
                case MESSAGE_TIME_BASE:
                    newView = new IMessageNotificationView(context);
                    break;
                default:
                    // Unmapped types fall back to a text row, which shows a placeholder for
                    // non-text content.
                    newView = new IMessageTextView(context, message.sent ? false : true, showAvatar);
                    break;
            }

            if (newView != null) {
                // Set once per view. MessageClickListener reads the message from the content
                // view's tag, and setMessage updates that tag on each bind.
                newView.getContentView().setOnClickListener(new MessageClickListener(this));
            }
        }

        // Runs for new and recycled views alike, binding this position's message and the current
        // header URLs.
        newView.setMessage(message, selfHeaderUrl, otherHeaderUrl);
        newView.setOtherHeadListener(otherHeadListener);
        newView.setReSendListener(reSendListener);

        return newView;
    }

    /**
     * Content classes are checked in this order and map to 2 through 12. Anything else, or an
     * empty list, gives 0.
     */
    private int getMessageViewType(int position) {
        int viewType = 0;

        if (messages != null && messages.size() > 0) {
            Message2 message = messages.get(position);
            if (message.content instanceof MessageContent.TextContent) viewType = 2;
            else if (message.content instanceof MessageContent.NotificationContent || message.content instanceof MessageContent.TimeContent) {
                viewType = 4;
            }
            else if (message.content instanceof MessageContent.ImageContent) {
                viewType = 6;
            }
            else if (message.content instanceof MessageContent.GiftContent) {
                viewType = 8;
            }
            else if (message.content instanceof MessageContent.VoiceContent) {
                viewType = 10;
            }
            else if (message.content instanceof MessageContent.LinkContent) {
                viewType = 12;
            }
        }

        return viewType;
    }

    private boolean isSameNonEmpty(String s1, String s2) {
        if (!TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)) {
            if (s1.equals(s2)) return true;
        }

        return false;
    }
}
