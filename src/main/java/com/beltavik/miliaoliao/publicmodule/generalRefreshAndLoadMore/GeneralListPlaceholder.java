/*
 * Empty package-private class with no fields, methods or behavior.
 */
package com.beltavik.miliaoliao.publicmodule.generalRefreshAndLoadMore;

class GeneralListPlaceholder {
}
