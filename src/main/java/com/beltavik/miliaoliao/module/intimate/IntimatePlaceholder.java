/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.beltavik.miliaoliao.module.intimate;

class IntimatePlaceholder {
}
