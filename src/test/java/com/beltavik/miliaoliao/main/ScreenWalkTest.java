package com.beltavik.miliaoliao.main;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import widget.FooterList.BaseListViewFooter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Walks a 360 x 740 dp phone by touch from the first-run notice and the login page, through
 * tourist login, each bottom tab, and the pages and dialogs that their controls open (three touches
 * deep), and fails on a control that is 0 px, off the screen, covered, or that breaks when touched,
 * and on a shown text that is 0 px or off the screen.
 */
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenWalkTest extends AppTestBase {

    private static final int[] TABS = {R.id.rl_id_tab_main, R.id.rl_id_tab_video, R.id.rl_id_tab_beautiful,
            R.id.rl_id_tab_dynamic, R.id.rl_id_tab_msg, R.id.rl_id_tab_my};

    private final List<String> faults = new ArrayList<>();
    private final Set<String> checked = new HashSet<>();
    private final List<FragmentTag> opened = new ArrayList<>();
    private int screens;

    @Test
    public void everyControlWithinThreeTouchesCanBeTouched() throws Exception {
        reply("thirdLogin", "{\"userid\":12,\"token\":\"t12\",\"mobile\":\"13800000012\",\"imId\":\"im12\",\"imPass\":\"p12\"}");
        startApp(FragmentTag.LOGIN_FRAGMENT);
        agree("privacy notice");
        check("login", page());
        touch(page().findViewById(R.id.tv_tourist_login));
        waitFor("home page", () -> currentTag() == FragmentTag.HOME_MAIN_FRAGMENT);
        agree("usage notice");
        for (int tab : TABS) {
            touch(page().findViewById(tab));
            walk("tab " + page().getResources().getResourceEntryName(tab), 1);
        }
        assertEquals("", String.join("\n", faults));
    }

    /** Checks the first-run notice that shows, and agrees to it by touch. */
    private void agree(String path) throws Exception {
        Dialog notice = ShadowDialog.getLatestDialog();
        if (notice != null && notice.isShowing()) {
            check(path, notice.getWindow().getDecorView());
            touch(notice.findViewById(R.id.privacy_notice_yes));
        }
    }

    /** Checks the page on top, then touches each of its controls in turn and walks what opens. */
    private void walk(String path, int depth) throws Exception {
        FragmentTag tag = currentTag();
        if (!checked.add(tag == FragmentTag.HOME_MAIN_FRAGMENT ? path : tag.name())) {
            return;
        }
        check(path, page());
        Set<String> touched = new HashSet<>();
        for (View control = next(touched); depth < 3 && control != null; control = next(touched)) {
            String step = path + " > " + label(control);
            Dialog before = ShadowDialog.getLatestDialog();
            try {
                touch(control);
            } catch (RuntimeException | Error e) {
                faults.add(step + " breaks: " + e);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != before && dialog.isShowing()) {
                if (checked.add(dialog.getClass().getName())) {
                    check(step, dialog.getWindow().getDecorView());
                }
                dialog.dismiss();
                idle();
            }
            if (currentTag() != tag && opened.contains(currentTag())) {
                return;
            }
            if (currentTag() != tag) {
                opened.add(tag);
                walk(step, depth + 1);
                opened.remove(tag);
                for (int i = 0; i < 3 && currentTag() != tag; i++) {
                    back();
                }
                if (currentTag() != tag) {
                    return;
                }
            }
        }
    }

    /**
     * The first control of the page on top not touched yet, scrolling its list by a finger when
     * all in sight are done; back, sign-out and tab buttons are left alone.
     */
    private View next(Set<String> touched) throws InterruptedException {
        for (int scrolls = 0; scrolls < 5; scrolls++) {
            List<View> controls = new ArrayList<>();
            controls(page(), controls);
            View window = page().getRootView();
            for (View control : controls) {
                String label = label(control);
                int[] at = new int[2];
                control.getLocationInWindow(at);
                if (label.contains("返回") || label.contains("titlebar_left_btn") || label.contains("退出")
                        || label.contains("rl_id_tab_") || control.getHeight() == 0 || at[0] < 0 || at[0] >= window.getWidth()
                        || at[1] + control.getHeight() / 2 >= window.getHeight() || !touched.add(label)) {
                    continue;
                }
                return control;
            }
            AbsListView list = Screen.first(page(), AbsListView.class);
            if (list == null || !list.canScrollVertically(1)) {
                return null;
            }
            drag(list);
        }
        return null;
    }

    private static void controls(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.hasOnClickListeners()) {
            out.add(view);
        }
        if (view instanceof AbsListView && ((AbsListView) view).getOnItemClickListener() != null) {
            AbsListView list = (AbsListView) view;
            int first = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
            if (first < list.getChildCount()) {
                out.add(list.getChildAt(first));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                controls(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Looks at each shown control and text under root: it has a size and its middle is on the
     * screen, and a touch there reaches the control.
     */
    private void check(String path, View root) throws Exception {
        screenshot(AppState.activity, "walk-" + screens++);
        List<View> controls = new ArrayList<>();
        controls(root, controls);
        texts(root, controls);
        View window = root.getRootView();
        for (View control : controls) {
            String where = path + ": " + label(control);
            int[] at = new int[2];
            control.getLocationInWindow(at);
            int x = at[0] + control.getWidth() / 2, y = at[1] + control.getHeight() / 2;
            if (control instanceof BaseListViewFooter && !((BaseListViewFooter) control).getShown()) {
                continue; // a list footer folds to nothing while there is no next page
            }
            if (control.getWidth() == 0 || control.getHeight() == 0) {
                faults.add(where + " is 0 px");
            } else if (!scrolls(control) && (x < 0 || y < 0 || x >= window.getWidth() || y >= window.getHeight())) {
                faults.add(where + " is off the screen");
            } else if (control.hasOnClickListeners() && !scrolls(control) && !reaches(target(window, x, y), control)) {
                faults.add(where + " is covered");
            }
        }
    }

    /** Shown words that are no control, in a parent that has room. */
    private static void texts(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        View parent = view.getParent() instanceof View ? (View) view.getParent() : view;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && !view.hasOnClickListeners()
                && parent.getWidth() > 0 && parent.getHeight() > 0) {
            out.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static String label(View view) {
        String id = view.getId() > 0 ? "#" + view.getResources().getResourceEntryName(view.getId()) : "";
        TextView text = firstText(view);
        return view.getClass().getSimpleName() + id + (text == null ? "" : " \"" + text.getText() + "\"");
    }

    private static TextView firstText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /** Inside a list or scroll view a control may lie out of sight until scrolled to. */
    private static boolean scrolls(View view) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof AbsListView
                    || p instanceof android.support.v4.view.ViewPager || p instanceof android.support.v7.widget.RecyclerView) {
                return true;
            }
        }
        return false;
    }

    private static boolean reaches(View hit, View control) {
        for (View v = hit; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == control) {
                return true;
            }
        }
        return false;
    }

    /** The view a touch at window point x, y goes to: the topmost one there that takes touches. */
    private static View target(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1]
                || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View hit = target(((ViewGroup) view).getChildAt(i), x, y);
            if (hit != null) {
                return hit;
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static View page() {
        return AppState.activity.getSupportFragmentManager().findFragmentByTag(currentTag().name()).getView();
    }

    /** A finger down and up on the middle of the view. */
    private static void touch(View view) throws InterruptedException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** A finger drawn up the list by half its height. */
    private static void drag(View list) throws InterruptedException {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f, from = at[1] + list.getHeight() * 3 / 4f, to = at[1] + list.getHeight() / 4f;
        long t = SystemClock.uptimeMillis();
        View window = list.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x, to, 0));
        idle();
    }

    private static void back() throws InterruptedException {
        AppState.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppState.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Lets a second pass on the app's clock, giving the stand-in server time to answer. */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }
}
