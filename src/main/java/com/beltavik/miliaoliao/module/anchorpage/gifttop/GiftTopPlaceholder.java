/*
 * Empty package-private class with no fields or methods.
 */
package com.beltavik.miliaoliao.module.anchorpage.gifttop;

class GiftTopPlaceholder {
}
