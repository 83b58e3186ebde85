package com.beltavik.miliaoliao.module.home.main.data;

/**
 * A banner, tab icon or floating item of the home page: its picture, the page it opens and the
 * analytics event sent on a click.
 */
public class GotoDataItem {
    private String imageurl;
    private String androidPage;
    private String parame;
    private String clickEvent;

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getAndroidPage() {
        return androidPage;
    }

    public void setAndroidPage(String androidPage) {
        this.androidPage = androidPage;
    }

    public String getParame() {
        return parame;
    }

    public void setParame(String parame) {
        this.parame = parame;
    }

    public String getClickEvent() {
        return clickEvent;
    }

    public void setClickEvent(String clickEvent) {
        this.clickEvent = clickEvent;
    }
}
