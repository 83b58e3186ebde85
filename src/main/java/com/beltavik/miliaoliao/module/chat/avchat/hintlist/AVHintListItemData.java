package com.beltavik.miliaoliao.module.chat.avchat.hintlist;

/**
 * One hint line the server pushes into a running call.
 */
public class AVHintListItemData {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
