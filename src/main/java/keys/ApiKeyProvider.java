package keys;

/**
 * Keys of the third-party services the app uses (analytics signing, maps, social sharing,
 * payments). This build has none of those services' keys, so each key is empty or a placeholder;
 * the services then refuse the calls, as they would for an unregistered app.
 */
public final class ApiKeyProvider {
    private static final String NONE = "";

    private ApiKeyProvider() {
    }

    /** Secret the analytics events are signed with. */
    public static String getSecretKey() {
        return NONE;
    }

    /** Key of the push/analytics service set up at start. */
    public static String getKey() {
        return NONE;
    }

    /** Key of the maps and ads services: a placeholder (the places SDK refuses an empty key at set-up). */
    public static String getApiKey() {
        return "YOUR_API_KEY";
    }

    public static String getTwitterConsumerKey() {
        return NONE;
    }

    public static String getTwitterConsumerSecret() {
        return NONE;
    }

    /** Publishable key of the card payment service. */
    public static String getPublishableKey() {
        return NONE;
    }
}
