package com.beltavik.miliaoliao.module.dialog.anchorevaluate;

/**
 * One option of the anchor's evaluation: its text and the type sent when ticked.
 */
public class AnchorEvaluateItem {
    private int type;
    private String text;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
