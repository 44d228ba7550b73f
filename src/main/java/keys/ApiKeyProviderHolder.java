package keys;

/**
 * The payment keys under the name the checkout uses.
 */
public final class ApiKeyProviderHolder {

    private ApiKeyProviderHolder() {
    }

    public static String getStripePublishableKey() {
        return ApiKeyProvider.getPublishableKey();
    }
}
