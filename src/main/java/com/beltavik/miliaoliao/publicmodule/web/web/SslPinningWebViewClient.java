/*
 * WebViewClient that loads https requests itself over an SSLContext built once in the constructor.
 * The constructor wraps each certificate from CaCertificateHolder in a stream. initSslContext puts
 * them in an in-memory trust store beside a PKCS12 client key from R.raw.cap.
 * shouldInterceptRequest hands each URL to fetchResponse, which opens an HttpsURLConnection with
 * that context's socket factory and wraps its stream in a WebResourceResponse. Other schemes
 * return null, so the WebView loads them itself.
 */
package com.beltavik.miliaoliao.publicmodule.web.web;

import android.content.Context;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beltavik.miliaoliao.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class SslPinningWebViewClient extends WebViewClient {
    private SSLContext sslContext;
    private  Context context;
    /**
     * Throws IOException when the SSL context cannot be built, so a constructed client always has
     * sslContext set.
     */
    public SslPinningWebViewClient(Context context) throws IOException {
        this.context = context;
        List<InputStream> array = new ArrayList<>();
        List<byte[]> certificates = CaCertificateHolder.getCertificates(context);
        if (certificates != null && !certificates.isEmpty()) {
            for (byte[] c: certificates) {
                array.add(new ByteArrayInputStream(c));
            }
        }
        initSslContext(array);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Log.i("shouldInterceptRequest","shouldInterceptRequest1");

        return fetchResponse(url);
    }

    // Loads the resource itself over the pinned SSL context
    private WebResourceResponse fetchResponse(String urlStr) {
        Log.i("SSL_PINNING_WEBVIEWS", "GET: " + urlStr.toString());

        InputStream inputStream = null;
        HttpsURLConnection urlConnection = null;
        try {
            if (!urlStr.regionMatches(true, 0, "https:", 0, 6)) {
                return null;
            }
            URL url = new URL(urlStr);
            urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setSSLSocketFactory(sslContext.getSocketFactory());
            // Host names are checked by the platform default verifier, while trust comes from the
            // custom store.
            urlConnection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
            inputStream = urlConnection.getInputStream();
            String mimeType = urlConnection.getContentType();
            String encoding = urlConnection.getContentEncoding();
            if (mimeType != null) {
                // Strips parameters from the content type, so "text/html; charset=utf-8" becomes
                // "text/html". The value passed as encoding comes from the Content-Encoding header
                // instead.
                if (mimeType.contains(";")) {
                    mimeType = mimeType.split(";")[0].trim();
                }
                Log.i("SSL_PINNING_WEBVIEWS", "Mime: " + mimeType);
                // The response owns inputStream from here, so it is not closed on this path.
                return new WebResourceResponse(mimeType, encoding, inputStream);
            }
            // With no content type the connection is released, and null lets the WebView fetch the
            // URL on its own.
            inputStream.close();
            urlConnection.disconnect();
            return null;
        } catch (Exception e) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            e.printStackTrace();
            Log.i("SSL_PINNING_WEBVIEWS", e.getLocalizedMessage());
        }

        // Reached only after an exception. A non-null response with no MIME type, encoding or body
        // is returned, so the WebView does not fetch the URL itself.
        return new WebResourceResponse(null, null, null);
    }

    // Client key comes from R.raw.cap, trusted certificates from the given streams
    private void initSslContext(List<InputStream> certificateInputStreams) throws IOException {
        try {
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("X509");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
            KeyStore ksTrust;
            KeyStore ksKey;
            ksKey = KeyStore.getInstance("PKCS12");
            ksTrust = KeyStore.getInstance(KeyStore.getDefaultType());
            InputStream certificateIs = context.getResources().openRawResource(R.raw.cap);
            // load(null) creates an empty trust store that holds only the certificates added
            // below.
            ksTrust.load(null);
            try {
                ksKey.load(certificateIs, "YOUR_KEYSTORE_PASSWORD".toCharArray());
            } finally {
                certificateIs.close();
            }
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            try {
                int length = certificateInputStreams.size();
                for (int i = 0; i < length; i++) {
                    InputStream cert = certificateInputStreams.get(i);
                    // Aliases are list positions "0", "1" and so on. A CertificateException from
                    // bad bytes escapes the inner catch, which only takes IOException, and the
                    // outer catch turns it into IOException.
                    ksTrust.setCertificateEntry(Integer.toString(i), cf.generateCertificate(cert));
                    if (cert != null) {
                        cert.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            sslContext = SSLContext.getInstance("TLS");

            keyManagerFactory.init(ksKey, "YOUR_KEY_PASSWORD".toCharArray());
            trustManagerFactory.init(ksTrust);

            // A null SecureRandom makes init use the default source.
            sslContext.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), null);

        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException(e);
        }
    }
}
