package notification;

/**
 * What the marketing SDK tells about a push it showed: the campaign it belongs to.
 */
public class NotificationInformation {
    private final String campaignId;

    public NotificationInformation(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getCampaignId() {
        return campaignId;
    }
}
