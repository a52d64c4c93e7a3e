/*
 * Builds a TLS context from an optional server certificate stream and an optional BKS client key
 * store, then installs its socket factory and first X509 trust manager on an OkHttp builder. Trust
 * comes only from the given certificates when a certificate stream is present; with keys alone it
 * comes from the platform default store. With neither stream, the builder is left unchanged. Any
 * exception during setup is printed, and the builder keeps what it had before.
 */
package com.xz.android.net.internal;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * Pins the client's TLS to a server certificate and, when given, a client key store (BKS).
 */
public final class SSLManagerUtils {

    private SSLManagerUtils() {
    }

    /**
     * certStream: the server's X.509 certificate, trusted alone; bksStream with password: the
     * client's own keys for two-way TLS. Either may be null. A store that can't be read leaves
     * the client's default TLS settings.
     */
    public static void configureSsl(OkHttpClient.Builder builder, InputStream certStream, InputStream bksStream, String password) {
        try {
            TrustManager[] trustManagers = null;
            if (certStream != null) {
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // load(null, null) initializes an empty store; setCertificateEntry throws on a
                // store that was never loaded.
                trustStore.load(null, null);
                int index = 0;
                for (Certificate certificate : factory.generateCertificates(certStream)) {
                    // Each certificate in the stream gets its own alias (server0, server1 and so
                    // on), so every certificate in a bundle is trusted; one shared alias would
                    // keep only the last.
                    trustStore.setCertificateEntry("server" + index++, certificate);
                }
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(trustStore);
                trustManagers = tmf.getTrustManagers();
            }
            KeyManagerFactory kmf = null;
            if (bksStream != null) {
                char[] pwd = password == null ? new char[0] : password.toCharArray();
                KeyStore keyStore = KeyStore.getInstance("BKS");
                keyStore.load(bksStream, pwd);
                kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keyStore, pwd);
            }
            // With client keys but no pinned certificate, init((KeyStore) null) gives the platform
            // default trust managers, so the server is still checked.
            if (trustManagers == null && kmf != null) {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init((KeyStore) null);
                trustManagers = tmf.getTrustManagers();
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(kmf == null ? null : kmf.getKeyManagers(), trustManagers, null);
            // sslSocketFactory needs an X509TrustManager, so the builder is only changed when one
            // was built.
            if (trustManagers != null && trustManagers.length > 0 && trustManagers[0] instanceof X509TrustManager) {
                builder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagers[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
