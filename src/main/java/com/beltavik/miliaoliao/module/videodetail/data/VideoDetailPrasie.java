/*
 * Serializable holder that pairs whether the video has been praised with its praise count, kept as
 * a string.
 */
package com.beltavik.miliaoliao.module.videodetail.data;

import java.io.Serializable;

public class VideoDetailPrasie implements Serializable {
  private boolean    praiseFlag;
  private String     videoPraise;

  public boolean isPraiseFlag() {
    return praiseFlag;
  }

  public void setPraiseFlag(boolean praiseFlag) {
    this.praiseFlag = praiseFlag;
  }

  public String getVideoPraise() {
    return videoPraise;
  }

  public void setVideoPraise(String videoPraise) {
    this.videoPraise = videoPraise;
  }
}
