/*
 * HostnameVerifier whose verify returns true for every host name and session; it keeps the
 * SslPinningWebViewClient passed to its constructor in a field.
 */
package com.beltavik.miliaoliao.publicmodule.web.web;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

class AllowAllHostnameVerifier implements HostnameVerifier {
    final SslPinningWebViewClient client;

    AllowAllHostnameVerifier(SslPinningWebViewClient client) {
        this.client = client;
    }

    @Override
    public boolean verify(String s, SSLSession sslSession) {
        return true;
    }
}
