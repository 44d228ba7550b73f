/*
 * A Glide app module that swaps the network loader for GlideUrl models to an OkHttp loader. The
 * client comes from UnsafeHttpClient and is then rebuilt by withDefaultTrust with the platform's
 * default X509 trust manager and default hostname verifier. If no client results, the registry is
 * left alone and Glide keeps its built-in URL loader.
 */
package com.obmeza.lib_imageloader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.obmeza.lib_imageloader.progress.UnsafeHttpClient;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * Glide module that registers an OkHttp loader for GlideUrl models, but only when a client could be
 * built.
 */
public class ImageLoaderGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // OkHttp3 integration
        OkHttpClient client = withDefaultTrust(UnsafeHttpClient.createUnsafeClient());
        // A null client, from either creation or rebuilding, leaves Glide's default GlideUrl
        // loader in place.
        if (client != null) {
            registry.replace(GlideUrl.class, InputStream.class,
                    new OkHttpUrlLoader.Factory(client));
        }
    }

    /**
     * Returns null for a null input, for a security exception, or when the default factory offers
     * no X509TrustManager. Otherwise only the first X509 manager found is used.
     */
    private static OkHttpClient withDefaultTrust(OkHttpClient client) {
        if (client == null) return null;
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, new TrustManager[]{tm}, null);
                    // newBuilder keeps the client's other settings and replaces only the TLS
                    // socket factory and hostname verifier.
                    return client.newBuilder()
                            .sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) tm)
                            .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                            .build();
                }
            }
        } catch (GeneralSecurityException e) {
            return null;
        }
        return null;
    }
}
