package com.beltavik.miliaoliao.publicmodule.appUpdate;

/**
 * Reply of the version check (checkVersionUrl): the newest version, the text describing it
 * (content), where its APK is (url) and how strongly it is offered (force: 0 optional, 1 offered
 * once a day and fetched in the background, 2 required).
 */
public class CheckVersion {

    private String version;
    private String content;
    private String url;
    private int force;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }
}
