package components.net.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * BaseRequest
 * <p/>
 * Base request that implementations of {@link Request} need to extend. Abstract class
 *
 * @see Request
 */
public abstract class BaseRequest<T> extends Request<T> {

    protected ResponseListener listener;

    private Priority priority;

    private Map<String, String> headers;

    private Map<String, String> params;

    private int requestType;

    private String encodedUrl;

    private String body;

    public BaseRequest(int type, String url, int requestType, ResponseListener listener) {
        // No error listener is given to Request. Errors reach the ResponseListener through
        // deliverError instead.
        super(type, url, null);
        this.requestType = requestType;
        this.listener = listener;
        this.priority = Priority.NORMAL;
    }

    /**
     * @return The URL that will be queried for this request.
     */
    @Override
    public String getUrl() {
        // Set by setQueryParams. Until then super.getUrl() is returned unchanged.
        if (encodedUrl != null) {
            return encodedUrl;
        } else {
            return super.getUrl();
        }
    }

    /**
     * Whatever is stored here is what getHeaders() returns when it is non-null.
     */
    public void setParams(Map<String, String> headers) {
        this.params = headers;
    }

    /**
     * Returns a list of extra HTTP headers to go along with this request. Can
     * throw {@link AuthFailureError} as authentication may be
     * required to provide these values.
     *
     * @throws AuthFailureError In the event of auth failure
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (params != null) {
            return params;
        }
        return super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return this.headers;
    }

    /**
     * Returns the content type of the POST or PUT body.
     */
    @Override
    public String getBodyContentType() {
        return "text/encode;charset=UTF-8";
    }

    /**
     * Returns the raw POST or PUT body to be sent.
     * @throws AuthFailureError in the event of auth failure
     */
       @Override
    public byte[] getBody() throws AuthFailureError {
           // Bytes use the platform default charset, which is UTF-8 on Android.
           return body.getBytes();
    }

    /**
     * @return priority this request should be handled, default is normal
     */
    @Override
    public Priority getPriority() {
        return priority;
    }

    /**
     * 解析网络请求返回的结果
     */
    @Override
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /**
     * 回调方法，返回解析后的数据
     */
    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            // 0 marks success for ResponseListener.
            listener.onResult(0, requestType, response);
        }
    }

    /**
     * request error
     */
    @Override
    public void deliverError(VolleyError error) {
        if (listener != null) {
            if (error.networkResponse != null) {
                // Any server reply reports its HTTP status, with a null response.
                listener.onResult(error.networkResponse.statusCode, requestType, null);
            } else {
                // unknown error
                int errorCode = -1;
                if (error instanceof AuthFailureError) {
                    errorCode = 1;
                } else if (error instanceof NoConnectionError) {
                    errorCode = 3;
                } else if (error instanceof NetworkError) {
                    errorCode = 2;
                } else if (error instanceof ParseError) {
                    errorCode = 4;
                } else if (error instanceof ServerError) {
                    errorCode = 5;
                } else if (error instanceof TimeoutError) {
                    errorCode = 6;
                }
                // Error types not listed above keep -1.
                listener.onResult(errorCode, requestType, null);
            }
        }
    }

    /**
     * appends the params to the url as query string
     *
     * @param queryParams ignored when null or empty
     */
    public void setQueryParams(Map<String, String> queryParams) {
        if (queryParams != null && !queryParams.isEmpty()) {

            StringBuilder encodedParams = new StringBuilder();
            // Built from super.getUrl(), not getUrl(), so a second call replaces the earlier query string
            // instead of appending to it.
            encodedParams.append(super.getUrl());
            encodedParams.append('?');

            try {
                for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                    // Pairs with a null key or value are dropped. If all are dropped, the URL ends
                    // with a bare '?'.
                    if (entry.getKey() == null || entry.getValue() == null) {
                        continue;
                    }

                    encodedParams.append(URLEncoder.encode(entry.getKey(), "utf-8"));
                    encodedParams.append('=');
                    encodedParams.append(URLEncoder.encode(entry.getValue(), "utf-8"));
                    // Example: base "/p" with {q: "a b"} gives "/p?q=a+b&". Every pair, including
                    // the last, is followed by '&'.
                    encodedParams.append('&');
                }
            } catch (UnsupportedEncodingException uee) {
                // Java always supports UTF-8, so this branch is not expected to run.
                throw new RuntimeException("Encoding not supported: utf-8", uee);
            }
            encodedUrl = encodedParams.toString();
        }
    }

    /**
     * set priority for request
     *
     * @param priority not null
     */
    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    /**
     * set the result listener
     */
    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    /**
     * for posting body
     */
    public void setBody(String jsonObj) {
        body = jsonObj;
    }

}
