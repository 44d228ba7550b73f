package com.sytavel.obmeza.sentry;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Page and video load timings. No performance-monitoring SDK is built in: the timings are kept
 * here and written to the log. A page starts its record when it is created
 * ({@link #startSentryRecord}), marks the start of its API request ({@link #startSentryApiRecord})
 * and ends each timing once with {@link #endSentryRecord}: {@link SentryRecordKey#API_REQUEST_TIME}
 * is measured from the API start, the other keys from the page start.
 */
public final class SentryTransactionUtil {
    private static final String TAG = "SentryTransaction";

    /** Set while a product detail page has already reported its load timings. */
    public static boolean IS_PRODUCT_DETAIL_ACTIVITY_SEND_SENTRY = false;
    /** Set while a category page has already reported its load timings. */
    public static boolean IS_NEW_CATEGORY_ACTIVITY_SEND_SENTRY = false;
    /** Set while a custom event page has already reported its load timings. */
    public static boolean IS_CUSTOM_EVENT_ACTIVITY_SEND_SENTRY = false;

    private static final SentryTransactionUtil INSTANCE = new SentryTransactionUtil();

    private final Map<String, Long> pageStarts = new HashMap<>();
    private final Map<String, Long> apiStarts = new HashMap<>();
    private final Map<String, Long> transactions = new HashMap<>();
    private final Map<String, Long> durations = new HashMap<>();

    private SentryTransactionUtil() {
    }

    public static SentryTransactionUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void startSentryRecord(String page) {
        pageStarts.put(page, SystemClock.elapsedRealtime());
    }

    public synchronized void startSentryApiRecord(String page) {
        apiStarts.put(page, SystemClock.elapsedRealtime());
    }

    /**
     * Ends one timing of a page; a timing whose start was not recorded, or that was already
     * ended, is ignored.
     */
    public synchronized void endSentryRecord(String page, String key) {
        String recordKey = page + "/" + key;
        if (durations.containsKey(recordKey)) return;
        Long start = SentryRecordKey.API_REQUEST_TIME.equals(key) ? apiStarts.get(page) : pageStarts.get(page);
        if (start == null) return;
        long duration = SystemClock.elapsedRealtime() - start;
        durations.put(recordKey, duration);
        Log.d(TAG, recordKey + ": " + duration + "ms");
    }

    public synchronized void startTransaction(String name, String operation) {
        transactions.put(name, SystemClock.elapsedRealtime());
        Log.d(TAG, "start " + name + " (" + operation + ")");
    }

    public synchronized void startVideoTransaction(String name, String url) {
        startTransaction(name, url);
    }

    /** Ends a transaction that was started; one that was not is ignored. */
    public synchronized void endTransaction(String name) {
        Long start = transactions.remove(name);
        if (start == null) return;
        long duration = SystemClock.elapsedRealtime() - start;
        durations.put(name, duration);
        Log.d(TAG, name + ": " + duration + "ms");
    }
}
