package network;

import okhttp3.OkHttpClient;

/**
 * The one plain OkHttp client media players stream through, made when first asked for.
 */
public final class HttpClientProvider {
    private static OkHttpClient client;

    private HttpClientProvider() {
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
