/*
 * A holder with no logic for one task. androidPage and parame are both plain strings from the
 * server and together name the page a tap opens and the argument it gets.
 */
package com.beltavik.miliaoliao.module.dailytask.data;

/**
 * One daily task: its texts, whether it is done (status 1) and the page it opens.
 */
public class TaskItemData {
    private String title;
    private String content;
    /**
     * This is an int with the default 0 when the reply omits it.
     */
    private int status;
    private String androidPage;
    private String parame;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
}
