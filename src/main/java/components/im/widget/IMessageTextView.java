/*
 * Row for plain text messages, and also the adapter's fallback for unmapped types. It adds a text
 * block to the content area and fills it on each bind.
 */
package components.im.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;

import components.im.msg.IMessageType;
import components.im.msg.Message2;
import components.im.msg.MessageContent;

public class IMessageTextView extends IMessageRowView {

    public IMessageTextView(Context context, boolean isOther, boolean showAvatar) {
        super(context, isOther, showAvatar);

        ViewGroup parent = (ViewGroup) findViewById(R.id.content);
        View textMessageView = inflater.inflate(R.layout.chat_content_text, parent, false);
        parent.addView(textMessageView);
    }

    @Override
    public void setMessage(Message2 message, String selfHeaderUrl, String otherHeaderUrl) {
        super.setMessage(message, selfHeaderUrl, otherHeaderUrl);

        IMessageType type = this.message.getType();

        TextView textView = null;
        // Received text is black and sent text is white. The color is chosen before the type
        // check, so both branches use it.
        int textColor = getResources().getColor(R.color.color_text_black);
        if (message.sent) {

            textColor = getResources().getColor(R.color.white);
        }
        if (type == IMessageType.MESSAGE_TEXT) {
            textView = (TextView) findViewById(R.id.text);

            MessageContent.TextContent content = (MessageContent.TextContent) message.content;
            textView.setText(content.text);
            textView.setTextColor(textColor);
        } else {
            textView = (TextView) findViewById(R.id.text);
            textView.setText("未知数据");
            textView.setTextColor(textColor);
        }

        requestLayout();
    }
}
