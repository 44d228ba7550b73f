package notification;

/**
 * Told about each push the marketing SDK receives.
 */
public interface NotificationInformationListener {
    void onCampaignReceived(NotificationInformation notificationInformation);
}
