/*
 * An empty package-private class with no fields or methods.
 */
package com.beltavik.miliaoliao.module.blacklist;

class BlacklistEmptyHolder {
}
