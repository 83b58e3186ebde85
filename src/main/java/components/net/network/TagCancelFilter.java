package components.net.network;

import components.com.android.volley.Request;
import components.com.android.volley.RequestQueue;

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
        // A null tag, request or request.b() never matches, so cancelAll(null) cancels nothing.
        // Otherwise matching uses equals.
        if (null == tag || null == request || null == request.b()) {
            return false;
        }
        return request.b().equals(tag);
    }
}
