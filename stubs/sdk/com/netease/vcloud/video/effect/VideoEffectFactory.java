// Stand-in for the NetEase vcloud video effect library (com.netease.vcloud.video.effect), which no registry here serves.
package com.netease.vcloud.video.effect;

/**
 * Makes the video effect used by a call.
 */
public class VideoEffectFactory {

    public static VideoEffect getVCloudEffect() {
        return new VideoEffect();
    }
}
