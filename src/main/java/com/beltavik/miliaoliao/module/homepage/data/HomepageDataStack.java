/*
 * Keeps a last-in-first-out stack of HomepageData built from user ids. The backing Stack is
 * created lazily on the first push, and both clear and release drop it to null, so peek returns
 * null and pop does nothing until the next push.
 */
package com.beltavik.miliaoliao.module.homepage.data;

import java.util.Stack;

import frame.dataFrame.BaseDataModule;

public class HomepageDataStack extends BaseDataModule {

    private Stack<HomepageData> stack;

    /**
     * Always returns true; pushing the same user id twice gives two separate entries.
     */
    public boolean push(long userId) {
        if (stack == null) {
            stack = new Stack<HomepageData>();
        }

        HomepageData data = new HomepageData();
        data.setUserId(userId);
        stack.add(data);
        return true;
    }

    public HomepageData peek() {
        if (stack == null || stack.size() < 1) {
            return null;
        } else {
            return stack.peek();
        }
    }

    public void pop() {
        if (stack == null || stack.size() < 1) {
            return;
        } else {
            stack.pop();
        }
    }

    @Override
    public void clear() {
        if (stack != null) {
            stack.clear();
            stack = null;
        }
    }

    @Override
    public void release() {
        if (stack != null) {
            stack.clear();
            stack = null;
        }
    }
}
