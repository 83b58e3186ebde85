package com.beltavik.miliaoliao.module.couponuse;

/**
 * An empty class with no fields or methods.
 */
class CouponUsePlaceholder {
}
