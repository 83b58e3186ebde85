package com.beltavik.miliaoliao.publicmodule.message;

import java.util.HashSet;
import java.util.Set;

/**
 * The unread state MessageManager hands to its listeners: red dots of the message tab's rows, the
 * latest system notice and business message, and the index codes of the My tab rows that carry a
 * red dot.
 */
public class MessageStatus {
    public boolean hasSysNotice;
    public boolean hasAnchorSubscribe;
    public MsgInfoData latestNotice;
    public MsgInfoData latestInfo;
    private Set<Integer> tags = new HashSet<>();

    public Set<Integer> getTags() {
        return tags;
    }

    public void setTags(Set<Integer> tags) {
        this.tags = tags;
    }

    /**
     * True when the row with this index code has an unread red dot.
     */
    public boolean hasTag(int indexCode) {
        return tags != null && tags.contains(indexCode);
    }

    /**
     * Reports that the row with this index code was opened: its red dot goes.
     */
    public void sendIndexCode(int indexCode) {
        if (tags != null) {
            tags.remove(indexCode);
        }
    }
}
