/*
 * Row for gift messages. It drops the bubble background, adds a gift layout, and on each bind
 * fills a caption and an image from the GiftContent.
 */
package components.im.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.publicmodule.gift.GiftUtils;

import components.im.msg.Message2;
import components.im.msg.MessageContent;

import java.beans.PropertyChangeEvent;

public class IMessageGiftView extends IMessageRowView {

    public IMessageGiftView(Context context, boolean isOther, boolean showAvatar) {
        super(context, isOther, showAvatar);

        ViewGroup parent = (ViewGroup) findViewById(R.id.content);
        parent.setBackground(null);
        View textMessageView = inflater.inflate(R.layout.chat_content_gift, parent, false);
        parent.addView(textMessageView);
    }

    @Override
    public void setMessage(Message2 message, String selfHeaderUrl, String otherHeaderUrl) {
        super.setMessage(message, selfHeaderUrl, otherHeaderUrl);

        // Any exception, such as content that is not a GiftContent, is printed, and the row keeps
        // only the base binding from the superclass.
        try {
            MessageContent.GiftContent content = (MessageContent.GiftContent) message.content;

            ImageView imageView = (ImageView) findViewById(R.id.image);
            TextView nameView = (TextView) findViewById(R.id.name);
            if (nameView != null) {
                // The caption comes from content.icon: an empty value shows a fixed label, and any
                // other value is appended to a fixed prefix.
                if (TextUtils.isEmpty(content.icon)) {
                    nameView.setText("礼物");
                } else {
                    nameView.setText("送了一个" + content.icon);
                }
            }
            // content.count is overwritten on every bind with what GiftUtils.getGiftIcon returns
            // for giftId.
            content.count = GiftUtils.getGiftIcon(context, content.giftId);
            // The count is loaded as a resource id only when content.name is empty; a non-empty
            // name is given to Glide as the image source instead.
            if (TextUtils.isEmpty(content.name)) {
                Glide.with(context).load(Integer.valueOf(content.count)).placeholder(R.mipmap.ico_gift_default).into(imageView);
            } else {
                Glide.with(context).load(content.name).placeholder(R.mipmap.ico_gift_default).into(imageView);
            }

            requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
    }
}
