package com.beltavik.miliaoliao;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import widget.pullrefresh.PullRefreshLayout;

import static org.junit.Assert.assertNotNull;

/** Finds shown texts in a view tree and taps them, and pulls a list to refresh, as a user would. */
public final class Screen {

    private Screen() {
    }

    /** The first shown TextView under root whose text equals text, or null. */
    public static TextView find(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown view under root of the given type, or null. */
    public static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = first(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The URL the shown web page was opened with (its "key_url" argument), or null. */
    public static String webUrl(android.support.v4.app.FragmentActivity activity) {
        java.util.List<android.support.v4.app.Fragment> pages = activity.getSupportFragmentManager().getFragments();
        for (int i = pages.size() - 1; i >= 0; i--) {
            android.support.v4.app.Fragment page = pages.get(i);
            if (page.isVisible() && page.getArguments() != null && page.getArguments().containsKey("key_url")) {
                return page.getArguments().getString("key_url");
            }
        }
        return null;
    }

    /** The view with the given id in the same list row (or other parent) as the shown text. */
    public static View beside(View root, String text, int id) {
        View view = find(root, text);
        assertNotNull("no text " + text, view);
        while (view.findViewById(id) == null && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view.findViewById(id);
    }

    /** Taps the shown text, or the nearest parent that listens for taps. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no text " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Drags the layout down far enough to start a refresh, as a finger would. */
    public static void pull(PullRefreshLayout layout) {
        long t = SystemClock.uptimeMillis();
        layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 900, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 900, 0));
    }
}
