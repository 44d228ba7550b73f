/*
 * Builds an OkHttp client whose TLS uses the platform's default trusted certificates and OkHttp's
 * hostname check, and that has a ProgressInterceptor attached. The same socket factory and
 * hostname verifier are also installed as process-wide defaults for HttpsURLConnection. Any
 * failure during setup is printed and yields null instead of a client.
 */
package com.obmeza.lib_imageloader.progress;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

public class ProgressHttpClient {

    public static OkHttpClient createClient() {
        try {
            // * 使用系统默认的证书信任管理器
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificate
            // store.
            trustManagerFactory.init((KeyStore) null);
            // Only the first trust manager is used, and the cast assumes it is an
            // X509TrustManager; if it is not, the ClassCastException lands in the catch and null
            // is returned.
            final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            final X509TrustManager[] trustManagers = new X509TrustManager[] {
               trustManager
            };
            // * 安装上面的证书信任管理器
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());
            // * 通过 “instance” 方法创建一个 “ssl套接字工厂”
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            // This changes the default for every HttpsURLConnection in the process, not only for
            // the OkHttp client built below.
            HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
            HostnameVerifier hostnameVerifier = (hostname, session) -> verifyHostname(hostname,session);
            HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);

            return new OkHttpClient.Builder()
                    .sslSocketFactory(sslSocketFactory, trustManager)
                    .hostnameVerifier(hostnameVerifier)
                    .addInterceptor(new ProgressInterceptor()) // * 拦截器：进度条
                    .build();
        } catch (Exception exc) {
            exc.printStackTrace();
            // Callers must check for null before using the result.
            return null;
        }
    }

    private static boolean verifyHostname(String hostname, SSLSession session) {
        return OkHostnameVerifier.INSTANCE.verify(hostname, session);
    }
}
