/*
 * Reports whether an email contains, ignoring case, one of four fixed domain strings; null gives
 * false.
 */
package com.sytavel.obmeza.ui.address.util

import java.util.Locale

/**
 * Apple email & fb email & sms + .com & Snapchat
 */
object RelayEmailChecker {
    fun isRelayEmail(email: String?): Boolean {
        return email != null && (email.lowercase(Locale.ROOT).contains("@sms.com") || email.lowercase(
            Locale.ROOT
        ).contains("@facebook.com") || email.lowercase(Locale.ROOT)
            .contains("@privaterelay.appleid.com") || email.lowercase(Locale.ROOT)
            .contains("@snapchat.com"))
    }
}
