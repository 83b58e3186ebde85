/*
 * Appends newly received session messages to the adapter. If the user was at the bottom, it
 * follows them there; if the user had scrolled up, it raises a hint for the last message instead.
 */
package com.beltavik.miliaoliao.module.chat.chatsingle;

import java.util.List;

import components.im.immanage.listener.ImMessageListener;
import components.im.msg.Message2;

class NewMessageListener implements ImMessageListener {

    final ChatSinglePresenter presenter;

    NewMessageListener(ChatSinglePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMessages(List<Message2> messages) {
        if (messages != null && messages.size() > 0) {
            if (presenter.listView != null && presenter.adapter != null) {
                //添加新消息
                int size = presenter.adapter.getCount();
                int visible = -1;
                // Counts as at the bottom when the last visible row was the last old row. For
                // example, with 20 rows, row 19 visible scrolls down and row 15 visible shows a
                // hint. An empty list keeps -1, so 0 >= 0 always scrolls.
                if (size > 0) {
                    visible = presenter.listView.getLastVisiblePosition();
                }
                presenter.adapter.addMessages(messages);
                // 判断是否小于原来的数量
                if ((visible + 1) >= size) {
                    // 移动到底部
                    presenter.listView.setSelection(presenter.adapter.getCount());
                } else {
                    presenter.notifyLastMessage(messages.get(messages.size() - 1));
                }
            }
        }
    }
}
