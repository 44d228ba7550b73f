package com.sytavel.obmeza.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.aspectj.lang.JoinPoint;

/**
 * Opens the customer-service live chat. The live-chat SDK is not served here (its classes are
 * stand-ins), so no chat session can start: the request is only logged.
 */
public final class ChatUtil {
    private static final String TAG = "ChatUtil";

    private ChatUtil() {
    }

    public static void launchChat(Activity activity) {
        startLiveChat(activity, null);
    }

    /** The chat body the login check wraps; joinPoint is the woven call's, and may be null. */
    public static void startLiveChat(Context context, JoinPoint joinPoint) {
        Log.i(TAG, "live chat requested; the chat SDK is a stand-in");
    }
}
