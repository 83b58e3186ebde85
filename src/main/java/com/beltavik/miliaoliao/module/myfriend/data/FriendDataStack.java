/*
 * Keeps a stack of FriendData entries, one pushed per page, created lazily on the first push.
 * Callers push a page, work with the top entry through peek, and pop it when done. peek returns
 * null and pop does nothing when the stack is empty or was never created. release discards the
 * whole stack, while trimMemory keeps every entry but drops its three lists.
 */
package com.beltavik.miliaoliao.module.myfriend.data;

import frame.dataFrame.DataStack;

import java.util.Stack;

public class FriendDataStack extends DataStack {

    private Stack<FriendData> stack;

    /**
     * Always returns true; the new entry has only its page set.
     */
    public boolean push(int page) {
        if (stack == null)
            stack = new Stack<>();

        FriendData friendData = new FriendData();
        friendData.setPage(page);
        stack.add(friendData);
        return true;
    }

    public FriendData peek() {
        if (stack == null || stack.size() < 1)
            return null;

        return stack.peek();
    }

    public void pop() {
        if (stack == null || stack.size() < 1)
            return;

        stack.pop();
    }

    @Override
    public void release() {
        if (stack != null) {
            stack.clear();
            stack = null;
        }
    }

    @Override
    public void trimMemory() {
        // Page numbers and flags survive; the emptied entries can be refilled through the add
        // methods, which recreate the lists.
        if (stack != null && stack.size() >= 1) {
            for (int i = 0; i < stack.size(); i++) {
                FriendData friendData = stack.get(i);
                friendData.setFriends(null);
                friendData.setAttentions(null);
                friendData.setFans(null);
            }
        }
    }
}
