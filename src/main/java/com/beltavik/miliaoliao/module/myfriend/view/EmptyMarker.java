/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.beltavik.miliaoliao.module.myfriend.view;

class EmptyMarker {}
