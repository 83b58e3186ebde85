/*
 * Receives a page of older messages from the message manager and prepends it to the presenter's
 * adapter. It scrolls so the user stays at the rows they were viewing, then clears the loading
 * flag and fires the refresh callback.
 */
package com.beltavik.miliaoliao.module.chat.chatsingle;

import java.util.List;

import components.im.immanage.listener.ImMessageListener;
import components.im.msg.Message2;

class HistoryLoadListener implements ImMessageListener {

    final ChatSinglePresenter presenter;

    HistoryLoadListener(ChatSinglePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMessages(List<Message2> messages) {
        // Without both a list view and an adapter nothing runs, so loadingHistory stays set and
        // loadHistory keeps doing nothing.
        if (presenter.listView != null && presenter.adapter != null) {
            // 得到原来的长度
            int oldSize = presenter.adapter.getCount();
            // 显示加载进来的消息
            if (messages != null && messages.size() > 0) {
                // Any non-empty page switches later loads to the query without the session type.
                presenter.useSessionType = false;
                // 添加进adapter
                presenter.adapter.prependMessages(messages);
                // 移动到加载出来的位置
                // 长度为零时，列表表现为空，因此需要自动移动到底部
                if (oldSize <= 0) {
                    presenter.listView.setSelection(presenter.adapter.getCount() - 1);
                } else {
                    // 如果长度不为零，需要移动到重叠位置
                    int index = presenter.adapter.indexOfMessage(messages.get(messages.size() - 1));
                    // The newest loaded message sits just above the old first row. For example, 5
                    // loaded onto 10 existing rows gives index 4; if the message is not found, the
                    // position stays where it was.
                    if (index >= 0) {
                        presenter.listView.setSelection(index);
                    }
                }
            } else {
                // 首次按会话类型查询没有结果时，不再加载历史
                if (presenter.useSessionType) {
                    presenter.hasMoreHistory = false;
                }
            }
            presenter.loadingHistory = false;
            // 通知刷新界面
            presenter.notifyRefresh();
        }
    }
}
