package com.sytavel.obmeza.sentry;

/**
 * Names of the timings a page records through {@link SentryTransactionUtil#endSentryRecord}.
 */
public final class SentryRecordKey {
    /** From the page's start to the start of its first API request. */
    public static final String BEFORE_API_REQUEST_TIME = "before_api_request_time";
    /** From the start of the API request to its answer. */
    public static final String API_REQUEST_TIME = "api_request_time";
    /** From the page's start to its first draw with data. */
    public static final String PAGE_LOADED_SUCCESS_TIME = "page_loaded_success_time";

    private SentryRecordKey() {
    }
}
