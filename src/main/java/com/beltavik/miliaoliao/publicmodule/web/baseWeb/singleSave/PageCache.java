/*
 * Keeps a stack of visited web pages, each with a title, an address and an optional WebView, where
 * the top of the stack is the page currently shown. Pages are pushed without a view and get one
 * later through attachWebView. Popping a page, or calling release, destroys the views held by the
 * removed pages.
 */
package com.beltavik.miliaoliao.publicmodule.web.baseWeb.singleSave;

import android.view.ViewGroup;

import com.beltavik.miliaoliao.publicmodule.web.web.ProgressWebView;

import frame.dataFrame.DataModel;

import java.util.Stack;

/**
 * 保存页面缓存的类
 * 
 * 
 */
public abstract class PageCache extends DataModel {

    /**
     * 页面对象
     * 
     * 
     */
    public class Page {

        /**
         * 标题
         */
        public String title;

        /**
         * 页面地址
         */
        public String url;

        /**
         * 内置的webView
         */
        public ProgressWebView webView;
    }

    /**
     * Created lazily by the first pushPage, so every reader treats null the same as an empty
     * stack.
     */
    private Stack<Page> pageStack;

    /**
     * 入页面栈 当前页面为栈顶对象
     * 
     * @param url
     * @param title
     */
    public void pushPage(String url, String title) {
        if (null == pageStack) {
            pageStack = new Stack<Page>();
        }
        Page page = new Page();
        page.url = url;
        page.title = title;

        // The new page goes on top and becomes current; duplicate URLs are kept as separate pages.
        pageStack.add(page);
    }

    /**
     * 获取当前页面
     * 
     * @return
     */
    public Page currentPage() {
        if (null == pageStack || pageStack.size() < 1) {
            return null;
        }

        return pageStack.peek();
    }

    /**
     * 出页面栈
     */
    public void popPage() {
        if (null == pageStack || pageStack.size() < 1) {
            return;
        }
        // The page below becomes current with whatever view it still holds.
        Page page = pageStack.pop();
        releasePage(page);
    }

    /**
     * 为当前页面附加webView
     * 
     * @param webView
     */
    public void attachWebView(ProgressWebView webView) {
        if (null == webView) {
            return;
        }
        // A null view or an empty stack leaves the cache unchanged.
        Page page = currentPage();
        if (null != page) {
            page.webView = webView;
        }
    }

    /**
     * 清空所有的page对象
     */
    private void clearPages() {
        if (null == pageStack) {
            return;
        }
        // Pops until empty, so pages are released from the newest to the oldest.
        while (!pageStack.empty()) {
            Page page = pageStack.pop();
            releasePage(page);
        }
    }
    
    /**
     * 释放webview
     * @param page
     */
    private void releasePage(Page page){
        if (null == page) {
            return;
        }

        if (null != page.webView && null != page.webView) {

            // Detaches the view by clearing its parent layout, which also removes any other
            // children of that parent.
            ViewGroup view = (ViewGroup) page.webView.getParent();
            if (null != view) {
                view.removeAllViews();
            }

            page.webView.stopLoading();
            page.webView.setWebViewWaitCallBack(null);
            // The view is stopped, unhooked, blanked and destroyed, then dropped from the page so
            // it cannot be reused.
            page.webView.loadUrl("about:blank");
            page.webView.destroy();
            page.webView = null;

        }
    }

    @Override
    public void release() {
        // Destroys every cached page view and empties the stack.
        clearPages();
    }

}
