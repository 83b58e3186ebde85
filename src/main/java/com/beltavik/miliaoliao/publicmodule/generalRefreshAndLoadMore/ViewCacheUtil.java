/*
 * Caches child views per parent in a SparseArray stored as the parent's tag, so repeated lookups
 * for the same id skip findViewById.
 */
package com.beltavik.miliaoliao.publicmodule.generalRefreshAndLoadMore;

import android.util.SparseArray;
import android.view.View;

/**
 * 绑定控件和FindViewById，避免重复调用FindViewById实例化
 */
public class ViewCacheUtil {

    public static <T extends View> T findCachedView(View view, int id) {
        // Requires the tag to be unset or to be this SparseArray; any other tag object makes this
        // cast fail.
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            view.setTag(holder);
        }
        View childView = holder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            holder.put(id, childView);
        }
        return (T) childView;
    }

}
