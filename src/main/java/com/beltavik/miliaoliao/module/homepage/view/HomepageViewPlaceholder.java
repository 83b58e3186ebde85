/*
 * Empty package-private class with no members or behaviour.
 */
package com.beltavik.miliaoliao.module.homepage.view;

class HomepageViewPlaceholder {
}
