package com.beltavik.miliaoliao.publicmodule.freechattipdlg;

import java.util.List;

/**
 * The free call offer: whether to show it (show 1), its text and the anchors offered.
 */
public class FreeChatTipData {
    private int show;
    private String text;
    private List<FreeChatAnchorData> data;

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<FreeChatAnchorData> getData() {
        return data;
    }

    public void setData(List<FreeChatAnchorData> data) {
        this.data = data;
    }
}
