/*
 * Tells whether an activity destroy is waiting in the main thread's message queue, using
 * reflection on framework internals, and reports it when it is. hasBadTokenException reads the
 * queue head from MessageQueue's mMessages field. findMatchingMessage then walks the linked list
 * through each Message's next field and tests each node with isDestroyActivityMessage. On a match
 * it sends a log event with the top activity, or a placeholder page, and the current call stack.
 * The boolean result lets the caller act on the pending destroy.
 */
package com.sytavel.obmeza.utils;

import android.app.Activity;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.selvenor.utils.UiUtils;
import com.sytavel.obmeza.config.AppLocalConfig;

import page.PageUri;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

import vp.aspectjlibrary.util.TopActUtil;

/**
 * Looks for a pending destroy-activity message in the main looper queue and logs it when found.
 */
public class BadTokenExceptionLogger {

    private interface MessageMatcher {
        boolean matches(Message msg);
    }

    /**
     * Returns null when the hidden field can't be read, and findMatchingMessage treats that like
     * an empty queue.
     */
    private static Message getMainQueueHead() {
        try {
            MessageQueue messageQueue = Looper.getMainLooper().getQueue();
            Field messageQueueField = messageQueue.getClass().getDeclaredField("mMessages");
            messageQueueField.setAccessible(true);
            return (Message) messageQueueField.get(messageQueue);
        } catch (Exception ignored) {
            return null;
        }
    }

    private static boolean isDestroyActivityMessage(@NonNull Message msg) {
        // Above API 27, a match needs what 159 and a ClientTransaction whose lifecycle request is
        // DestroyActivityItem. Classes are compared by name, so these framework classes are never
        // referenced directly. Any reflection failure counts as no match.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            if (msg.what == 159) {
                if (msg.obj != null && TextUtils.equals(msg.obj.getClass().getName(), "android.app.servertransaction.ClientTransaction")) {
                    try {
                        Method mThisNameMethod = msg.obj.getClass().getDeclaredMethod("getLifecycleStateRequest");
                        mThisNameMethod.setAccessible(true);
                        Object obj = mThisNameMethod.invoke(msg.obj);
                        if (obj != null && TextUtils.equals(obj.getClass().getName(), "android.app.servertransaction.DestroyActivityItem")) {
                            return true;
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        } else {
            // On API 27 and below, the what value alone decides.
            return msg.what == 109;
        }
        return false;
    }


    /**
     * Recurses once per queued message, so stack depth grows with queue length. A null head, a
     * null matcher or a failed reflective read of next all end the walk with false.
     */
    private static boolean findMatchingMessage(MessageMatcher matcher, Message head) {
        if (head == null || matcher == null) {
            return false;
        }
        if (matcher.matches(head)) {
            return true;
        }

        try {
            Field nextField = head.getClass().getDeclaredField("next");
            nextField.setAccessible(true);
            return findMatchingMessage(matcher, (Message) nextField.get(head));
        } catch (Exception ignored) {
        }

        return false;
    }

    public static boolean hasBadTokenException() {
        // When the app config switches the check off, the queue is never read and the result is
        // false.
        if(AppLocalConfig.getInstance().fixBadTokenExceptionOff()){
            return false;
        }
        Message msg = getMainQueueHead();
        boolean matchDestroyActivityMessage = findMatchingMessage(BadTokenExceptionLogger::isDestroyActivityMessage, msg);
        if (matchDestroyActivityMessage) {

            Activity topActivity = TopActUtil.getTopActivity();
           // The top activity is the reported page when it implements PageUri. Otherwise an
           // anonymous PageUri reports BAD_TOKEN_EXCEPTION_LOG as both URI and name, and its
           // record does nothing.
           UploadOneSignalPlayerIdUtil.log2Kibana("BAD_TOKEN_EXCEPTION_LOG",topActivity instanceof PageUri?(PageUri)topActivity:new PageUri() {
               @Override
               public String getPageUri() {
                   return "BAD_TOKEN_EXCEPTION_LOG";
               }

               @Override
               public void record(@NonNull String s) {
               }

               @Override
               public String getPageName() {
                   return "BAD_TOKEN_EXCEPTION_LOG";
               }
           }, new HashMap<String, String>() {{
               // The RuntimeException is never thrown; it only captures the current call stack as
               // text for the log.
               put("stackTrace", UiUtils.stackTraceToString(new RuntimeException()));
           }});
        }
        return matchDestroyActivityMessage;
    }

}
