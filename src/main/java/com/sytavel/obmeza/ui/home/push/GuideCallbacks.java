package com.sytavel.obmeza.ui.home.push;

/**
 * What the check-in reminder switch asks of its screen.
 */
public interface GuideCallbacks {
    /**
     * Sends the new reminder state; the callback tells the state the server kept.
     */
    void onRemindSwitched(boolean enable, RemindCallback callback);

    /**
     * Opens the system notification settings (after asking the user).
     */
    void showNotificationSettings();

    /**
     * True when switching to isOpen needs the notification permission first.
     */
    boolean needNotificationPermission(boolean isOpen);
}
