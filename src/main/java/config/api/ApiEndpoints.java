package config.api;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Base URLs of the shop server and the two signing secrets. They are settings, not addresses in
 * code: read from {@code config/api.properties} on the class path, each key overridable by the
 * system property {@code obmeza.<key>} (for example {@code -Dobmeza.product_url=http://127.0.0.1:40123/}).
 */
public final class ApiEndpoints {
    private static final String FILE = "config/api.properties";
    private static final String PROPERTY_PREFIX = "obmeza.";
    private static final Properties SETTINGS = load();

    private ApiEndpoints() {
    }

    private static Properties load() {
        Properties properties = new Properties();
        ClassLoader loader = ApiEndpoints.class.getClassLoader();
        try (InputStream in = loader == null ? null : loader.getResourceAsStream(FILE)) {
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return properties;
    }

    private static String get(String key) {
        String value = System.getProperty(PROPERTY_PREFIX + key);
        if (value == null || value.isEmpty()) {
            value = SETTINGS.getProperty(key, "");
        }
        return value.trim();
    }

    /** Base URL of the shop API, ending in "/". */
    public static String getProductUrl() {
        return get("product_url");
    }

    /** Base URL of the ad-event relay (push_fb_data, push_channel_data). */
    public static String getTrackV1Url() {
        return get("track_v1_url");
    }

    /** Base URL of the event-track upload. */
    public static String getTrackV2Url() {
        return get("track_v2_url");
    }

    /** Base URL of the picture storage (its S3 bucket and Cognito identity pool), ending in "/". */
    public static String getStorageUrl() {
        return get("storage_url");
    }

    /** Second signing secret: sign1 = md5(getServerUrl() + json). */
    public static String getServerUrl() {
        return get("server_url");
    }

    /** First signing secret: sign = md5(getSecretOne() + json). */
    public static String getSecretOne() {
        return get("secret_one");
    }

    /** Secret of the order confirmation's sign_code check. */
    public static String getSecretTwo() {
        return get("secret_two");
    }
}
