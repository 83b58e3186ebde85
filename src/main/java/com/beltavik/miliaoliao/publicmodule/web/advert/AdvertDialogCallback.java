/*
 * Carries AdvertDialog requests back to AdvertLoader, using the loader's context and page host:
 * web pages open in the single-page container, and fragment names go through FragmentRouter. On
 * dismiss it clears the loader's dialog and url, so the next loadAdvert requests a fresh address.
 */
package com.beltavik.miliaoliao.publicmodule.web.advert;

import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;
import com.beltavik.miliaoliao.publicmodule.web.webView.WebSingleSave.WebSingleSaveUIClr;

class AdvertDialogCallback implements AdvertDialog.AdvertCallback {
    AdvertLoader advert = null;

    AdvertDialogCallback(AdvertLoader advert) {
        this.advert = advert;
    }

    @Override
    public void onOpenPage(String page, String url) {
        WebSingleSaveUIClr.openWebSingleSave(advert.context, page, url, advert.pageListener);
    }

    @Override
    public void onOpenFragment(String fragmentName, String params) {
        if (fragmentName != null && fragmentName.length() >= 1) {
            FragmentRouter.navigate(advert.context, advert.pageListener, fragmentName, params);
        }
    }

    @Override
    public void onDismiss() {
        advert.dialog = null;
        advert.url = "";
    }
}
