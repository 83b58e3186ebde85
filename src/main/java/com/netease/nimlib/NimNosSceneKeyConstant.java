package com.netease.nimlib;

import com.netease.nimlib.a.a_2;

/**
 * NOS场景key，NIM SDK已提供以下几种内置的场景key，可以通过类名来调用
 */
@a_2
public class NimNosSceneKeyConstant {

    /**
     * 默认适用IM类文件
     */
    @a_2
    public static final String NIM_DEFAULT_IM = "nim_default_im";

    /**
     * 默认适用头像
     */
    @a_2
    public static final String NIM_DEFAULT_PROFILE = "nim_default_profile_icon";

    /**
     * 跟NIM SDK内部业务有关的文件上传操作
     */
    @a_2
    public static final String NIM_SYSTEM_NOS_SCENE = "nim_system_nos_scene";

}
