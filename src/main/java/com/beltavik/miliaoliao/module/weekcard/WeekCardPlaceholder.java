package com.beltavik.miliaoliao.module.weekcard;

/**
 * 周卡聊天包
 *
 */
class WeekCardPlaceholder {
}
