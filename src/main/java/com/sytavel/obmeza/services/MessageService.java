package com.sytavel.obmeza.services;

/**
 * The unread message marks of the community pages.
 */
public final class MessageService {

    private MessageService() {
    }

    /**
     * Reloads the user's community info, which carries the new-message count
     * (new_message_notify), so the marks follow the messages just read.
     */
    public static void refreshUnreadMessageCount() {
        UserInfoRefresher.refreshCommunityInfo();
    }
}
