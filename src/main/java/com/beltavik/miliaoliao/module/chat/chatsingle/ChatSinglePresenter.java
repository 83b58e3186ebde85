/*
 * Drives a one-to-one chat screen: it owns the adapter bound to the message list, registers with
 * the IM message manager for new messages in one session, loads older history on request, sends
 * and resends messages, and turns taps on message content into image previews, link shares, toasts
 * or voice playback. Its package-private fields are shared with small listener classes that update
 * the adapter and list when the manager or the audio player calls back. Callers configure it
 * through chained setters, then call start to begin listening and watching playback, and stop to
 * undo both. setListView must come before any message is sent, because sending always scrolls the
 * list.
 */
package com.beltavik.miliaoliao.module.chat.chatsingle;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.chat.chatpublic.AvChatChecker;
import com.beltavik.miliaoliao.publicmodule.animation.AnimationGroup;
import com.beltavik.miliaoliao.publicmodule.animation.AnimationHelper;
import com.beltavik.miliaoliao.publicmodule.audio.AudioPlayer;
import com.beltavik.miliaoliao.publicmodule.audio.PlaybackListener;

import components.im.immanage.ImManager;
import components.im.immanage.listener.ImMessageListener;
import components.im.msg.IMessageType;
import components.im.msg.ISessionType;
import components.im.msg.Message2;
import components.im.msg.MessageBuilder2;
import components.im.msg.MessageContent;
import components.im.widget.ChatAdapter;
import components.im.widget.inputmenu.ChatInputMenu;

import tools.utils.ToastUtils;

public class ChatSinglePresenter {

    /**
     * Receives the "remoteId:text" hint that notifyLastMessage builds when a text message arrives
     * while the list is scrolled up; stop clears it.
     */
    private ChatSingleCallbacks.TextInputListener textListener;
    /**
     * Notified with the message whose other-party avatar was tapped in a row.
     */
    private ChatSingleCallbacks.MessageListener messageListener;

    ImageView imageView;
    /**
     * Created in the constructor and never reassigned here; the listener classes read and update
     * it directly.
     */
    ChatAdapter adapter;
    /**
     * Told when a history load finishes or when no history remains; stop clears it, so later
     * notifyRefresh calls do nothing.
     */
    private ChatSingleCallbacks.RefreshListener refreshListener;
    private ChatSingleCallbacks.LinkShareListener linkListener;
    /**
     * Receives the local path of a tapped voice message that has not been sent.
     */
    private ChatSingleCallbacks.SendListener voiceListener;

    private String sessionId;
    /**
     * Copied into remoteId of every message passed to sendMessage.
     */
    private String senderId;
    private String filterKeyword;

    /**
     * True until a history query returns messages, and it selects which queryHistory overload
     * loadHistory calls.
     */
    boolean useSessionType = true;
    /**
     * Only HistoryLoadListener sets this false, and only when a session-typed query returns
     * nothing; after that, loadHistory just fires the refresh listener.
     */
    boolean hasMoreHistory = true;
    /**
     * Guards against overlapping history queries: loadHistory sets it and HistoryLoadListener
     * clears it.
     */
    boolean loadingHistory = false;

    private Context context;
    /**
     * Both listeners keep this presenter and write its package-private fields when the message
     * manager calls back.
     */
    private ImMessageListener historyListener = new HistoryLoadListener(this);
    private ImMessageListener newMessageListener = new NewMessageListener(this);
    ListView listView;

    View panelView;
    private ImageView panelButton;
    private ChatInputMenu inputMenu;

    AnimationGroup playerHolder;

    /**
     * Added to AudioPlayer in start and removed in stop, so the adapter can mark which voice
     * message is playing.
     */
    private PlaybackListener inputWatcher = new InputWatcher(this);

    public ChatSinglePresenter(Context context, String sessionId) {
        this.context = context;
        this.sessionId = sessionId;
        adapter = new ChatAdapter(context);
        // Sends row actions (resend, avatar tap, content tap) back into this presenter.
        adapter.setMessageListener(new AdapterEventListener());
    }

    /**
     * Pairs with stop: starts receiving new messages for the session and playback start and stop
     * events.
     */
    public ChatSinglePresenter start() {
        setListening(true);
        AudioPlayer.addListener(inputWatcher);
        return this;
    }

    /**
     * Leaves the P2P session, stops listening for new messages, stops any panel animation, drops
     * the refresh and text listeners so later callbacks reach neither, removes the playback
     * watcher and stops audio.
     */
    public ChatSinglePresenter stop() {
        ImManager.getInstance().getMessageManager().exitSession(sessionId, ISessionType.P2P);
        setListening(false);
        AnimationHelper.stopAnimation(playerHolder);
        refreshListener = null;
        textListener = null;
        AudioPlayer.removeListener(inputWatcher);
        AudioPlayer.stopPlayback();
        return this;
    }

    public ChatSinglePresenter setFilterKeyword(String keyword) {
        filterKeyword = keyword;
        if (adapter != null) {
            adapter.setOtherHeaderUrl(keyword);
        }
        return this;
    }

    public ChatSinglePresenter setSenderId(String senderId) {
        this.senderId = senderId;
        return this;
    }

    public ChatSinglePresenter removeMessageById(String messageId) {
        if (adapter != null) {
            adapter.setSelfHeaderUrl(messageId);
        }
        return this;
    }

    /**
     * A null list view is ignored, and any list set earlier stays in place.
     */
    public ChatSinglePresenter setListView(ListView listView) {
        if (listView != null) {
            this.listView = listView;
            listView.setAdapter(adapter);
        }
        return this;
    }

    public ChatSinglePresenter setInputMenu(ChatInputMenu inputMenu) {
        this.inputMenu = inputMenu;
        return this;
    }

    public ChatSinglePresenter setImageView(ImageView imageView) {
        this.imageView = imageView;
        if (this.imageView != null) {
            // Tapping the preview image hides it again.
            this.imageView.setOnClickListener(new ImageHideClickListener(this));
        }
        return this;
    }

    /**
     * Returns true only when the preview was visible and this call hid it, so the caller can tell
     * whether anything was closed.
     */
    public boolean hideImage() {
        boolean result = false;
        if (imageView != null && imageView.getVisibility() == View.VISIBLE) {
            result = true;
            imageView.setVisibility(View.GONE);
        }
        return result;
    }

    public ChatSinglePresenter setPanel(View panelView, ImageView panelButton) {
        this.panelView = panelView;
        this.panelButton = panelButton;
        if (this.panelView != null) {
            // Tapping the panel stops its animation and hides it.
            this.panelView.setOnClickListener(new PanelHideClickListener(this));
        }
        return this;
    }

    /**
     * Same contract as hideImage, but for the panel view.
     */
    public boolean hidePanel() {
        boolean result = false;
        if (panelView != null && panelView.getVisibility() == View.VISIBLE) {
            result = true;
            panelView.setVisibility(View.GONE);
        }
        return result;
    }

    /**
     * Starts an AvChatChecker for this session with the value 1; openFileChooser does the same
     * with 2. Both return true without waiting for the checker.
     */
    public boolean openImageChooser() {
        AvChatChecker checker = new AvChatChecker(context, sessionId, 1);
        checker.start();
        return true;
    }

    public boolean openFileChooser() {
        AvChatChecker checker = new AvChatChecker(context, sessionId, 2);
        checker.start();
        return true;
    }

    public ChatSinglePresenter setTextListener(ChatSingleCallbacks.TextInputListener listener) {
        textListener = listener;
        return this;
    }

    public ChatSinglePresenter setMessageListener(ChatSingleCallbacks.MessageListener listener) {
        messageListener = listener;
        return this;
    }

    public ChatSinglePresenter setRefreshListener(ChatSingleCallbacks.RefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    public ChatSinglePresenter setLinkListener(ChatSingleCallbacks.LinkShareListener listener) {
        this.linkListener = listener;
        return this;
    }

    public ChatSinglePresenter setVoiceListener(ChatSingleCallbacks.SendListener listener) {
        this.voiceListener = listener;
        return this;
    }

    /**
     * Builds and sends only when both the text and the extension info are non-empty; otherwise the
     * call does nothing.
     */
    public ChatSinglePresenter sendCustomMessage(String text, String extensionInfo) {
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(extensionInfo)) {
            Message2 message = MessageBuilder2.createImage(ISessionType.P2P, sessionId, text, extensionInfo);
            sendMessage(message);
        }
        return this;
    }

    public ChatSinglePresenter clearUnread() {
        ImManager.getInstance().getMessageManager().markSessionRead(sessionId, ISessionType.P2P);
        return this;
    }

    /**
     * Goes through the manager's clearAll, which takes no session id.
     */
    public ChatSinglePresenter clearAllMessages() {
        ImManager.getInstance().getMessageManager().clearAll();
        return this;
    }

    private void setListening(boolean listen) {
        ImManager.getInstance().getMessageManager().listenSession(this.sessionId, newMessageListener, listen);
    }

    /**
     * Synchronized so that two calls cannot both pass the loadingHistory check. While a query is
     * running, further calls do nothing. Once history is used up, a call only fires the refresh
     * listener, so the fragment's refreshing state ends (RefreshCallback stops it).
     * HistoryLoadListener clears loadingHistory only when the list view and adapter are both set.
     */
    public synchronized ChatSinglePresenter loadHistory(int size) {
        if (!this.loadingHistory) {
            if (!this.hasMoreHistory) {
                notifyRefresh();
            } else {
                loadingHistory = true;
                // The first query filters by the P2P session type. After any query returns
                // messages, later pages use the overload without the session type.
                if (useSessionType) {
                    ImManager.getInstance().getMessageManager().queryHistory(this.sessionId, ISessionType.P2P, size, historyListener);
                } else {
                    ImManager.getInstance().getMessageManager().queryHistory(this.sessionId, size, historyListener);
                }
            }
        }
        return this;
    }

    void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * Sets remoteId to senderId and adds the message to the list at the bottom before the send
     * finishes. It then sends with the message's own callback. The list is scrolled whenever the
     * adapter exists, so listView must already be set.
     */
    private void sendMessage(Message2 message) {
        message.remoteId = senderId;
        if (adapter != null) {
            adapter.addMessage(message);
            listView.setSelection(adapter.getCount());
        }
        ImManager.getInstance().getMessageManager().send(message, message.getCallback());
    }

    /**
     * Builds a "remoteId:text" hint for text messages only; for example, remoteId u1 with text hi
     * gives u1:hi. A null message, an empty remoteId, a non-text type or empty text sends no hint.
     */
    void notifyLastMessage(Message2 message) {
        if (message != null && !TextUtils.isEmpty(message.remoteId)) {
            String content = "";
            if (message.getType() == IMessageType.MESSAGE_TEXT) {
                if (message.content != null && message.content instanceof MessageContent.TextContent) {
                    MessageContent.TextContent text = (MessageContent.TextContent) message.content;
                    if (!TextUtils.isEmpty(text.text)) {
                        content = message.remoteId + ":" + text.text;
                    }
                }
            }
            if (!TextUtils.isEmpty(content) && textListener != null) {
                textListener.onInputText(content);
            }
        }
    }

    /**
     * Handles row actions from the adapter; as an inner class it reads the presenter's listeners
     * and views directly.
     */
    private class AdapterEventListener implements ChatAdapter.MessageActionListener {

        @Override
        public void onReSendClick(Message2 message) {
            if (message != null) {
                // Resets the message's state, then hands it back to the manager with its own
                // callback.
                message.resetState();
                ImManager.getInstance().getMessageManager().resend(message, message.getCallback());
            }
        }

        @Override
        public void onOtherHeadClick(Message2 message) {
            if (messageListener != null) {
                messageListener.onMessageReady(message);
            }
        }

        @Override
        public void onContentClick(Message2 message) {
            // Any content tap hides the keyboard first, whatever the message type.
            if (inputMenu != null) {
                inputMenu.hideKeyboard();
            }
            if (message != null) {
                IMessageType type = message.getType();
                if (type == IMessageType.MESSAGE_IMAGE) {
                    if (message.content != null && message.content instanceof MessageContent.ImageContent) {
                        if (imageView != null) {
                            MessageContent.ImageContent image = (MessageContent.ImageContent) message.content;
                            if (image != null) {
                                if (!TextUtils.isEmpty(image.url)) {
                                    Uri uri = Uri.parse("file://" + image.url);
                                    com.bumptech.glide.Glide.with(context).load(uri).placeholder(R.mipmap.image_download_fail).into(imageView);
                                } else {
                                    com.bumptech.glide.Glide.with(context).load(image.path).placeholder(R.mipmap.image_download_fail).into(imageView);
                                }
                            }
                            imageView.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (type == IMessageType.MESSAGE_LINK) {
                    if (message.content != null && message.content instanceof MessageContent.LinkContent) {
                        if (linkListener != null) {
                            MessageContent.LinkContent link = (MessageContent.LinkContent) message.content;
                            if (link != null) {
                                if (linkListener != null) {
                                    linkListener.onWebShare(link.title, link.url);
                                }
                            }
                        }
                    }
                } else if (type == IMessageType.MESSAGE_GIFT) {
                    if (message.content != null && message.content instanceof MessageContent.GiftContent) {
                        MessageContent.GiftContent gift = (MessageContent.GiftContent) message.content;
                        ToastUtils.showToast(context, "这是一个礼物" + (!TextUtils.isEmpty(gift.icon) ? gift.icon : ""));
                    }
                } else if (type == IMessageType.MESSAGE_VOICE) {
                    if (message.content != null && message.content instanceof MessageContent.VoiceContent) {
                        MessageContent.VoiceContent voice = (MessageContent.VoiceContent) message.content;
                        if (!message.sent) {
                            if (voice != null && voiceListener != null) {
                                voiceListener.onSend(voice.path);
                            }
                        } else {
                            AudioPlayer.playThroughEarpiece(voice.url);
                        }
                    }
                }
            }
        }
    }
}
