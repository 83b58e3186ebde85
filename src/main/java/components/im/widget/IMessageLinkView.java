/*
 * Row for link messages. It adds a link card to the content area and on each bind sets its title,
 * url text and preview image.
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

import components.im.msg.Message2;
import components.im.msg.MessageContent;

import java.beans.PropertyChangeEvent;

public class IMessageLinkView extends IMessageRowView {

    public IMessageLinkView(Context context, boolean isOther, boolean showAvatar) {
        super(context, isOther, showAvatar);

        ViewGroup parent = (ViewGroup) findViewById(R.id.content);
        View textMessageView = inflater.inflate(R.layout.chat_content_link, parent, false);
        parent.addView(textMessageView);
    }
    @Override
    public void setMessage(Message2 message, String selfHeaderUrl, String otherHeaderUrl) {
        super.setMessage(message, selfHeaderUrl, otherHeaderUrl);

        MessageContent.LinkContent content = (MessageContent.LinkContent) message.content;
        ImageView imageView = (ImageView) findViewById(R.id.iv_id_pic);

        TextView title = (TextView) findViewById(R.id.tv_id_title);
        TextView url = (TextView) findViewById(R.id.tv_id_content);

        // Empty values are written as empty text, so a recycled row never keeps the previous
        // message's title or url.
        if(!TextUtils.isEmpty(content.title)){
            title.setText(content.title);
        }else{
            title.setText("");
        }
        if(!TextUtils.isEmpty(content.url))
        {
            url.setText(content.url);
        }else{
            url.setText("");
        }
        Glide.with(context).load(content.imageUrl).placeholder(R.mipmap.image_download_fail).into(imageView);

        requestLayout();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
    }
}
