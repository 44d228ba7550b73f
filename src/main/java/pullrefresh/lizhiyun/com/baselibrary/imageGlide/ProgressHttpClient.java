package pullrefresh.lizhiyun.com.baselibrary.imageGlide;

import okhttp3.OkHttpClient;

/**
 * One OkHttp client for image downloads, built on first use by the image module's client
 * factory, which reports download progress.
 */
final class ProgressHttpClient {

    private static OkHttpClient client;

    private ProgressHttpClient() {
    }

    static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = com.obmeza.lib_imageloader.progress.ProgressHttpClient.createClient();
        }
        return client;
    }
}
