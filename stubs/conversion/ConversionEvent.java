// Stand-in for the ads kit's conversion-event data (conversion, not served here): the fields
// ConversionEventBuilder passes, in its order, kept as given.
package conversion;

public final class ConversionEvent {
    final String clientId;
    final String userId;
    final String deviceId;
    final Integer price;
    final String currency;
    final String contentId;
    final Boolean optIn;
    final String orderId;
    final String phone;
    final String region;
    final Boolean consent;
    final String category;
    final String label;
    final String note;

    public ConversionEvent(String clientId, String userId, String deviceId, Integer price, String currency,
                           String contentId, Boolean optIn, String orderId, String phone, String region,
                           Boolean consent, String category, String label, String note) {
        this.clientId = clientId;
        this.userId = userId;
        this.deviceId = deviceId;
        this.price = price;
        this.currency = currency;
        this.contentId = contentId;
        this.optIn = optIn;
        this.orderId = orderId;
        this.phone = phone;
        this.region = region;
        this.consent = consent;
        this.category = category;
        this.label = label;
        this.note = note;
    }
}
