/*
 * Shows a list of text lines that scrolls itself on a timer and reports taps by item index.
 * setData or setDataEx fills an adapter that presents the lines as an endless repeating list.
 * startAutoScroll, which needs at least two items, resets the list to the top and arms
 * ScrollTimer. Each time the timer finishes, it advances position, smooth-scrolls the list by two
 * row heights and rearms itself, while pause cancels it. onClick maps the running position back to
 * a real index with a modulo.
 */
package widget.autoScrollList;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 自动滚动列表
 */
public class AutoScrollListView extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private ListAdapter adapter;
    private ListView listView;

    private OnPositionClickListener callback;
    // 第几个
    private int position = 0;
    // 列表滚动间隔
    private int intervalSeconds = 3;
    // 滚动动画时长
    private int scrollDuration = 1000;
    // 内容项的数量
    private int itemCount = 0;
    // 单项的高度
    private int itemHeight;
    private boolean paused = true;

    private ScrollTimer timer;

    /**
     * item点击事件
     */
    public interface OnPositionClickListener {
        void onPositionClick(int position);
    }

    public AutoScrollListView(Context context) {
        super(context);
        init(context);
    }

    public AutoScrollListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public void setCallBack(OnPositionClickListener listener) {
        callback = listener;
    }

    public void setData(List<String> data) {
        if (data == null || data.size() < 1) {
            return;
        }
        // Plain strings are wrapped without styling so that both entry points share setDataEx.
        List<SpannableString> spanData = new ArrayList<SpannableString>();
        for (int i = 0; i < data.size(); i++) {
            SpannableString span = new SpannableString(data.get(i));
            spanData.add(span);
        }
        setDataEx(spanData);
    }

    public void setDataEx(List<SpannableString> data) {
        if (data == null || data.size() < 1) {
            return;
        }
        // If the list view was not found in the inflated layout, the data is ignored and itemCount
        // is left unchanged.
        if (listView != null) {

            itemCount = data.size();

            adapter = new ListAdapter(context);
            adapter.setItems(data);
            listView.setAdapter(adapter);

            // Row height is read from the dimension resource rather than from a measured row.
            setItemHeight(context.getResources().getDimension(R.dimen.autoscrolllistview_item_height));
        }
    }

    public void setItemHeight(float dimension) {
        // The dimension is truncated, then grown by one pixel, so 40.7 becomes 40 and then 41.
        itemHeight = (int) dimension;
        itemHeight += 1;
    }

    public void startAutoScroll(int delaySeconds, int maxInterval) {
        // With fewer than two items there is nothing to scroll to, so the timer is never armed.
        if (adapter == null || adapter.getItemCount() < 2) {
            return;
        }
        // Non-positive arguments keep the previous values. If nothing changed them earlier,
        // startAutoScroll(0, 0) uses 3 s between scrolls and 1000 ms per scroll.
        if (delaySeconds > 0) {
            intervalSeconds = delaySeconds;
        }

        if (maxInterval > 0) {
            scrollDuration = maxInterval;
        }
        // Any running timer is stopped before the list is reset, so an old timer cannot scroll
        // from the old position.
        pause();

        // 手动恢复到最开始位置
        listView.setSelection(0);
        position = 0;

        paused = false;
        restartTimer();
    }

    public void pause() {
        paused = true;
        cancelTimer();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.tv_id_auto_scroll_listview_click:
                // The itemCount guard avoids a modulo by zero. With 3 items and position 7, the
                // callback gets 1.
                if(callback != null && itemCount > 0) {
                    callback.onPositionClick(position % itemCount);
                }
                break;
        }
    }

    @SuppressWarnings("deprecation")
    private void init(Context context) {
        this.context = context;

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without attaching and then added, so it becomes a child of this
        // RelativeLayout and the lookups below search it.
        View layout = mInflater.inflate(R.layout.auto_scroll_listview, this, false);
        this.addView(layout);

        listView = (ListView) findViewById(R.id.lv_id_auto_scroll_listview_list);

        TextView clickText = (TextView) findViewById(R.id.tv_id_auto_scroll_listview_click);
        if(clickText != null) {
            clickText.setOnClickListener(this);
        }
    }

    /**
     * Both timer methods synchronize on this view, so a cancel and a restart do not interleave on
     * the shared timer field.
     */
    private synchronized void cancelTimer() {
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private synchronized void restartTimer() {
        if (adapter.getItemCount() < 2) {
            return;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Total time and tick interval are equal, so each timer just waits one interval (3 s gives
        // 3000 ms) and then fires onFinish; onTick does no work.
        timer = new ScrollTimer(intervalSeconds * 1000, intervalSeconds * 1000);
        timer.start();
    }

    class ScrollTimer extends CountDownTimer {
        public ScrollTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            position++;

            if (listView != null) {
                View child = listView.getChildAt(0);
                int top = child == null ? 0 : child.getTop();
                // With itemHeight 41 and top 0 this scrolls 82 px; with top -10 it scrolls 72 px.
                int distance = 2 * itemHeight;
                if (top < 0) {
                    // A negative top means the first row is partly scrolled off, so adding that
                    // offset makes the scroll land on a row edge.
                    distance = top + 2 * itemHeight;
                }
                listView.smoothScrollBy(distance, scrollDuration);
            }
            // Rearming from onFinish turns the one-shot CountDownTimer into a repeating scroll
            // until pause cancels it.
            restartTimer();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }
}
