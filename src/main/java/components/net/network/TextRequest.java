/*
 * Turns a Volley response body into a String, using the charset from the response headers, and
 * sends each request once with a 15-second timeout.
 */
package components.net.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * a text message request
 */
public class TextRequest extends BaseRequest<String> {

    private Context context;

    public TextRequest(Context context, int method, String url, int requestType) {
        this(context, method, url, requestType, null);
    }

    public TextRequest(Context context, int method, String url, int requestType,
                       ResponseListener listener) {
        super(method, url, requestType, listener);
        // With zero retries the 2.0 backoff multiplier never applies, and a timeout goes straight
        // to deliverError as code 6.
        this.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 0,
                2.0f));
        this.context = context;
    }

    /**
     * 解析服务器返回的string字符串.
     */
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Falls back to the platform default charset if the header names one Java does not
            // support. Cache headers are parsed so that requests marked cacheable, such as the GET
            // requests, can be stored.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

}
