package components.net.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Verifies host names with the platform's default hostname verifier.
 */
final class DelegatingHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String string, SSLSession SSLSession) {
        // The default is looked up on every call, so a later change to it takes effect here.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(string, SSLSession);
    }
}
