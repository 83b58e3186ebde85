/*
 * Owns two Volley queues behind a lazily created singleton and builds TextRequests for them. GET
 * requests carry URL query parameters, no extra headers and Volley response caching, and go to the
 * second queue. POST requests carry an encrypted body plus one encrypted header built from
 * HttpHeaderManager data, skip caching, and go to the first queue. Callers get results through the
 * ResponseListener and can cancel either kind by tag. The Context from the first getInstance call
 * is kept for the life of the instance.
 */
package components.net.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import components.net.clr.network.httpheader.HttpHeaderManager;
import components.net.clr.network.httpheader.MainHeaderData;

import java.util.HashMap;
import java.util.Map;

import tools.crypto.EncryptUtils;
import tools.utils.JsonUtils;
import tools.utils.Logger;

/**
 * RequestManager
 * <p/>
 * Volley管理类（manager）.
 * <p/>
 * <ul>
 * <li>singleton</li>
 * <li>create the queue</li>
 * </ul>
 *
 * @see RequestQueue
 * @see HttpHeaderManager
 */
public class RequestManager {

    private static RequestManager instance;

    private Context context;

    private RequestQueue requestQueue;

    private RequestQueue cachedRequestQueue;

    /**
     * Synchronized so that concurrent first calls create one instance; later calls ignore their
     * context argument.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    private RequestManager(Context context) {
        this.context = context;
        // Each newRequestQueue call starts its own queue, so GET and POST traffic are dispatched
        // separately.
        requestQueue = Volley.newRequestQueue(context);
        cachedRequestQueue = Volley.newRequestQueue(context);
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * creates a text request
     *
     * @see TextRequest
     */
    public TextRequest newRequest(int method, String url, int requestType) {
        return new TextRequest(this.context, method, url, requestType);
    }

    public void get(String url, Map<String, String> params, int requestType, ResponseListener listener, String tag) {
        // No header map is passed, so BaseRequest falls back to Volley's default headers for GET
        // requests.
        addGetRequest(url, params, requestType, listener, null, Request.Priority.NORMAL, true, tag);
    }

    private void addGetRequest(String url, Map<String, String> params, int requestType, ResponseListener listener, Map<String, String> header,
                               Request.Priority priority, boolean isCache, String tag) {
        TextRequest request = newRequest(Request.Method.GET, url, requestType);
        // Null or empty params leave the URL unchanged.
        request.setQueryParams(params);
        request.setParams(header);
        request.setListener(listener);
        request.setPriority(priority);
        request.setShouldCache(isCache);
        request.setTag(tag);

        // GETs go to cachedRequestQueue and POSTs to requestQueue. cancelAll reaches both
        // queues.
        cachedRequestQueue.add(request);
    }

    /**
     * Returns null when no header data exists, which BaseRequest treats as no custom headers.
     * Otherwise it returns a one-entry map whose value is the encrypted JSON, or an empty string
     * if the JSON came back null or empty.
     */
    private Map<String, String> buildHeaders() {
        Map<String, String> headersMap = new HashMap<String, String>();
        MainHeaderData mainHeaderData = HttpHeaderManager.getInstance(this.context).getHeaderData();
        if (mainHeaderData != null) {
            String jsonString = JsonUtils.toJson(mainHeaderData);
            Logger.logTagged(RequestManager.class.getSimpleName(), "header: " + jsonString);
            String headerString = "";
            if (jsonString != null && jsonString.length() > 0) {
                headerString = EncryptUtils.encrypt(jsonString);
            }
            headersMap.put("header-encrypt-code", headerString);
        } else {
            headersMap = null;
        }
        return headersMap;
    }

    /**
     * POST request with an encrypted body
     */
    public void post(String actionUrl, String body, int requestType, ResponseListener listener, Object tag) {
        // A null or empty body is sent as an empty string without encryption.
        String requstBody = "";
        if (null != body && body.length() > 0) {
            requstBody = EncryptUtils.encrypt(body);
        }
        try {
            // Exceptions while building or queueing the request are printed, and the listener is
            // not called.
            addPostRequest(actionUrl, null, requestType, listener, null, requstBody, Request.Priority.NORMAL, false, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addPostRequest(String url, Map<String, String> params, int requestType, ResponseListener listener, Map<String, String> headers,
                                String requstBody, Request.Priority priority, boolean isCache, Object tag) {
        TextRequest request = newRequest(Request.Method.POST, url, requestType);

        // post always passes null params, so the URL stays as given.
        request.setQueryParams(params);

        // The encrypted headers go through setParams, which BaseRequest returns from getHeaders().
        request.setParams(buildHeaders());

        request.setBody(requstBody);

        request.setListener(listener);
        request.setPriority(priority);
        request.setShouldCache(isCache);
        request.setTag(tag);
        requestQueue.add(request);
    }

    /**
     * cancel all request with the given tag
     *
     * @param tag ref
     * @see RequestQueue#cancelAll(RequestQueue.RequestFilter)
     */
    public void cancelAll(final Object tag) {
        // Each queue gets its own filter, and both match requests by equals on the tag.
        requestQueue.cancelAll(new TagCancelFilter(this, tag));
        cachedRequestQueue.cancelAll(new TagCancelFilter(this, tag));

    }
}
