/*
 * Keeps a stack of LeaderBoardPage states whose top entry is the current page. The backing Stack
 * is created on the first push.
 */
package com.beltavik.miliaoliao.module.leaderboard.data;

import java.util.Stack;

import frame.dataFrame.BaseData;

public class LeaderBoardPageStack extends BaseData {
    private Stack<LeaderBoardPage> pageStack;

    /**
     * 添加当前页面索引
     */
    public boolean pushPageState(int index) {
        if(this.pageStack == null) {
            this.pageStack = new Stack<>();
        }

        LeaderBoardPage pageState = new LeaderBoardPage();
        pageState.setIndex(index);

        this.pageStack.add(pageState);
        return true;
    }

    /**
     * 返回当前页面状态
     */
    public LeaderBoardPage peekPageState() {
        LeaderBoardPage pageState = null;
        // Peek returns null, and pop does nothing, on an empty or not yet created stack, instead
        // of throwing EmptyStackException.
        if(this.pageStack != null && this.pageStack.size() >= 1) {
            pageState = this.pageStack.peek();
        }
        return pageState;
    }

    /**
     * 弹出页面
     */
    public void popPageState() {
        if(this.pageStack != null && this.pageStack.size() >= 1) {
            this.pageStack.pop();
        }
    }

    @Override
    public void release() {
        // release drops the Stack so the next push creates a new one, while clear empties it and
        // keeps it.
        if(this.pageStack != null) {
            this.pageStack.clear();
            this.pageStack = null;
        }
    }

    @Override
    public void clear() {
        if(this.pageStack != null && this.pageStack.size() >= 1) {
            this.pageStack.clear();
        }
    }

}
