/*
 * Holds one list's paging state: its type, the items loaded so far, the stamp sent with the next
 * page request, whether more pages exist, and a scroll position to restore. The presenter fills it
 * from server replies, replacing items on reload and appending them on load-more.
 */
package com.beltavik.miliaoliao.module.personalpage.personallist;

import java.util.ArrayList;
import java.util.List;

//网络请求的数据集
public class PersonalListData {
    //列表类型
    private int type;
    //当前获取到的信息
    private List<PersonalListItem> items;
    //获取列表的标识
    private String stamp;
    //是否有下一页
    private boolean nextPage;

    //列表滚动位置
    private int selectionPosition = 0;
    /**
     * Both scroll values start at 0 and are read by bindListAndRestorePosition as the top row and
     * its offset.
     */
    private int selectionOffset = 0;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Creates the backing list before checking the input, so after any call getItems is non-null
     * even when the page was null or empty; non-empty pages are appended in order.
     */
    public void addItems(List<PersonalListItem> list) {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (list == null || list.size() < 1) {
            return;
        }
        items.addAll(list);
    }

    public List<PersonalListItem> getItems() {
        return items;
    }

    public void setItems(List<PersonalListItem> items) {
        this.items = items;
    }

    public String getStamp() {
        return stamp;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }

    public boolean isNextPage() {
        return nextPage;
    }

    public void setNextPage(boolean nextPage) {
        this.nextPage = nextPage;
    }

    public int getSelectionPosition() {
        return selectionPosition;
    }

    public int getSelectionOffset() {
        return selectionOffset;
    }
}
