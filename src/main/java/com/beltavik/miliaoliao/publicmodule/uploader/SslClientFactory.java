/*
 * Builds the OkHttp client used for https uploads. When AppState.sslPinningEnabled is false, it
 * just builds the given builder. Otherwise it loads an X.509 certificate from a raw resource into
 * a new in-memory key store and derives trust and key managers from that store. It then sets a TLS
 * socket factory, a MODERN_TLS-based connection spec and the platform hostname verifier on the
 * builder. Any caught security or I/O error is printed and null is returned, which doUpload
 * reports as a failed upload.
 */
package com.beltavik.miliaoliao.publicmodule.uploader;

import android.content.Context;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.main.AppState;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Collections;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

public class SslClientFactory {

    /**
     * Resource id of the certificate, assigned once when the class loads.
     */
    private static int certificateRes;

    static {
        certificateRes = R.raw.ca;
    }

    /**
     * Returns null when pinning is off and builder is null, or when any pinned setup step throws
     * one of the caught exceptions. The builder passed in is modified in place.
     */
    public static OkHttpClient createClient(OkHttpClient.Builder builder, Context context) {
        OkHttpClient client = null;
        if (!AppState.sslPinningEnabled) {
            if (builder != null) {
                client = builder.build();
            }
        } else {
            // Starts from MODERN_TLS but allows every TLS version and cipher suite the socket has
            // enabled.
            ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .allEnabledTlsVersions()
                    .allEnabledCipherSuites()
                    .build();
            try {
                // Asks for the "BC" provider; if it is missing, NoSuchProviderException is thrown
                // and the method returns null.
                CertificateFactory cf = CertificateFactory.getInstance("X.509", "BC");

                InputStream inputStream = context.getResources().openRawResource(certificateRes);
                Certificate ca;
                try {
                    ca = cf.generateCertificate(inputStream);
                } finally {
                    // Closes the resource stream even when parsing the certificate fails.
                    inputStream.close();
                }
                String keyStoreType = KeyStore.getDefaultType();
                KeyStore keyStore = KeyStore.getInstance(keyStoreType);
                // Loading with null creates an empty in-memory store, which then receives the
                // single certificate entry.
                keyStore.load(null, null);
                keyStore.setCertificateEntry("certificate", ca);

                String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
                // Trust managers built from this store treat only the loaded certificate as a
                // trust anchor.
                tmf.init(keyStore);
                String kmfAlgorithm = KeyManagerFactory.getDefaultAlgorithm();
                KeyManagerFactory keyFactory = KeyManagerFactory.getInstance(kmfAlgorithm);
                keyFactory.init(keyStore, "keystore_password".toCharArray());
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(keyFactory.getKeyManagers(), tmf.getTrustManagers(), new SecureRandom());

                SSLSocketFactory factory = sslContext.getSocketFactory();
                // The first trust manager is cast to X509TrustManager, because OkHttp takes it
                // together with the socket factory.
                builder.connectionSpecs(Collections.singletonList(spec))
                        .sslSocketFactory(factory, (X509TrustManager) tmf.getTrustManagers()[0])
                        .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
                client = builder.build();
            } catch (CertificateException e) {
                e.printStackTrace();
            } catch (NoSuchProviderException e) {
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            } catch (UnrecoverableKeyException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return client;
    }
}
