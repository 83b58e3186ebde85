package com.beltavik.miliaoliao.tools.countdown;

/** 倒计时触发回调接口 */
public interface CountDownListener {
    /** 倒计时走动回调，由millisUntilFinished参数可返回剩余的毫秒数 */
    void onTick(long millisUntilFinished);
    /** 倒计时完成回调 */
    void onFinish();
}
