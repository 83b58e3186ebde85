/*
 * PageCache whose clear override is empty and does not call the base clear.
 */
package com.beltavik.miliaoliao.publicmodule.web.webView.WebSingleSave;

import com.beltavik.miliaoliao.publicmodule.web.baseWeb.singleSave.PageCache;

public class WebSingleSaveHelper extends PageCache {
    @Override
    public void clear() {
    }
}
