/*
 * Base row for the chat list. It inflates a left, right or centered container into itself, exposes
 * the content area for subclasses to fill, and binds a Message2 by setting send status, header
 * image and an extra text line. While bound it listens to its message's property changes, so
 * status updates redraw without a rebind. The header and flag forward taps through listeners the
 * adapter sets on each bind. setMessage must run before any property event arrives, because
 * propertyChange reads the bound message.
 */
package components.im.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;

import components.im.msg.Message2;
import components.im.widget.MessageListeners.MessageCallback;
import components.im.widget.MessageListeners.MessageHandler;
import components.net.network.VolleyManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import widget.RoundNetworkImageView;

public class IMessageRowView extends FrameLayout implements PropertyChangeListener {
    protected Context context;
    protected LayoutInflater inflater;
    protected View contentView;
    protected Message2 message;

    /**
     * Set by the adapter on every bind and read at tap time by the click listeners attached in the
     * constructor.
     */
    MessageCallback otherHeadListener;
    MessageHandler reSendListener;

    /**
     * Centered container with no header or flag.
     */
    public IMessageRowView(Context context) {
        super(context);

        this.context = context;
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.chat_container_center, this);

        contentView = (ViewGroup) findViewById(R.id.content);
    }

    public IMessageRowView(Context context, boolean isOther, boolean showAvatar) {
        super(context);

        this.context = context;
        inflater = LayoutInflater.from(context);

        // isOther false selects the right layout: its flag triggers resend and its extra text
        // starts hidden. The left layout instead makes the header tappable.
        if (!isOther) {
            View layout = inflater.inflate(R.layout.chat_container_right, this);
            ImageView flagView = (ImageView) layout.findViewById(R.id.flag);
            flagView.setOnClickListener(new FlagClickListener(this));
            RoundNetworkImageView header = (RoundNetworkImageView) layout.findViewById(R.id.header);
            header.setRoundImageFlag(true);

            TextView textView = (TextView) layout.findViewById(R.id.tv_id_blacklist_text);
            if (textView != null) {
                textView.setVisibility(GONE);
            }
        } else {
            View layout = inflater.inflate(R.layout.chat_container_left, this);
            RoundNetworkImageView header = (RoundNetworkImageView) layout.findViewById(R.id.header);
            header.setRoundImageFlag(true);

            header.setOnClickListener(new HeaderClickListener(this));

        }

        contentView = (ViewGroup) findViewById(R.id.content);
    }

    public void setMessage(Message2 message, String selfHeaderUrl, String otherHeaderUrl) {
        // Detaching from the previous message stops a recycled row from reacting to that message's
        // events.
        if (this.message != null) {
            this.message.removeListener(this);
        }

        this.message = message;
        this.message.addListener(this);
        // MessageClickListener reads this tag to learn which message was tapped.
        contentView.setTag(this.message);

        if (message.sent) {
            // Checked in order: failed shows the flag, acked or sending hide both views, and any
            // other state shows the progress bar.
            if (message.isFailed()) {
                ((ImageView) findViewById(R.id.flag)).setVisibility(VISIBLE);
                ((ProgressBar) findViewById(R.id.sending_progress_bar)).setVisibility(GONE);
            } else if (message.isAcked()) {
                ((ImageView) findViewById(R.id.flag)).setVisibility(GONE);
                ((ProgressBar) findViewById(R.id.sending_progress_bar)).setVisibility(GONE);
            } else if (message.isSending()) {
                ((ImageView) findViewById(R.id.flag)).setVisibility(GONE);
                ((ProgressBar) findViewById(R.id.sending_progress_bar)).setVisibility(GONE);
            } else {
                ((ImageView) findViewById(R.id.flag)).setVisibility(GONE);
                ((ProgressBar) findViewById(R.id.sending_progress_bar)).setVisibility(VISIBLE);
            }

            setHeader(selfHeaderUrl);

            // resend decides whether the extra text line is visible.
            setShow(message.resend);
        } else {
            setHeader(otherHeaderUrl);
        }
    }

    private void setHeader(String url) {
        RoundNetworkImageView header = (RoundNetworkImageView) findViewById(R.id.header);
        if (header != null) {
            header.setDefaultImageResId(R.mipmap.default_face);
            String oldUrl = header.getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                // The same non-empty URL returns early to avoid a reload on every rebind.
                // Otherwise an empty string is set before the new URL.
                if (isSameNonEmpty(oldUrl, url)) return;
                header.setImageUrl("", VolleyManager.getInstance().getDiskCacheQueue());
                header.setImageUrl(url, VolleyManager.getInstance().getDiskCacheQueue());
            } else {
                header.setImageUrl("", VolleyManager.getInstance().getDiskCacheQueue());
            }
        }
    }

    public View getContentView() {
        return this.contentView;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Runs for every property event, before the name filter below.
        setShow(message.resend);

        // Only these three property names refresh the status views, using the same order as
        // setMessage.
        if (evt.getPropertyName().equals("failure")
                || evt.getPropertyName().equals("ack")
                || evt.getPropertyName().equals("upload")) {
            if (message.isFailed()) {
                ((ImageView) findViewById(R.id.flag)).setVisibility(VISIBLE);
                ((ProgressBar) findViewById(R.id.sending_progress_bar)).setVisibility(GONE);
            } else if (message.isAcked()) {
                ((ImageView) findViewById(R.id.flag)).setVisibility(GONE);
                ((ProgressBar) findViewById(R.id.sending_progress_bar)).setVisibility(GONE);
            } else if (message.isSending()) {
                ((ImageView) findViewById(R.id.flag)).setVisibility(GONE);
                ((ProgressBar) findViewById(R.id.sending_progress_bar)).setVisibility(GONE);
            } else {
                ((ImageView) findViewById(R.id.flag)).setVisibility(GONE);
                ((ProgressBar) findViewById(R.id.sending_progress_bar)).setVisibility(VISIBLE);
            }
        }
    }

    public void setReSendListener(MessageHandler listener) {
        reSendListener = listener;
    }

    public void setOtherHeadListener(MessageCallback listener) {
        this.otherHeadListener = listener;
    }

    private boolean isSameNonEmpty(String s1, String s2) {
        if (!TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)) {
            if (s1.equals(s2)) return true;
        }

        return false;
    }

    /**
     * Does nothing when the layout has no such text view.
     */
    private void setShow(boolean isShow) {
        TextView textView = (TextView) findViewById(R.id.tv_id_blacklist_text);
        if (textView != null) {
            if (isShow) {
                textView.setVisibility(VISIBLE);
            } else {
                textView.setVisibility(GONE);
            }
        }
    }
}
