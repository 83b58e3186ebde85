/*
 * Stack of long ids whose backing Stack is created on the first push and dropped on release or
 * clear. Reads and removals on an empty or dropped stack do nothing or return null rather than
 * throwing.
 */
package com.beltavik.miliaoliao.module.guard.guardbuy.data;

import frame.dataFrame.BaseData;

import java.util.Stack;

/**
 * [守护购买数据栈]
 */
public class GuardBuyStackData extends BaseData {

    private Stack<Long> ids;

    public boolean push(long id) {
        if (ids == null) {
            ids = new Stack<>();
        }

        // Stack.add appends to the top, the same as push, so peek returns this id next.
        ids.add(id);
        // Always true; nothing here can refuse an id.
        return true;
    }

    public Long peek() {
        // Null when nothing is stored, so callers must check before unboxing.
        return (ids == null || ids.size() < 1) ? null : ids.peek();
    }

    public void pop() {
        if (ids != null && ids.size() >= 1) {
            ids.pop();
        }
    }

    @Override
    public void release() {
        if (ids != null) {
            ids.clear();
            ids = null;
        }
    }

    @Override
    public void clear() {
        // Same effect as release: the next push starts a fresh stack.
        if (ids != null) {
            ids.clear();
            ids = null;
        }
    }
}
