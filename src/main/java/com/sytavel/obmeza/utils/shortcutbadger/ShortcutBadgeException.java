/*
 * Checked exception that carries a message and, through the second constructor, an underlying
 * cause.
 */
package com.sytavel.obmeza.utils.shortcutbadger;

public class ShortcutBadgeException extends Exception {
    public ShortcutBadgeException(String message) {
        super(message);
    }

    public ShortcutBadgeException(String message, Exception e1) {
        super(message, e1);
    }
}
