/*
 * Centered row for notification and time messages. It adds a small text block and shows the
 * content's text on each bind, with no header or status flag.
 */
package components.im.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;

import components.im.msg.Message2;
import components.im.msg.MessageContent;

import java.beans.PropertyChangeEvent;

public class IMessageNotificationView extends IMessageRowView {

    public IMessageNotificationView(Context context) {
        super(context);

        ViewGroup parent = (ViewGroup) findViewById(R.id.content);
        View textMessageView = inflater.inflate(R.layout.chat_content_small_text, parent, false);
        parent.addView(textMessageView);
    }

    @Override
    public void setMessage(Message2 message, String selfHeaderUrl, String otherHeaderUrl) {
        super.setMessage(message, selfHeaderUrl, otherHeaderUrl);

        TextView textView = (TextView) findViewById(R.id.text);
        // The content must be an UnknownContent; any other class throws ClassCastException here,
        // and nothing catches it.
        MessageContent.UnknownContent content = (MessageContent.UnknownContent) message.content;
        textView.setText(content.text);

        requestLayout();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
    }
}
