/*
 * Link attachment, type 2, holding a title, content, URL and image under the keys linkTitle,
 * linkContent, linkUrl and linkImage. packData writes exactly the keys that parseData reads.
 */
package components.im.netease.customMessage;

import com.alibaba.fastjson.JSONObject;

public class LinkAttachment extends CustomAttachment {

    /**
     * The fields are public as well as exposed through getters, so both paths read the same
     * values.
     */
    public String title;

    public String content;

    public String url;

    public String image;

    public LinkAttachment() {
        super(2);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Any missing key leaves the matching field null.
        this.title = data.getString("linkTitle");
        this.content = data.getString("linkContent");
        this.url = data.getString("linkUrl");
        this.image = data.getString("linkImage");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("linkTitle", title);
        data.put("linkContent", content);
        data.put("linkUrl", url);
        data.put("linkImage", image);
        return data;
    }

    /**
     * The argument order is title, content, URL, image, which differs from the order the fields
     * are assigned in. Returns this for chaining.
     */
    public LinkAttachment setData(String linkTitle, String linkContent, String linkUrl, String image) {
        this.title = linkTitle;
        this.content = linkContent;
        this.image = image;
        this.url = linkUrl;
        return this;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
