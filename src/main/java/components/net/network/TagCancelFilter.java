package components.net.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * 标签在取消请求起过滤作用,queue.cancelAll(tag)
 */
class TagCancelFilter implements RequestQueue.RequestFilter {

    final RequestManager requestManager;

    final Object tag;

    TagCancelFilter(RequestManager requestManager, Object tag) {
        this.requestManager = requestManager;
        this.tag = tag;
    }

    @Override
    public boolean apply(Request<?> request) {
        // A null tag, request or request.getTag() never matches, so cancelAll(null) cancels nothing.
        // Otherwise matching uses equals.
        if (null == tag || null == request || null == request.getTag()) {
            return false;
        }
        return request.getTag().equals(tag);
    }
}
