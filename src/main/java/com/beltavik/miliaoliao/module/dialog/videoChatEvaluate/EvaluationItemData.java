package com.beltavik.miliaoliao.module.dialog.videoChatEvaluate;

/**
 * One label of the after-call evaluation: id sent, text and colour when picked.
 */
public class EvaluationItemData {
    private long id;
    private String text;
    private String bgColor;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }
}
