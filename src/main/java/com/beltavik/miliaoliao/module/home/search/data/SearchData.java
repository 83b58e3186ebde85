/*
 * Plain holder pairing the searched word with the users found. Both fields start null, and the
 * setters keep the given references as they are.
 */
package com.beltavik.miliaoliao.module.home.search.data;

import com.beltavik.miliaoliao.module.publicdata.OtherUserData;

import java.util.List;

/**
 * A search reply: the word searched for and the users found.
 */
public class SearchData {
    private String word;
    /**
     * Stays null when no user list was set; callers reading it must allow for that as well as for
     * an empty list.
     */
    private List<OtherUserData> anchors;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public List<OtherUserData> getAnchors() {
        return anchors;
    }

    public void setAnchors(List<OtherUserData> anchors) {
        this.anchors = anchors;
    }
}
