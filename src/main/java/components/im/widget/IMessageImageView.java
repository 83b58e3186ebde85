/*
 * Row for image messages. It adds an image layout to the content area and, on each bind, loads the
 * picture with Glide from the first usable source.
 */
package components.im.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.beltavik.miliaoliao.R;

import components.im.msg.Message2;
import components.im.msg.MessageContent;

import java.beans.PropertyChangeEvent;

import tools.utils.FileUtils;

public class IMessageImageView extends IMessageRowView {

    public IMessageImageView(Context context, boolean isOther, boolean showAvatar) {
        super(context, isOther, showAvatar);

        ViewGroup parent = (ViewGroup) findViewById(R.id.content);
        View textMessageView = inflater.inflate(R.layout.chat_content_image, parent, false);
        parent.addView(textMessageView);
    }

    @Override
    public void setMessage(Message2 message, String selfHeaderUrl, String otherHeaderUrl) {
        super.setMessage(message, selfHeaderUrl, otherHeaderUrl);

        MessageContent.ImageContent content = (MessageContent.ImageContent) message.content;
        String filePath = "";
        if (!TextUtils.isEmpty(content.url)) filePath = content.url;
        else if (!TextUtils.isEmpty(content.md5) && FileUtils.fileExists(content.md5)) {
            filePath = content.md5;
        }

        ImageView imageView = (ImageView) findViewById(R.id.image);
        if (!TextUtils.isEmpty(filePath)) {
            Uri uri = Uri.parse("file://" + filePath);
            Glide.with(context).load(uri).placeholder(R.mipmap.image_download_fail).into(imageView);
        }
        else {
            // With neither usable, content.path goes to Glide unchanged. The placeholder shows
            // while the image loads.
            Glide.with(context).load(content.path).placeholder(R.mipmap.image_download_fail).into(imageView);
        }

        requestLayout();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
    }
}
