/*
 * Builds a TLS SSLContext from the platform's default X509 trust manager, then installs its socket
 * factory and the platform's default hostname verifier as the process-wide HttpsURLConnection
 * defaults. The three static fields are shared through the INSTANCE singleton and filled by
 * initTrustAll, which each getter runs whenever its own field is still null. Any exception during
 * setup is swallowed, so a getter can return null, and the next getter call runs the whole setup
 * again.
 */
package com.selvenor.network;

import android.annotation.SuppressLint;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllCertificates {
    public static final TrustAllCertificates INSTANCE = new TrustAllCertificates();
    /**
     * Static, so every caller of INSTANCE sees the same three objects; each stays null until
     * initTrustAll reaches the line that assigns it.
     */
    private static SSLSocketFactory sslSocketFactory;
    private static HostnameVerifier hostnameVerifier;
    private static X509TrustManager trustManager;

    private TrustAllCertificates() {

    }

    /**
     * Returns null if initTrustAll threw before assigning the verifier; every later call retries
     * the full initialisation.
     */
    public HostnameVerifier getHostnameVerifier() {
        if (hostnameVerifier == null) {
            INSTANCE.initTrustAll();
        }
        return hostnameVerifier;
    }

    public SSLSocketFactory getSocketFactory() {
        if (sslSocketFactory == null) {
            INSTANCE.initTrustAll();
        }
        return sslSocketFactory;
    }

    public X509TrustManager getTrustManager() {
        if (trustManager == null) {
            INSTANCE.initTrustAll();
        }
        return trustManager;
    }

    @SuppressLint("TrulyRandom")
    public void initTrustAll() {
        try {
            // init trustManager from the platform's default trust store
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory load the platform's default trust store
            // instead of a custom one.
            factory.init((KeyStore) null);
            // Only the first X509TrustManager found is kept; if there is none, trustManager keeps
            // its previous value.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                    break;
                }
            }

            // init sslSocketFactory
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManager[] tmArray = new TrustManager[]{trustManager};
            // A null KeyManager array means this context offers no client certificate.
            sslContext.init(null, tmArray, new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
            // Affects every HttpsURLConnection opened after this call anywhere in the process, not
            // just connections made through this class.
            HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);

            // init hostnameVerifier with the platform's default verifier
            hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            // Stores the platform verifier back as the default, which leaves hostname checking
            // unchanged but keeps the returned reference in hostnameVerifier.
            HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);

        } catch (Exception ignored) {
        }
    }
}
