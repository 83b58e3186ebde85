/*
 * Stack of PersonalListData pages, one per opened personal list, kept as the "PersonalList" module
 * of PersonalPageDataManager. The stack is created on the first push. Peek returns null and pop
 * does nothing when it is null or empty. clearStack discards the whole stack, so the next push
 * starts a new one.
 */
package com.beltavik.miliaoliao.module.personalpage.personallist;

import frame.dataFrame.BaseDataModule;

import java.util.Stack;

public class PersonalListNavStack extends BaseDataModule {
    private Stack<PersonalListData> pageStack;

    /**
     * Always returns true. The new page has only its type set, and its items stay unset until
     * loaded.
     */
    public boolean pushPage(int type) {
        if(this.pageStack == null) {
            this.pageStack = new Stack<>();
        }

        PersonalListData page = new PersonalListData();
        page.setType(type);
        // Stack.add appends at the top, so peekPage returns this page next.
        this.pageStack.add(page);
        return true;
    }

    public PersonalListData peekPage() {
        return this.pageStack != null && this.pageStack.size() >= 1?this.pageStack.peek():null;
    }

    public void popPage() {
        if(this.pageStack != null && this.pageStack.size() >= 1) {
            this.pageStack.pop();
        }

    }

    @Override
    public void clearStack() {
        if(this.pageStack != null) {
            this.pageStack.clear();
            this.pageStack = null;
        }

    }

    // drops the loaded items of every page but keeps the pages
    @Override
    public void resetPages() {
        if(this.pageStack != null && this.pageStack.size() >= 1) {
            for(int i = 0; i < this.pageStack.size(); ++i) {
                this.pageStack.get(i).setItems(null);
            }
        }

    }
}
